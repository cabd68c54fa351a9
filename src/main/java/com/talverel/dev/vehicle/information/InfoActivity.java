/*
 * Reads a vehicle number entered as two parts, series and digits, and opens ResultActivity with
 * both once neither is empty. A banner ad is requested as soon as the layout is set, and each
 * submit tap plays a push animation before validating.
 */
package com.talverel.dev.vehicle.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InfoActivity extends Activity {
	
	Button submit;
	EditText editTxt_series,editTxt_digit;
	AdRequest banner_adRequest;
  	AdView admob_banner_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_first);
	    LoadAd();
	    
	    editTxt_series = (EditText) findViewById(R.id.edittxt_state);
	    editTxt_digit  = (EditText) findViewById(R.id.edittxt_digit);
	    
	    // Letters typed into the series field are upper-cased as entered, so "ab" becomes "AB";
	    // the digits field has no filter.
	    editTxt_series.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
	    
	    submit= (Button) findViewById(R.id.submit);
      
	    submit.setOnClickListener(new View.OnClickListener() {
     	@SuppressLint("NewApi")
			@Override
         public void onClick(View v) {
	 
         //ANIMATION zoom in adpater view layout
     	Animation objAnimation = AnimationUtils.loadAnimation(InfoActivity.this,R.anim.viewpush);
     	v.startAnimation(objAnimation);
     	  
      String input1 = editTxt_series.getText().toString().trim();
      String input2 = editTxt_digit.getText().toString().trim();
      String txt;
           // The series is checked first, so when both are empty only the series field gets focus;
           // both cases show the same toast.
           if(input1.isEmpty())
           {
        	   editTxt_series.requestFocus();
        	   txt="Enter vehicle number to search";
        	   Toast.makeText(InfoActivity.this,txt, Toast.LENGTH_SHORT).show();
           }
           else if(input2.isEmpty())
           {
        	   editTxt_digit.requestFocus();
        	   txt="Enter vehicle number to search";
        	   Toast.makeText(InfoActivity.this,txt, Toast.LENGTH_SHORT).show();
           }
           
           else{
                
          
            //To open the activity
	        Intent intent	= new Intent(InfoActivity.this, ResultActivity.class);
	        // Both trimmed parts are passed as string extras under the keys input1 and input2.
	        intent.putExtra("input1",input1);
	        intent.putExtra("input2",input2);
			startActivity(intent);
	        }
		  }
	    });
	}
	
	/*******************************************
	====  Admob Banner Ad Methods ====
****************************************/

private void LoadAd() 
{
	admob_banner_view = (AdView) this.findViewById(R.id.banner_ad);
	
	// Banner Request
	banner_adRequest = new AdRequest.Builder().build();
	admob_banner_view.loadAd(banner_adRequest);
}
}
