/*
 * Shows registration details for the vehicle number passed in the extras "input1" and "input2".
 * `onCreate` builds a WebView with JavaScript enabled, a JavaScript interface and
 * `ActivityWebViewClient`. `mURL` then puts the series and digits into that client's static fields
 * and loads the lookup page. `mLoadData` takes a JSON object, fills the detail views and keeps the
 * values for the share text. It and the progress and dialog methods are public so other classes
 * can call them. Back navigation goes through the interstitial ad, as in the list screen.
 */
package com.talverel.dev.vehicle.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

public class ResultActivity  extends Activity{
	public WebView mWebView;
	private JSONObject mJson;
	private LinearLayout progress_lay;
	private ImageView share, mBack;
	boolean bLoadUrl = false;
	/**
	 * These start as empty strings, so sharing before any data arrives gives empty labels rather
	 * than "null".
	 */
	private String name = ""; // Name
	private String model = ""; // Model
	private String reg_date = ""; // Reg.
	private String location = "";
	private String fuel = ""; // Fuel
	private String chasi_no = ""; // Chassis Number
	private String engine_no = ""; // Engine Number
	String app_nameUrl,packageUrl,shareUrl,combine;
	private String series;
	String digit;

	InterstitialAd admob_interstitial;
	AdRequest banner_adRequest;
	AdRequest interstial_adRequest;
	AdView admob_banner_view;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		LoadAd();
		mNull();
		series = getIntent().getStringExtra("input1");
		digit = getIntent().getStringExtra("input2");
		// For example, series "KA01" and digit "1234" give "KA01 1234". A missing extra shows up
		// as "null".
		combine = series+" "+digit;
		progress_lay = (LinearLayout) findViewById(R.id.pro);
		// The WebView is created in code and not placed in the layout here, so the page itself is
		// not displayed.
		mWebView = new WebView(ResultActivity.this);
		// Scripts in the loaded page reach this object under the name "JsInterface".
		mWebView.addJavascriptInterface(new LoadPageActivity(this),"JsInterface");
		mWebView.setWebViewClient(new ActivityWebViewClient(ResultActivity.this));
		mWebView.getSettings().setJavaScriptEnabled(true);
		share = (ImageView) findViewById(R.id.share);
		mBack = (ImageView) findViewById(R.id.back);
		// The share link is the rate URL plus this package name, followed on a new line by the app
		// name.
		packageUrl = JVRHelper.rate_url + getPackageName();
		app_nameUrl = getResources().getString(R.string.app_name);
		shareUrl = packageUrl + "\n" + app_nameUrl;
		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Animation objAnimation = AnimationUtils.loadAnimation(ResultActivity.this, R.anim.viewpush); 
				v.startAnimation(objAnimation);




				// The text is built at click time, so it holds whatever `mLoadData` last stored.
				mShare(
						ResultActivity.this,
						"Found vehicle details of Vehicle number \""
								+ combine + "\"\n\n"
								+ "Owner Name : " + name + "\n" + "Model : "
								+ model + "\n" 
								+ "Registration : " + reg_date
								+ "\n" + "Address : " + location + "\n" 
								+ "Fuel : "	+ fuel + "\n" 
								+ "Chassis no : " + chasi_no	+ "\n" 
								+ "Engine no :  " + engine_no+"\n"
								+ "For More Details :  "+shareUrl);
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Animation objAnimation = AnimationUtils.loadAnimation(ResultActivity.this, R.anim.viewpush); 
				v.startAnimation(objAnimation);
				// Goes through `onBackPressed`, so the interstitial may appear before the screen
				// closes.
				onBackPressed();
			}
		});
		mURL(series, digit);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before `super.onDestroy`.
		mWebView.destroy();
		super.onDestroy();
	}

	private void mURL(String seriesNo,String digitNo) {
		mProgressBarVisible();
		// These fields are static, so every instance shares them and a later lookup overwrites
		// them.
		ActivityWebViewClient.series_no = seriesNo;
		ActivityWebViewClient.digit_no = digitNo;	
		bLoadUrl = true;
		mWebView.loadUrl("https://parivahan.gov.in/rcdlstatus/vahan/rcstatus.xhtml");


	}
	private void mNull() {
	}
	public WebView mWeb(){
		return mWebView;
	}


	public void mLoadData(JSONObject json) {
		// The progress view is hidden first, so it goes away on the error and exception paths as
		// well.
		mProgressBarGone();



		mJson = json;
		// A null `json` or a missing view throws inside this block. It is only printed, and the
		// earlier values stay as they were.
		try {
			// `optString` returns "" for a missing key, so no "error" key means success. For
			// example, {"error":"x"} shows the `mServer` dialog instead. Missing detail keys also
			// become "".
			if (json.optString("error").equals("")) {
				name = json.optString("Owner Name");
				((TextView)findViewById(R.id.name_unknown)).setText(name);
				model = json.optString("Maker Model");
				((TextView)findViewById(R.id.model_unknown)).setText(model);
				reg_date = json.optString("Registration Date");
				((TextView)findViewById(R.id.date_unknown)).setText(reg_date);
				location = json.optString("rto");
				((TextView)findViewById(R.id.locatio_unknown)).setText(location);
				fuel = json.optString("Fuel Type");
				((TextView)findViewById(R.id.fuel_unknown)).setText(fuel);
				chasi_no = json.optString("Chasi No");
				((TextView)findViewById(R.id.chassis_unknown)).setText(chasi_no);
				engine_no = json.optString("Engine No");
				((TextView)findViewById(R.id.engine_unknown)).setText(engine_no);
			} else {
				mServer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void mProgressBarVisible(){
		progress_lay.setVisibility(View.VISIBLE);
	}
	public void mProgressBarGoneWeb(){
		mProgressBarGone();
	}
	public void mProgressBarGone(){
		progress_lay.setVisibility(View.GONE);
	}
	/**
	 * Its only button closes this screen.
	 */
	public void mNotRespond() {
		new AlertDialog.Builder(ResultActivity.this).setMessage("Please Check Your Internet Connection and Try Again").setTitle("Network Error")
		.setCancelable(true)
		.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ResultActivity.this.finish();
			}
		}).show();
	}

	/**
	 * Its button goes through `onBackPressed`, so the interstitial may show before returning.
	 */
	public void mServer() {
		new AlertDialog.Builder(ResultActivity.this).setMessage("Details of this vehicle is still in RTO files, but not on servers")
		.setCancelable(true)
		.setPositiveButton("Let's try another number",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				ResultActivity.this.onBackPressed();
			}
		}).show();
	}

	public void showMessage(String message){

	}


	/**
	 * Static and needs only a `Context`. It opens a chooser for plain-text sharing with a fixed
	 * subject.
	 */
	public static void mShare(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Great app :");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "Share via"));
	}


	private void LoadAd(){
		admob_banner_view = (AdView)findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(this);
		admob_interstitial.setAdUnitId(JVRHelper.admob_interstial_ad_unit);
		// Only `onAdClosed` acts: once the ad is dismissed, the screen finishes.
		admob_interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}

		});

		admob_interstitial.loadAd(new AdRequest.Builder()
				.build());
	}
	/* On Call Back Button Pressed */
	@Override
	public void onBackPressed() {
		BackPressedAd();
	}
	/**
	 * If the ad is missing or not loaded, the screen finishes now. Otherwise the ad is shown, and
	 * its close handler finishes the screen.
	 */
	private void BackPressedAd() {
		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}
	}
	protected void BackScreen() {
		finish();

	}

}
