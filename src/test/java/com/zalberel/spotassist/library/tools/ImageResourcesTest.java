/*
 * Checks how ImageResources names cloud and weather images and labels, and that the cloud names
 * and known weather names exist as drawables under Robolectric. Cloud names depend on the cover
 * and on whether the previous and next columns are cloudy. Weather names come from OpenWeather
 * codes or TAF groups and are hidden when the products provider reports the forecast as
 * unavailable.
 */
package com.zalberel.spotassist.library.tools;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.math.ForecastPhenomenaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import static com.zalberel.spotassist.library.SkyConditionType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageResourcesTest {

    /**
     * The provider answers every method with the same boolean, so any boolean query made on it
     * returns forecastAvailable.
     */
    private static IProductsProvider provider(final boolean forecastAvailable) {
        return (IProductsProvider) Proxy.newProxyInstance(IProductsProvider.class.getClassLoader(),
                new Class[]{IProductsProvider.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return forecastAvailable;
                    }
                });
    }

    private static String weather(String code) {
        return ImageResources.getWeatherBitmapName(new ForecastPhenomenaData(code, null), provider(true));
    }

    @Test
    public void cloudNamesFollowCoverAndCloudyNeighbours() {
        // No cloud on either side, whether null or SKC, gives the plain name.
        assertEquals("cloud_bkn", ImageResources.getCloudBitmapName(BKN, null, SKC));
        // CLR before counts as no cloud and FEW after counts as cloud, so OVC starts a run.
        assertEquals("cloud_ovc_start", ImageResources.getCloudBitmapName(OVC, CLR, FEW));
        assertEquals("cloud_sct_middle", ImageResources.getCloudBitmapName(SCT, OVX, BKN));
        assertEquals("cloud_few_end", ImageResources.getCloudBitmapName(FEW, SCT, null));
        // ImageTools compares with ==
        assertSame("empty", ImageResources.getCloudBitmapName(SKC, BKN, BKN));
        // A missing cover also gives "empty", whatever the neighbours.
        assertSame("empty", ImageResources.getCloudBitmapName(null, BKN, BKN));
    }

    @Test
    public void weatherNamesFromOpenWeatherCodesAndTafGroups() {
        // OpenWeather codes map by group: 2xx thunderstorm, 3xx drizzle, 5xx rain, 6xx snow, 7xx
        // fog, 800 clear, 803 clouds, while 900 has no image.
        assertEquals(Arrays.asList("weather_thunderstorm", "weather_drizzle", "weather_rain", "weather_snow",
                "weather_fog", "weather_clear", "weather_clouds", "empty"),
                Arrays.asList(weather("211"), weather("301"), weather("500"), weather("601"), weather("741"),
                        weather("800"), weather("803"), weather("900")));
        // TAF groups keep their intensity and SH prefixes but are named by the weather in them.
        // "+TSRA" names a thunderstorm though it also holds RA, and "NSW" has no image.
        assertEquals(Arrays.asList("weather_thunderstorm", "weather_snow", "weather_rain", "weather_drizzle",
                "weather_fog", "empty"),
                Arrays.asList(weather("+TSRA"), weather("-SHSN"), weather("-SHRA"), weather("DZ"), weather("BR"),
                        weather("NSW")));
        // When a description is present it is the label, here with no provider given.
        assertEquals("light rain", ImageResources.getOpenWeatherDescriptionLabel("500", "light rain", null));
        // Without a description the code itself is the label.
        assertEquals("-SHRA", ImageResources.getOpenWeatherDescriptionLabel("-SHRA", null, provider(true)));
    }

    @Test
    public void weatherIsHiddenWhileTheForecastIsNotAvailable() {
        assertSame("empty", ImageResources.getWeatherBitmapName(new ForecastPhenomenaData("500", "rain"), provider(false)));
        // An unavailable forecast gives an empty label even when a description exists.
        assertEquals("", ImageResources.getOpenWeatherDescriptionLabel("500", "rain", provider(false)));
    }

    @Test
    public void everyNameIsADrawableOfTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        // Each cover is tried with no cloud and with FEW on either side, 5 × 2 × 2 = 20 names.
        // getIdentifier returns 0 for a name with no drawable.
        SkyConditionType[] sides = {null, FEW};
        for (SkyConditionType cover : new SkyConditionType[]{FEW, SCT, BKN, OVC, OVX}) {
            for (SkyConditionType previous : sides) {
                for (SkyConditionType next : sides) {
                    String name = ImageResources.getCloudBitmapName(cover, previous, next);
                    assertNotEquals(name, 0, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
                }
            }
        }
        // 900 is left out because its name is "empty".
        for (String code : new String[]{"211", "301", "500", "601", "741", "800", "803"}) {
            String name = weather(code);
            assertNotEquals(name, 0, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        }
    }
}
