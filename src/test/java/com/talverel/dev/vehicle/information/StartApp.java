/*
 * Runs the app's start as a single Robolectric test with native graphics on a 360 by 640 dp xhdpi
 * screen, so real pixels are drawn. It points both feeds at a local PromoServer and launches
 * through the launcher entry. It then waits until the right strip shows and the image loader has
 * no pending load for either icon. Finally it draws the window's decor view into a bitmap and
 * saves it as a PNG.
 */
package com.talverel.dev.vehicle.information;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.PromoServer;

/**
 * The app's start under Robolectric, its host here (the README's start command; the test suite
 * leaves it out): HomeActivity from the launcher entry, with the promo feeds of the stand-in
 * server, drawn to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PromoServer promo = new PromoServer();
        try {
            JVRHelper.home_static_left_url = promo.url("home_static_left.json");
            JVRHelper.home_static_right_url = promo.url("home_static_right.json");
            HomeActivity home = (HomeActivity) HomeActivityTest.launch();
            // A null loading URI means the loader has finished with that view or never started on
            // it, so the icons are drawn as they end up.
            HomeActivityTest.waitFor(() -> home.rel_home_static_right.getVisibility() == View.VISIBLE
                    && ImageLoader.getInstance().getLoadingUriForView(home.img_home_static_left) == null
                    && ImageLoader.getInstance().getLoadingUriForView(home.img_home_static_right) == null);

            View screen = home.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            promo.stop();
        }
    }
}
