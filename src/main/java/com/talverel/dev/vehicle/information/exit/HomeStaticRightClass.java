package com.talverel.dev.vehicle.information.exit;

/**
 * One promoted app of the home screen's right feed, with the same fields as the left one.
 */
public class HomeStaticRightClass extends HomeStaticLeftClass {
}
