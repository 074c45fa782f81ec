package com.zalberel.atmoshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class)
// The charts' labels are read from the canvas they are drawn on.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TafFragmentTest {
    private static final long HOUR_MS = 3600000L;

    @Before
    public void waitForDeviceRecord() throws Exception {
        // The device is in its trial, so the forecast is open.
        TestAtmoshotApp.idleUntil(() -> AtmoshotApp.getInstance().getDeviceInfo().getTrial_started_on() != null);
    }

    /**
     * KDEN's TAF and OpenWeather from the server, drawn as the table: time columns three hours apart from
     * this hour, a row per cloud base from the top down with the TAF's cover, the surface weather and its
     * description, then the surface wind and temperature charts.
     */
    @Test
    public void tableAndChartsFromTafAndOpenWeather() throws Exception {
        long hourStart = System.currentTimeMillis() / HOUR_MS * HOUR_MS;
        WeatherActivity activity = WeatherActivityTest.open(WeatherActivityTest.station("KDEN"));
        TestAtmoshotApp.idleUntil(() -> table(activity, "tableC") != null && table(activity, "tableC").getChildCount() > 0);

        SimpleDateFormat local = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        assertEquals("Issued: " + local.format(new Date(hourStart - 36 * 60000)), WeatherActivityTest.text(activity, R.id.forecastTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.forecastProgress).getVisibility());
        assertEquals(Arrays.asList("Altitude, ft"), cells(table(activity, "tableA"), 0));

        List<String> days = new ArrayList<>();
        List<String> hours = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int previousDay = -1;
        for (int column = 0; column < 10; column++) {
            calendar.setTimeInMillis(hourStart + column * 3 * HOUR_MS);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            days.add(day == previousDay ? "" : new SimpleDateFormat("EEE\nMMM dd").format(calendar.getTime()));
            hours.add(new SimpleDateFormat("hh a").format(calendar.getTime()));
            previousDay = day;
        }
        TableLayout header = table(activity, "tableB");
        assertEquals(days, cells(header, 0));
        assertEquals(hours, cells(header, 1));

        TableLayout labels = table(activity, "tableC");
        assertEquals(9, labels.getChildCount());
        List<String> rowLabels = new ArrayList<>();
        for (int row = 0; row < 9; row++) rowLabels.add(cells(labels, row).get(0));
        assertEquals(Arrays.asList("15000", "12000", "8000", "6000", "4000", "", "Surface\nconditions",
                "Surface\nWind\nGust\nkts", "Surface\nTemp\nF"), rowLabels);

        TableLayout body = table(activity, "tableD");
        String e = "";
        assertEquals(Arrays.asList("cloud_sct_start", "cloud_sct_end", e, e, e, e, e, e, e, e), cells(body, 0));
        assertEquals(Arrays.asList(e, e, "cloud_bkn_start", "cloud_bkn_end", e, e, e, e, e, e), cells(body, 1));
        assertEquals(Arrays.asList("cloud_few_start", "cloud_few_end", e, e, "cloud_ovc_start", "cloud_ovc_end", e, e, e, e), cells(body, 2));
        assertEquals(Arrays.asList(e, e, "cloud_sct_start", "cloud_sct_end", e, e, e, e, e, e), cells(body, 3));
        assertEquals(Arrays.asList(e, e, e, e, "cloud_bkn_start", "cloud_bkn_end", e, e, e, e), cells(body, 4));
        assertEquals(Arrays.asList("weather_clouds", "weather_clouds", "weather_rain", "weather_rain", "weather_rain",
                "weather_clouds", "weather_clouds", "weather_clear", "weather_clear", e), cells(body, 5));
        assertEquals(Arrays.asList("few clouds", "scattered clouds", "light rain", "light rain", "moderate rain",
                "overcast clouds", "broken clouds", "clear sky", "clear sky", e), cells(body, 6));

        // Beside the labels, the charts' value labels: gusts (none from 12 h on), then the TAF's winds,
        // in knots; OpenWeather's temperatures in Fahrenheit, none after its last slot.
        assertEquals(Arrays.asList("18", "18", "24", "24", "10", "10", "14", "14", "8", "8", "6", "6", "6", "6"),
                chartLabels(body, 7));
        assertEquals(Arrays.asList("65", "68", "63", "55", "50", "47", "46", "50", "60"), chartLabels(body, 8));
    }

    /** NZCH's TAF arrives but it has no OpenWeather: the tab tells when the TAF was issued and draws no table. */
    @Test
    public void noTableWithoutOpenWeather() throws Exception {
        WeatherActivity activity = WeatherActivityTest.open(WeatherActivityTest.station("NZCH"));
        TestAtmoshotApp.idleUntil(() -> WeatherActivityTest.text(activity, R.id.forecastTitle).startsWith("Issued: "));
        // Time for the OpenWeather request's answer (not found) to come back as well.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.forecastProgress).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.freezeTable)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noDataTitleForecast).getVisibility());
    }

    static TableLayout table(WeatherActivity activity, String tag) {
        return (TableLayout) activity.findViewById(R.id.freezeTable).findViewWithTag(tag);
    }

    /** What each cell of a table row shows: its text, or the name of its image. */
    static List<String> cells(TableLayout table, int row) {
        List<String> shown = new ArrayList<>();
        ViewGroup cells = (TableRow) table.getChildAt(row);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (cell instanceof ImageView) {
                int id = shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId();
                String name = cell.getResources().getResourceEntryName(id);
                shown.add(name.equals("empty") ? "" : name);
            } else {
                shown.add(((TextView) cell).getText().toString());
            }
        }
        return shown;
    }

    /** Draws the chart of a table row and returns the value labels it writes, leaving out empty ones. */
    private static List<String> chartLabels(TableLayout table, int row) {
        LineChart chart = ((TableRow) table.getChildAt(row)).getChildAt(0).findViewById(R.id.chart1);
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            String label = drawn.getDrawnTextEvent(i).text;
            if (!label.isEmpty()) labels.add(label);
        }
        return labels;
    }
}
