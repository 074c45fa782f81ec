package com.zalberel.atmoshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the program: the back-end stand-in, then AtmoshotApp and its launcher screen
 * (FavoritesActivity) under Robolectric. Prints what the screen shows and writes a screenshot to
 * target/atmoshot-start.png. Not a test (the test run skips it); README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Back end stand-in at " + System.getProperty("atmoshot.api.url"));
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // is attached and laid out before it is measured and drawn below.
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        final AtmoshotApp app = AtmoshotApp.getInstance();
        TestAtmoshotApp.idleUntil(() -> app.getDeviceInfo().getTrial_started_on() != null);
        System.out.println("Device " + app.getDeviceInfo().getDevice_id() + ", trial started on "
                + app.getDeviceInfo().getTrial_started_on() + ", trial expires " + app.getProductsProvider().getTrialExpires());

        // The decor view is the window's root, so the texts printed and the pixels drawn include
        // the toolbar and any drawer as well as the content.
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        printTexts(root);
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("  hint: " + ShadowToast.getTextOfLatestToast());

        // The bitmap takes the decor view's laid-out size, so it follows the screen set by the
        // qualifiers. NATIVE graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/atmoshot-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * Depth-first and in child order, so texts print top to bottom as the layout nests them rather
     * than by position on screen.
     */
    private static void printTexts(View view) {
        // Only what is on screen: skips hidden views and the closed drawer.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
