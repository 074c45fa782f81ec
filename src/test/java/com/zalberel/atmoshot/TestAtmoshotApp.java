package com.zalberel.atmoshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.zalberel.atmoshot.backend.BackendServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as tests run it: Robolectric gives the device no ANDROID_ID, so this one sets one before
 * the app starts; the back-end stand-in is started and named in atmoshot.api.url first.
 */
public class TestAtmoshotApp extends AtmoshotApp {
    public static final String DEVICE_ID = "robolectric-device";

    @Override
    public void onCreate() {
        try {
            System.setProperty("atmoshot.api.url", BackendServer.start());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        super.onCreate();
    }

    /** Runs the main looper until condition holds (the stand-in server answers on its own threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * One display frame: the clock moves on 16 ms and screen is drawn (Robolectric draws no frames
     * itself, and the sliding panels move only while drawn).
     */
    public static void frame(View screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
