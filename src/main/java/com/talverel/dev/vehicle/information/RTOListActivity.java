/*
 * Lists registration codes read from a bundled SQLite database, showing only those whose state
 * matches `JVRHelper.state`. `onCreate` loads ads, builds `SQLiteCopyContent` and reads every row
 * through `RTOSqliteFunQueries`. It then hands the rows to `RTOBaseAdapter` and applies the state
 * filter. Pressing back shows a loaded interstitial first, and that ad's close handler finishes
 * the screen; otherwise the screen finishes at once.
 */
package com.talverel.dev.vehicle.information;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RTOListActivity extends Activity {
	//List View Object
	ListView mRTOlist;
	SearchView mSearch;

	String mystate;
	List<RtoData> myList = new ArrayList<RtoData>();

	private RTOBaseAdapter mAdapter;
	InterstitialAd admob_interstitial;
	AdRequest banner_adRequest;
	AdRequest interstial_adRequest;
	AdView admob_banner_view;
	String reg_no,place,state;
	RTOSqliteFunQueries sqlitefunctionqueries;
	SQLiteCopyContent sqlite_copy;
	List<RtoData> RTOList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rto_list);
		// Must follow `setContentView`, because `LoadAd` looks up the banner view in this layout.
		LoadAd();

		// Without the copied database there is nothing to list, so the screen closes.
		try {
			// If this throws, the screen finishes before any database read, so the code below only
			// runs after it succeeds.
			sqlite_copy = new SQLiteCopyContent(RTOListActivity.this);
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}
		mRTOlist = (ListView) findViewById(R.id.rto_lst);
		mSearch = (SearchView) findViewById(R.id.mysearch);


		mSearch.setQueryHint("Search City,State..");
		// The search box is hidden, so the shown rows come from the preset state filter rather
		// than from typing.
		mSearch.setVisibility(View.GONE);

		sqlitefunctionqueries = new RTOSqliteFunQueries(this);
		// `getRtoList` uses the helper created by `openToRead`, so it has to come first. `close`
		// is only called after the rows are in memory.
		sqlitefunctionqueries.openToRead();
		RTOList = sqlitefunctionqueries.getRtoList();
		sqlitefunctionqueries.close();

		String log;
		// Each row is logged and copied into `myList`, which becomes the adapter's displayed list
		// and is later changed in place by `filter`.
		for (RtoData rto : RTOList) {
			log = "reg_no:" + rto.getReg_no() + " place: " + rto.getPlace()+ " state: " + rto.getState() ;
			Log.d("Result: ", log);
			myList.add(rto);
		}

		mAdapter = new RTOBaseAdapter(this, R.layout.layout_list_item,myList);
		mRTOlist.setAdapter(mAdapter);
		// Narrows the list to the preset state at once. An empty state shows every row, and a null
		// state would throw inside `filter`.
		mAdapter.filter(JVRHelper.state);

		mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves the search view's default handling in place.
				mAdapter.filter(newText);
				return false;
			}
		});
	}

	private void LoadAd(){
		admob_banner_view = (AdView)findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);
	
		admob_interstitial = new InterstitialAd(RTOListActivity.this);
		admob_interstitial.setAdUnitId(JVRHelper.admob_interstial_ad_unit);
		// Only `onAdClosed` acts: once the interstitial is dismissed, the screen finishes.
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
	public void onBackPressed() 
	{
		// `super` is not called, so the screen closes only through `BackScreen`, either directly
		// or after the ad closes.
		BackPressedAd();
	}
	/**
	 * There are three cases. With no ad object or an unloaded ad, the screen finishes now. With a
	 * loaded ad, it is shown, and the listener finishes the screen when it closes.
	 */
	private void BackPressedAd() 
	{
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
	protected void BackScreen() 
	{
		finish();
	}

}
