/*
 * Application subclass holding shared static settings: font asset names, ad unit, store addresses,
 * the two promotion feed addresses fetched by HomeActivity, and mutable position and state values.
 */
package com.talverel.dev.vehicle.information;

import android.app.Application;

public class JVRHelper extends Application {

	/*******************************************
		*** Basic Data Declarations ***
	****************************************/
	public static String roboto_font_path = "Roboto-Regular.ttf";
	public static String font_path = "Aller_Rg.ttf";
	public static String admob_interstial_ad_unit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String rate_url="https://play.google.com/store/apps/details?id=";
	public static String more_url="https://play.google.com/store/apps/developer?id=Sample+Developers";
	public static String home_static_left_url = "http://promo-server.example/apps/VehicleInformation/home_static_left.php";
	public static String home_static_right_url = "http://promo-server.example/apps/VehicleInformation/home_static_right.php";
	public static int current_pos;
	public static int sub_current_pos;
	public static String state="";
}
