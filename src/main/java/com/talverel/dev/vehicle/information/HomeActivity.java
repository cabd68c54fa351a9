/*
 * Shows the home screen: three buttons open the vehicle search, the state list and app rating, an
 * icon opens the privacy policy, and a banner ad plus a two-slot promotion strip fill the rest.
 * When online, onCreate starts GetHomeStaticLeftTask, which fetches a JSON list on a background
 * thread, keeps entries whose package differs from this app's, and posts message 0 to
 * data_handler. The handler shows a random left entry and only then starts GetHomeStaticRightTask,
 * which posts message 1 for the right slot, so the two fetches always run one after the other.
 * Tapping a filled slot opens a confirmation dialog that sends the user to that package's store
 * page.
 */
package com.talverel.dev.vehicle.information;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talverel.dev.vehicle.information.exit.AdsPolicyActivity;
import com.talverel.dev.vehicle.information.exit.ExitListActivity;
import com.talverel.dev.vehicle.information.exit.HomeStaticLeftClass;
import com.talverel.dev.vehicle.information.exit.HomeStaticRightClass;
import com.talverel.dev.vehicle.information.exit.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends Activity
{
	/* ==== Basic Declarations ===== */
	public static Activity home_activity;
	/**
	 * Static so other screens can reuse it; it must be created in onCreate before setupBottomView
	 * applies it to the strip labels.
	 */
	public static Typeface font_type;
	String TAG = "HomeActivity ::";
	Button btn_ad_yes, btn_ad_no,rate,code,info;
	TextView txt_ad_header, txt_ad_message,txt_header; // Dialog Header, Message
	String ad_header, ad_message; // Dialog Header, Message
	/**
	 * Replaced on every GotoAppStoreDialog call; the button listeners dismiss whatever this field
	 * holds, which is the most recently built dialog.
	 */
	Dialog ad_conform_dialog;
	
    /* ==== Google AdMob ==== */
  	AdRequest banner_adRequest;
  	AdView admob_banner_view;
  	
  	ImageView img_privacy_policy;
	
	/* ==== Static Ads Area Declarations ==== */
	// Basic and UI Data
	SQLiteCopyContent sqlite_copy;
	/**
	 * The main strip and both slots start hidden and are shown only by data_handler once a fetched
	 * entry exists, so a slot can only be tapped after its static_* fields are filled.
	 */
	RelativeLayout rel_home_static_main,rel_home_static_left,rel_home_static_right;
	ImageView img_home_static_left,img_home_static_right;
	TextView txt_home_static_left,txt_home_static_right,txt_ads_footer;
	
	// Static Ads Data
	String static_left_app_name,static_left_app_pakage,static_left_app_icon_url;
	/**
	 * Set only by data_handler from the randomly chosen entry and read by the slot click
	 * listeners.
	 */
	String static_right_app_name,static_right_app_pakage,static_right_app_icon_url;
	
	// JSON Class
	GetHomeStaticLeftTask get_home_static_left_task;
	GetHomeStaticRightTask get_home_static_right_task;
	
	// JSON Objects
	HomeStaticLeftClass home_static_left_data;
	HomeStaticRightClass home_static_right_data;
	
	// JSON Data
	ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
	/**
	 * Filled in onPreExecute on the main thread and compared in doInBackground, so this app's own
	 * package never appears in either slot.
	 */
	String app_pakage_name;
	/**
	 * Both lists are cleared and filled on a background thread and read by data_handler only after
	 * the matching message is posted.
	 */
	ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
	
	
	
	//Image Loader
	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Runs right after setContentView because it looks up the banner view in this layout.
		LoadAd();
		
		// ==== Setup Data ==== 
		home_activity = new HomeActivity();
        font_type = Typeface.createFromAsset(getAssets(), JVRHelper.font_path);
        
        // ==== Setup Image Loader ====
        image_loader.init(ImageLoaderConfiguration.createDefault(this));
		image_loader_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.exit_sample_loading)
			.showImageForEmptyUri(R.drawable.exit_sample_loading)
			.showImageOnFail(R.drawable.exit_sample_loading)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		 
		// ==== Setup Static Ad Data ==== 
        setupBottomView();
        
		// ==== Load Static Ads ====
        if(JVRClass.isOnline(HomeActivity.this)) { get_home_static_left_task = new GetHomeStaticLeftTask(); get_home_static_left_task.execute(); }
		
		// ==== Initialise UI Declarations ====
        info = (Button) findViewById(R.id.info_btn);
		code = (Button) findViewById(R.id.code_btn);
		rate = (Button) findViewById(R.id.rate_btn);
		// ==== UI Implementation ====
        info.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
        	  
        	  //ANIMATION zoom in adpater view layout
        	  Animation objAnimation = AnimationUtils.loadAnimation(HomeActivity.this,R.anim.viewpush);
        	  // The push animation starts and the next screen opens at once, without waiting for
        	  // it to finish.
        	  v.startAnimation(objAnimation);
        	  
        	//To open the activity
		        Intent intent = new Intent(HomeActivity.this, InfoActivity.class);
				startActivity(intent);
	        	}
		        });
        code.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	  
	        	//ANIMATION zoom in adpater view layout
	        	  Animation objAnimation = AnimationUtils.loadAnimation(HomeActivity.this,R.anim.viewpush);
	        	  v.startAnimation(objAnimation);
	        	  
	        	//To open the activity
			        Intent intent = new Intent(HomeActivity.this, ActivityStateList.class);
					startActivity(intent);
		        	}
			        });
        rate.setOnClickListener(new View.OnClickListener() {
	          @Override
	          public void onClick(View v) {
	        	  
	        	//ANIMATION zoom in adpater view layout
	        	  Animation objAnimation = AnimationUtils.loadAnimation(HomeActivity.this,R.anim.viewpush);
	        	  v.startAnimation(objAnimation);
	        	  
	        	//To rate the app
			        JVRClass.RateApp(HomeActivity.this);
		        	}
			        });
        
       

        img_privacy_policy = (ImageView) findViewById(R.id.img_privacy_policy);

        img_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call privacy policy screen
                PrivacyPolicyScreen();
            }
        });
        
        
	}
	/**
	 * Opens the privacy policy screen; shared by the privacy icon click.
	 */
	protected void PrivacyPolicyScreen() {
		Intent nik = new Intent(HomeActivity.this, PrivacyPolicyActivity.class);
		startActivity(nik);
	}
	/*******************************************
		==== Bottom Ads Methods =====
	****************************************/
	private void setupBottomView()
	{
		// ==== Initialise UI Declarations ====
		
		rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);
		
		rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
		img_home_static_left = (ImageView) findViewById(R.id.homestatic_img_icon_1);
		txt_home_static_left = (TextView) findViewById(R.id.homestatic_txt_app_name_1);
		
		rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
		img_home_static_right = (ImageView) findViewById(R.id.homestatic_img_icon_2);
		txt_home_static_right = (TextView) findViewById(R.id.homestatic_txt_app_name_2);
		
		
		txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);
		
		// ==== Set Fonts UI ====
		
		txt_ads_footer.setTypeface(font_type);
		txt_home_static_left.setTypeface(font_type);
		txt_home_static_right.setTypeface(font_type);
		
		// ==== UI Implementation ====
		rel_home_static_main.setVisibility(View.GONE);
		
		rel_home_static_left.setVisibility(View.GONE);
		rel_home_static_right.setVisibility(View.GONE);
		
		// Scales from 100% to 90% around the view's centre (pivot 0.5 of its own size); with 600
		// ms, reverse mode and infinite repeat the icon pulses 100%→90%→100% every 1.2 s.
		Animation anim_image_left = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // Zooming Animation
		img_home_static_left.startAnimation(anim_image_left); // Start Zooming Animation
		anim_image_left.setDuration(600); // Duration 600 Milliseconds
		anim_image_left.setInterpolator(new LinearInterpolator());
		anim_image_left.setRepeatCount(Animation.INFINITE); // Infinite Repeat
		anim_image_left.setRepeatMode(Animation.REVERSE);
		
		Animation anim_image_right = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); // Zooming Animation
		img_home_static_right.startAnimation(anim_image_right); // Start Zooming Animation
		anim_image_right.setDuration(600); // Duration 600 Milliseconds
		anim_image_right.setInterpolator(new LinearInterpolator());
		anim_image_right.setRepeatCount(Animation.INFINITE); // Infinite Repeat
		anim_image_right.setRepeatMode(Animation.REVERSE);
		
		rel_home_static_left.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// These fields are non-null here because the slot becomes visible only after
				// data_handler has set them.
				String app_name = static_left_app_name.trim();
				String app_pakage = static_left_app_pakage.trim();
				
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});
		
		rel_home_static_right.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String app_name = static_right_app_name.trim();
				String app_pakage = static_right_app_pakage.trim();
				
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});
		
		txt_ads_footer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the ads policy screen; overridePendingTransition comes after startActivity
				// so the slide applies to this transition.
				Intent browserIntent = new Intent(HomeActivity.this, AdsPolicyActivity.class);
				startActivity(browserIntent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}
	
	/*******************************************
		==== Static Ads Methods =====
	****************************************/
	
	public void GotoAppStoreDialog(String AppName, final String PakageName)
	{
		// A fresh dialog is built per tap; requestWindowFeature must come before setContentView or
		// the platform rejects it.
		ad_conform_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		
		btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		
		txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
	
		// A local Roboto font that shadows the field font_type, used only for the dialog texts.
		Typeface font_type = Typeface.createFromAsset(getAssets(), JVRHelper.roboto_font_path);
		
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);
		
		ad_header = AppName;
		// For AppName "Demo" the message reads "Are you sure you want to open Demo in Play
		// Store?".
		ad_message = "Are you sure you want to open " + AppName + " in Play Store?";
		
		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);
		
		btn_ad_yes.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try 
				{
					// The market: URI needs an installed store app; without one startActivity
					// throws ActivityNotFoundException and the catch opens the same package id as
					// a web page instead, dismissing the dialog in both paths.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PakageName)));
					ad_conform_dialog.dismiss();
				}
				catch (ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PakageName)));
					ad_conform_dialog.dismiss();
				}
			}
		});
		
		btn_ad_no.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ad_conform_dialog.dismiss();
			}
		});
		
		ad_conform_dialog.show();
	}
	
	/*******************************************
		==== Home Static Left Data ====
	****************************************/
	
	public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String>
	{
		protected void onPreExecute()
		{
			// onPreExecute runs on the main thread before doInBackground, so the package name is
			// ready for the filter loop.
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		@Override
		public String doInBackground(String... str)
		{
			try 
			{
				// Cleared first so a repeated run does not append duplicates to the previous
				// result.
				array_home_static_left.clear();
				
				RestClient client = new RestClient(JVRHelper.home_static_left_url);
				client.execute(0);

				String respString = client.getResponse();
				Log.e(TAG, respString); // JSON Data
				
				JSONObject respJSON = null;
			
				try {
					respJSON = new JSONObject(respString);
				} catch (Exception e) 
				{
					Log.e("JSON", e.toString());
				}
				
				// Unparseable text leaves respJSON null; message 99 has no case in data_handler,
				// so the strip simply stays hidden.
				if(respJSON == null) { data_handler.sendMessage(data_handler.obtainMessage(99)); return null; }
				
				// Expects an object whose "data" array holds rows with app_name, package_name and
				// app_icon; optString gives "" for a missing key.
				JSONArray jArray = respJSON.optJSONArray("data");
				
				if(jArray == null) { data_handler.sendMessage(data_handler.obtainMessage(99)); return null; }
				
				for (int i = 0; i < jArray.length(); i++)
				{
					JSONObject row_data = jArray.optJSONObject(i);
	
					home_static_left_data = new HomeStaticLeftClass();
					
					String app_name = row_data.optString("app_name");
					String pakage_name = row_data.optString("package_name");
					String icon_url = row_data.optString("app_icon");
					
					// Rows naming this app's own package are skipped.
					if(!app_pakage_name.equals(pakage_name))
					{
						home_static_left_data.app_name = app_name;
						home_static_left_data.app_pakage_name = pakage_name;
						home_static_left_data.app_icon_url = icon_url;
						
						array_home_static_left.add(home_static_left_data);
					}
				}
				
				// Sent only after the whole loop; any exception inside the try skips it, so the
				// handler never runs and the right fetch never starts.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return null;
		}
		
		protected void onPostExecute(String Str)
		{
			
		}
	}		

	/**
	 * Same flow as GetHomeStaticLeftTask but with the right feed, array_home_static_right and
	 * message 1.
	 */
	public class GetHomeStaticRightTask extends AsyncTask<String, Void, String>
	{
		protected void onPreExecute()
		{
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		@Override
		public String doInBackground(String... str)
		{
			try 
			{
				array_home_static_right.clear();
				
				RestClient client = new RestClient(JVRHelper.home_static_right_url);
				client.execute(0);

				String respString = client.getResponse();
				Log.e(TAG, respString); // JSON Data
				
				JSONObject respJSON = null;
			
				try {
					respJSON = new JSONObject(respString);
				} catch (Exception e) 
				{
					Log.e("JSON", e.toString());
				}
				
				if(respJSON == null) { data_handler.sendMessage(data_handler.obtainMessage(99)); return null; }
				
				JSONArray jArray = respJSON.optJSONArray("data");
				
				if(jArray == null) { data_handler.sendMessage(data_handler.obtainMessage(99)); return null; }
				
				for (int i = 0; i < jArray.length(); i++)
				{
					JSONObject row_data = jArray.optJSONObject(i);
	
					home_static_right_data = new HomeStaticRightClass();
					
					String app_name = row_data.optString("app_name");
					String pakage_name = row_data.optString("package_name");
					String icon_url = row_data.optString("app_icon");
					
					if(!app_pakage_name.equals(pakage_name))
					{
						home_static_right_data.app_name = app_name;
						home_static_right_data.app_pakage_name = pakage_name;
						home_static_right_data.app_icon_url = icon_url;
						
						array_home_static_right.add(home_static_right_data);
					}
				}
				
				// Message 1 fills the right slot; nothing is chained after it.
				data_handler.sendMessage(data_handler.obtainMessage(1));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return null;
		}
		
		protected void onPostExecute(String Str)
		{
			
		}
	}
	
	/*******************************************
		==== Static Ad Data Handler ====
	****************************************/
	
	private Handler data_handler = new Handler() 
	{
		public void handleMessage(Message msg)
		{
			// Created as a field while the activity is constructed on the main thread, so the
			// handler runs there and may touch views.
			switch (msg.what)
			{
			case 0: // Action Data Success

				if(array_home_static_left.size() > 0)
				{
					// ==== UI Data & Click Data ===
					
					rel_home_static_main.setVisibility(View.VISIBLE);
					
					int min = 0;
					// Index range is 0..size-1: with 3 entries max is 2, nextInt(3) returns 0, 1
					// or 2, and adding min 0 keeps it unchanged.
					int max = array_home_static_left.size() - 1;
					Random r = new Random();
					int random_no = r.nextInt(max - min + 1) + min;
					
					Log.e("Left Random No ::", String.valueOf(random_no));
					
					static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
					static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
					static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();
					
					txt_home_static_left.setText(static_left_app_name);
					
					// An entry with an empty icon URL hides only its slot; the main strip stays
					// visible.
					if(static_left_app_icon_url.length() > 0)
					{
						
						rel_home_static_left.setVisibility(View.VISIBLE);
						image_loader.displayImage(static_left_app_icon_url, img_home_static_left, image_loader_options);
					}
					else
					{
						
						rel_home_static_left.setVisibility(View.GONE);
					}
				}
				else
				{
					
					rel_home_static_left.setVisibility(View.GONE);
				}
				
				// ==== Get Static Right Data ====
				
				if(JVRClass.isOnline(HomeActivity.this)) { get_home_static_right_task = new GetHomeStaticRightTask(); get_home_static_right_task.execute(); }
				
				break;
				
			case 1: // Action Data Success
				
				if(array_home_static_right.size() > 0)
				{
					// ==== UI Data & Click Data ===
					
					rel_home_static_main.setVisibility(View.VISIBLE);
					
					int min = 0;
					int max = array_home_static_right.size() - 1;
					Random r = new Random();
					int random_no = r.nextInt(max - min + 1) + min;
					
					Log.e("Right Random No ::", String.valueOf(random_no));
					
					// Same random pick as the left slot, over the right list.
					static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
					static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
					static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();
					
					txt_home_static_right.setText(static_right_app_name);
					
					if(static_right_app_icon_url.length() > 0)
					{
						
						rel_home_static_right.setVisibility(View.VISIBLE);
						image_loader.displayImage(static_right_app_icon_url, img_home_static_right, image_loader_options);
					}
					else
					{
						
						rel_home_static_right.setVisibility(View.GONE);
					}
				}
				else
				{
					
					rel_home_static_right.setVisibility(View.GONE);
				}
				
				break;
			}
		}
	};
	
	/*******************************************
		==== Klick Exit Methods ====
	****************************************/
	
	@Override
	public void onBackPressed()
	{
		// The default handling finishes this screen; ExitScreen then opens the exit list and
		// applies a left-to-right slide.
		super.onBackPressed();
		ExitScreen();
	}
	
	private void ExitScreen()
	{
		Intent i = new Intent(HomeActivity.this, ExitListActivity.class);
		startActivity(i);
		HomeActivity.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/*******************************************
		====  Admob Banner Ad Methods ====
	****************************************/
	
	private void LoadAd() 
	{
		// Builds a default ad request and loads it into the layout's banner view; called from
		// onCreate after setContentView.
		admob_banner_view = (AdView) this.findViewById(R.id.banner_ad);
		
		// Banner Request
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
	}
}
