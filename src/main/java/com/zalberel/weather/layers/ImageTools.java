/*
 * Maps sky-condition and forecast data to drawable resources by asking ImageResources for an image
 * name, then looking that name up among the app's drawables; it also produces rotated copies of
 * bitmaps. getCloudDrawable and getResourceBitmap build on the id lookups, and the two rotation
 * methods draw the source onto a new canvas, one at the same size and one resized to fit the
 * turned image.
 */
package com.zalberel.weather.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.math.ForecastPhenomenaData;
import com.zalberel.spotassist.library.tools.ImageResources;

import zalberel.com.weather_android.R;

public class ImageTools {
    /**
     * Shared by rotateAndFrame so rotated drawing is anti-aliased and bitmap-filtered instead of
     * jagged.
     */
    private static final Paint sPaint = new Paint(
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static Drawable getCloudDrawable(Context context, SkyConditionType current,
                                            SkyConditionType previous, SkyConditionType next) {
        int id = getCloudResource(context, current, previous, next);

        return context.getResources().getDrawable(id);
    }

    public static int getCloudResource(Context context, SkyConditionType current,
                                       SkyConditionType previous, SkyConditionType next) {
        String cloudName = ImageResources.getCloudBitmapName(current, previous, next);

        if (cloudName == "empty")
            return R.drawable.empty;

        return getResourceId(context, cloudName);
    }

    public static int getWeatherResource(Context context, ForecastPhenomenaData data,
                                         IProductsProvider provider) {
        String weatherName = ImageResources.getWeatherBitmapName(data, provider);

        if (weatherName == "empty")
            return R.drawable.empty;

        return getResourceId(context, weatherName);
    }

    public static Bitmap getResourceBitmap(Context context, String name) {
        int id = getResourceId(context, name);

        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static int getResourceId(Context context, String name) {
        // Resolves a drawable by name at runtime; Android returns 0 when no drawable with that
        // name exists in the app package.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        return id;
    }

    public static Bitmap getRotatedBitmap(Bitmap bitmap, Integer angle) {

        // With no angle, the result is a blank transparent bitmap of the source size, not a copy
        // of the source.
        if (angle == null)
            return Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

        Bitmap retval = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retval);

        // Rotating about the centre while keeping the source size clips corners for angles that
        // are not multiples of 180.
        canvas.rotate((int)angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, 0, 0, null);

        return retval;
    }

    public static Bitmap rotateAndFrame(Bitmap src, int angle) {
        double radians = Math.toRadians(angle);

        // The frame is the bounding box of the turned image, e.g. 100x50 at 90 degrees gives 50
        // wide by 100 high.
        int finalWidth = Math.abs ( (int) (src.getHeight() * Math.sin(radians)) ) +
                Math.abs((int) (src.getWidth() * Math.cos(radians)));

        int finalHeight = Math.abs( (int) (src.getHeight() * Math.cos(radians)) ) +
                Math.abs((int) (src.getWidth() * Math.sin(radians)));

        Bitmap retval = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(retval);

        Matrix trans = new Matrix();

        // Centres the source in the frame; for the 100x50 case at 90 degrees the shift is (-25,
        // 25).
        canvas.translate( (finalWidth / 2) - (src.getWidth() / 2),
                (finalHeight / 2) - (src.getHeight() / 2) );

        // Turns the source about its own centre, so after the shift it ends up centred in the
        // frame.
        trans.setRotate(angle, src.getWidth() / 2, src.getHeight() /2);

        canvas.drawBitmap(src, trans, ImageTools.sPaint);

        return retval;
    }
}
