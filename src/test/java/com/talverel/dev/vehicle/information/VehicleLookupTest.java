/*
 * Follows a vehicle lookup from the home screen's info button through the number form to the
 * result screen, without the network. The web view's client and the JsInterface object are called
 * directly with chosen pages, replies and errors. lookUp submits series ab12 and digits with
 * spaces, then builds the result screen from the started intent. The tests check how the input is
 * normalised, the scripts injected at page finish, the filled fields and share text, the error
 * dialogs, and which addresses loadPage accepts.
 */
package com.talverel.dev.vehicle.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VehicleLookupTest {
    /**
     * A details reply in the shape the controller reports. FIELDS lists the result views in the
     * same order as the expected values below.
     */
    private static final String DETAILS = "{\"Owner Name\":\"R. Mehta\",\"Maker Model\":\"Tata Nexon\","
            + "\"Registration Date\":\"04-Mar-2019\",\"rto\":\"Pune\",\"Fuel Type\":\"PETROL\","
            + "\"Chasi No\":\"MAT62XXXX1234\",\"Engine No\":\"REV12XXXX5678\"}";
    private static final int[] FIELDS = {R.id.name_unknown, R.id.model_unknown, R.id.date_unknown,
            R.id.locatio_unknown, R.id.fuel_unknown, R.id.chassis_unknown, R.id.engine_unknown};

    private static Intent submit(InfoActivity info, String series, String digits) {
        EditText seriesField = info.findViewById(R.id.edittxt_state);
        seriesField.setText(series);
        ((EditText) info.findViewById(R.id.edittxt_digit)).setText(digits);
        info.findViewById(R.id.submit).performClick();
        // Null when the form refused the input and started nothing.
        return shadowOf(info).getNextStartedActivity();
    }

    private static ResultActivity lookUp() throws Exception {
        HomeActivity home = (HomeActivity) HomeActivityTest.launch();
        home.info.performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Lower case and surrounding spaces show that the form normalises the number before
        // passing it on.
        return Robolectric.buildActivity(ResultActivity.class, submit(info, "ab12", " 3456 ")).setup().get();
    }

    private static String text(ResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmptyFieldGetsTheFocusAndAToast() {
        InfoActivity info = Robolectric.setupActivity(InfoActivity.class);
        // An empty series is refused: nothing starts, and focus moves to the series field.
        assertEquals(null, submit(info, "", "3456"));
        assertTrue(info.findViewById(R.id.edittxt_state).isFocused());
        assertEquals("Enter vehicle number to search", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Spaces alone count as empty, so the digit field is refused the same way.
        assertEquals(null, submit(info, "AB12", "   "));
        assertTrue(info.findViewById(R.id.edittxt_digit).isFocused());
        assertEquals("Enter vehicle number to search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNumberIsLookedUpOnTheRegistryPageAndItsDetailsShown() throws Exception {
        ResultActivity result = lookUp();
        // The extras carry the number upper-cased and trimmed: ab12 becomes AB12, and " 3456 "
        // becomes 3456.
        assertEquals("AB12", result.getIntent().getStringExtra("input1"));
        assertEquals("3456", result.getIntent().getStringExtra("input2"));
        ShadowWebView web = shadowOf(result.mWebView);
        assertEquals("https://parivahan.gov.in/rcdlstatus/vahan/rcstatus.xhtml", web.getLastLoadedUrl());

        // At page finish the web client injects the controller and starts the lookup.
        List<String> scripts = new ArrayList<>();
        // This subclass records each script instead of running it, so the order and text of what
        // the client injects can be checked.
        WebView page = new WebView(result) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        };
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        // The whole controller asset comes first and the call second, so GK is defined by the time
        // the call runs.
        assertEquals(new String(ActivityByteArrayOutput.readAssetBytes("controller.min.js", result)), scripts.get(0));
        assertTrue(scripts.get(0).contains("loadNumberDetails"));
        // The call quotes the series and digits exactly as the extras hold them.
        assertEquals("GK.loadNumberDetails('AB12','3456');", scripts.get(1));

        assertEquals(View.VISIBLE, result.findViewById(R.id.pro).getVisibility());
        ((LoadPageActivity) web.getJavascriptInterface("JsInterface")).onDetailsResponse(DETAILS);
        assertEquals(View.GONE, result.findViewById(R.id.pro).getVisibility());
        String[] expected = {"R. Mehta", "Tata Nexon", "04-Mar-2019", "Pune", "PETROL", "MAT62XXXX1234", "REV12XXXX5678"};
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(expected[i], text(result, FIELDS[i]));
        }

        result.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text quotes the number as series, a space, then digits.
        assertTrue(shared, shared.contains("\"AB12 3456\""));
        for (String value : expected) {
            assertTrue(value, shared.contains(value));
        }

        result.findViewById(R.id.back).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void pageErrorsOpenTheirDialogs() throws Exception {
        ResultActivity result = lookUp();
        LoadPageActivity js = (LoadPageActivity) shadowOf(result.mWebView).getJavascriptInterface("JsInterface");
        // A reply that is not JSON changes nothing on screen: the progress bar stays visible.
        js.onDetailsResponse("not json");
        assertEquals(View.VISIBLE, result.findViewById(R.id.pro).getVisibility());

        // An error reply opens an alert and leaves the fields empty.
        js.onDetailsResponse("{\"error\":\"Registration number does not exist\"}");
        assertEquals("Details of this vehicle is still in RTO files, but not on servers",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", text(result, R.id.name_unknown));

        WebViewClient client = shadowOf(result.mWebView).getWebViewClient();
        // A load error such as a failed host lookup brings up the Network Error dialog.
        client.onReceivedError(result.mWebView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://parivahan.gov.in/");
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A certificate error cancels the load at once; no button goes on to the page.
        result.mProgressBarVisible();
        List<String> answers = new ArrayList<>();
        client.onReceivedSslError(result.mWebView, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        assertEquals(View.GONE, result.findViewById(R.id.pro).getVisibility());
        AlertDialog ssl = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid/Untrusted certificate", shadowOf(ssl).getTitle().toString());
        // The positive button exists but is hidden, so only the negative button answers this
        // dialog.
        assertEquals(View.GONE, ssl.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        ssl.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // There is exactly one answer: the negative button does not call cancel a second time, and
        // nothing calls proceed.
        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void onlyWebAddressesAreLoadedForThePage() throws Exception {
        ResultActivity result = lookUp();
        ShadowWebView web = shadowOf(result.mWebView);
        LoadPageActivity js = (LoadPageActivity) web.getJavascriptInterface("JsInterface");
        js.loadPage("HTTPS://parivahan.gov.in/next");
        // The scheme check ignores case, so an address with HTTPS in capitals is loaded.
        assertEquals("HTTPS://parivahan.gov.in/next", web.getLastLoadedUrl());
        js.loadPage("javascript:alert(1)");
        js.loadPage("file:///data/secret");
        // javascript: and file: addresses are refused, so the last loaded address is still the
        // HTTPS one.
        assertEquals("HTTPS://parivahan.gov.in/next", web.getLastLoadedUrl());
    }
}
