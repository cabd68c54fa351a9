package com.talverel.dev.vehicle.information.exit;

/**
 * One promoted app of the home screen's left feed.
 */
public class HomeStaticLeftClass {
	public String app_name;
	public String app_pakage_name;
	public String app_icon_url;
}
