/*
 * Builds single cell views for the freeze table: centred text views for header and body cells,
 * with header cells padded by 10 on every side, and image views whose drawable comes from
 * ImageTools. The drawable is either a cloud picture chosen from the current sky condition and its
 * previous and next neighbours, or a weather picture chosen from forecast phenomena data and
 * product info. Each call returns a new view that has no parent yet.
 */
package com.zalberel.weather.freezetable;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.math.ForecastPhenomenaData;
import com.zalberel.weather.layers.ImageTools;

public class CellViewFactory
{
    public static TextView createHeaderTextView(Context context, String text)
    {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);
        
        return textView;
    }
    
    public static TextView createBodyTextView(Context context, String text)
    {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        
        return textView;
    }
    
    public static ImageView createSkyConditionImageView(Context context, SkyConditionType current, SkyConditionType previous, SkyConditionType next)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ImageTools.getCloudResource(context, current, previous, next));
        
        return imageView;
    }
    
    public static ImageView createWeatherImageView(Context context, ForecastPhenomenaData weatherData, IProductsProvider productInfo)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ImageTools.getWeatherResource(context, weatherData ,productInfo));
        
        return imageView;
    }
}
