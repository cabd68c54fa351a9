/*
 * Drives the home screen under Robolectric, with the promo feeds pointed at a local PromoServer
 * started once for the class. launch builds whatever activity the manifest's launcher entry names.
 * waitFor polls a condition while draining the main looper, because the feeds are fetched off the
 * main thread and their results are posted back to it. The tests cover the two feed strips, a feed
 * that is not JSON, a promo slot's store dialog, the policy and rate links, and the back and exit
 * flow.
 */
package com.talverel.dev.vehicle.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverel.dev.vehicle.information.exit.AdsPolicyActivity;
import com.talverel.dev.vehicle.information.exit.ExitListActivity;
import com.talverel.dev.vehicle.information.exit.HomeStaticLeftClass;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Shared by all tests; its addresses are copied into the static feed fields before each test.
     */
    private static PromoServer promo;

    @BeforeClass
    public static void startPromoServer() throws Exception {
        promo = new PromoServer();
    }

    @AfterClass
    public static void stopPromoServer() {
        promo.stop();
    }

    @Before
    public void pointFeedsAtPromoServer() {
        // The feed addresses are static, so each test resets them; this undoes the non-JSON test's
        // change to the left feed.
        JVRHelper.home_static_left_url = promo.url("home_static_left.json");
        JVRHelper.home_static_right_url = promo.url("home_static_right.json");
    }

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER entry. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talverel.dev.vehicle.information");
        // The class is loaded by name, so the test follows whatever screen the manifest declares
        // as the start, not a fixed class.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 15 second budget: the assertion fails the test on the first poll past it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling the main looper runs the callbacks the background work posted; without it the
            // polled views never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A store link carries data, so its URI is returned; an explicit screen intent gives its
        // class name. If nothing was started, next is null and this throws.
        return next.getData() != null ? next.getData().toString() : next.getComponent().getClassName();
    }

    @Test
    public void startsFromLauncherAndShowsOneAppOfEachFeedButNeverThisOne() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        for (int id : new int[] {R.id.info_btn, R.id.code_btn, R.id.rate_btn, R.id.img_privacy_policy}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        waitFor(() -> home.rel_home_static_left.getVisibility() == View.VISIBLE
                && home.rel_home_static_right.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.rel_home_static_main.getVisibility());

        // The counts are the entries kept; the loop below checks that none of them names this
        // app's package.
        assertEquals(3, home.array_home_static_left.size());
        assertEquals(2, home.array_home_static_right.size());
        for (List<? extends HomeStaticLeftClass> feed : Arrays.asList(home.array_home_static_left, home.array_home_static_right)) {
            for (HomeStaticLeftClass app : feed) {
                assertFalse(app.app_pakage_name.equals(home.getPackageName()));
            }
        }
        String left = home.txt_home_static_left.getText().toString();
        // Which app a slot shows is not fixed, so any name from its feed is accepted.
        assertTrue(left, Arrays.asList("Route Planner", "Fuel Log", "Toll Finder").contains(left));
        String right = home.txt_home_static_right.getText().toString();
        assertTrue(right, Arrays.asList("Parking Spot", "Car Care Tips").contains(right));
        // The strip text must use the shared font object itself.
        assertSame(HomeActivity.font_type, home.txt_home_static_left.getTypeface());

        // The icons replace the loader's placeholder once they are fetched from the feed's address.
        for (ImageView icon : new ImageView[] {home.img_home_static_left, home.img_home_static_right}) {
            // A fetched image is not created from the placeholder resource, so its resource id
            // differs from the placeholder's.
            waitFor(() -> icon.getDrawable() != null
                    && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.exit_sample_loading);
        }
    }

    @Test
    public void aFeedThatIsNotJsonLeavesTheStripHidden() throws Exception {
        // A PNG address makes the left feed reply with bytes that fail to parse as JSON.
        JVRHelper.home_static_left_url = promo.url("icons/fuel_log.png");
        HomeActivity home = (HomeActivity) launch();
        // The test waits on the task status rather than a view, because a failing feed makes no
        // visibility change to poll for.
        waitFor(() -> home.get_home_static_left_task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.rel_home_static_main.getVisibility());
        // The right feed's task is still null: it was not started after the left feed failed.
        assertNull(home.get_home_static_right_task);
    }

    @Test
    public void aPromoSlotAsksBeforeOpeningTheStore() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        waitFor(() -> home.rel_home_static_left.getVisibility() == View.VISIBLE);
        String name = home.static_left_app_name;

        home.rel_home_static_left.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the slot's app, read from the field the home screen filled.
        assertEquals("Are you sure you want to open " + name + " in Play Store?",
                ((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        // Yes opens the store app link for the slot's package and dismisses the dialog.
        assertEquals("market://details?id=" + home.static_left_app_pakage, nextStarted(home));
        assertFalse(dialog.isShowing());

        home.rel_home_static_left.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        // No dismisses the dialog and starts nothing; the Yes intent was already taken off the
        // queue by nextStarted above.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void linksOpenThePoliciesAndTheStorePageOfThisApp() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        home.txt_ads_footer.performClick();
        assertEquals(AdsPolicyActivity.class.getName(), nextStarted(home));
        home.img_privacy_policy.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(home));
        home.rate.performClick();
        // The store app link is recorded, so RateApp's web fallback is not reached here.
        assertEquals("market://details?id=com.talverel.dev.vehicle.information", nextStarted(home));
    }

    @Test
    public void backOpensTheExitScreenWhoseNoReturnsHomeAndYesLeaves() throws Exception {
        HomeActivity home = (HomeActivity) launch();
        home.onBackPressed();
        // Back finishes home as it opens the exit screen, so No has to start home again.
        assertTrue(home.isFinishing());
        assertEquals(ExitListActivity.class.getName(), nextStarted(home));

        // The exit screen is built on its own, because the recorded intent is not started by
        // Robolectric.
        ExitListActivity exit = Robolectric.setupActivity(ExitListActivity.class);
        exit.findViewById(R.id.exit_btn_no).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(exit));
        assertTrue(exit.isFinishing());

        exit = Robolectric.setupActivity(ExitListActivity.class);
        exit.findViewById(R.id.exit_btn_yes).performClick();
        assertTrue(exit.isFinishing());
        // Yes only finishes; with home already finished, this ends the app.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
