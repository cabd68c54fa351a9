package com.talverel.dev.vehicle.information.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talverel.dev.vehicle.information.HomeActivity;
import com.talverel.dev.vehicle.information.R;

/**
 * Opened by back on the home screen, which has finished by then. It asks whether to leave: Yes
 * closes it, which ends the app; No opens the home screen again.
 */
public class ExitListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		findViewById(R.id.exit_btn_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.exit_btn_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExitListActivity.this, HomeActivity.class));
				finish();
			}
		});
	}
}
