package com.talverel.dev.vehicle.information.exit;

import android.app.Activity;
import android.os.Bundle;

import com.talverel.dev.vehicle.information.R;

/**
 * Shows the policy of the promoted apps and ads, opened from the home screen's promo footer.
 */
public class AdsPolicyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads_policy);
	}
}
