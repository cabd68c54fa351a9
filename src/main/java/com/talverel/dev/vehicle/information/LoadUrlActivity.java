/*
 * Runnable posted to the UI thread that loads the URL into the web view of otherPage's
 * ResultActivity, and does nothing while that view is null.
 */
package com.talverel.dev.vehicle.information;

class LoadUrlActivity implements Runnable { final LoadPageActivity page;
final LoadPageActivity otherPage;
final String url;
  LoadUrlActivity(
    LoadPageActivity page,
    LoadPageActivity otherPage,
    String url) {
      this.page = page;
      this.otherPage = otherPage;
      this.url = url;
  }
 public ResultActivity resultActivity;

@Override
  public void run() { if (otherPage.myresult.mWeb() != null) {
       otherPage.myresult.mWeb().loadUrl(url);}
  }
}
