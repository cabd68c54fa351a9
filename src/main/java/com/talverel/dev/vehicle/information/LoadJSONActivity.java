package com.talverel.dev.vehicle.information;

import android.util.Log;

import org.json.JSONObject;

/**
 * Posted to the UI thread by LoadPageActivity with the page's details reply, which it hands to
 * ResultActivity.mLoadData as a JSON object.
 */
class LoadJSONActivity implements Runnable { final LoadPageActivity page;
final LoadPageActivity otherPage;
final String text;
  LoadJSONActivity(
    LoadPageActivity page,
    LoadPageActivity otherPage,
    String text) {
      this.page = page;
      this.otherPage = otherPage;
      this.text = text;
  }

@Override
  public void run() { try {
       otherPage.myresult.mLoadData(new JSONObject(text));
     } catch (Exception e) {
       Log.e("JSON", e.toString());
     }
  }
}
