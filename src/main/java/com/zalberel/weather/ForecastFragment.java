/*
 * Builds a forecast table from TAF and OpenWeather data and supplies every cell of it to a freeze
 * table, acting as that table's data source. Subclasses provide the forecast sources, the layout,
 * the unit systems and the products provider. Each resume rebuilds the altitude rows, the
 * per-column day list and the wind maximum, then hands this fragment to the table. The table's
 * callbacks read those fields, so refreshDataView must run before any cell is requested. The last
 * altitude row also feeds two full-width rows: captions first, then wind and temperature line
 * charts over the same time columns.
 */
package com.zalberel.weather;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalberel.spotassist.library.SkyConditionType;
import com.zalberel.spotassist.library.UIFlowDelegate;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.json.AltitudeUnitSystem;
import com.zalberel.spotassist.library.json.IOpenWeather;
import com.zalberel.spotassist.library.json.ITaf;
import com.zalberel.spotassist.library.json.TimeUnitSystem;
import com.zalberel.spotassist.library.math.AltitudeData;
import com.zalberel.spotassist.library.math.AltitudeDataBuilder;
import com.zalberel.spotassist.library.math.AltitudeDataItem;
import com.zalberel.spotassist.library.math.ForecastPhenomenaData;
import com.zalberel.spotassist.library.tools.ImageResources;
import com.zalberel.spotassist.library.tools.LocalityTools;
import com.zalberel.spotassist.library.tools.UnitSystemTools;
import com.zalberel.weather.formatters.TemperatureValueFormatter;
import com.zalberel.weather.formatters.WindValueFormatter;
import com.zalberel.weather.freezetable.CellViewFactory;
import com.zalberel.weather.freezetable.FreezeTableDataSource;
import com.zalberel.weather.freezetable.FreezeTableLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import zalberel.com.weather_android.R;

public abstract class ForecastFragment extends Fragment implements FreezeTableDataSource {

    protected TextView forecastTitle;
    protected ViewGroup rootView;
    private FreezeTableLayout freezeTable;
    /**
     * Kept from onCreateView so getFullRowDataView can inflate the chart layouts later.
     */
    private LayoutInflater inflater;
    private TextView noDataTitle;
    protected TextView weatherStationTafTitle;
    protected TextView weatherStationOpenweatherTitle;

    
    /**
     * Day timestamps in milliseconds, one per time column and read at index column - 1; a null
     * entry gives a blank over-header.
     */
    private List<Long> days;
    /**
     * One AltitudeData per table row, each holding the time-ordered items that form the columns.
     * The first entry fixes the column count and times. The last one feeds the image row, the
     * description row and both charts.
     */
    private List<AltitudeData> altitudesData;
    /**
     * Largest positive wind speed or gust, in knots, found by refreshDataView across every item.
     */
    private double maxWind = 0.0;

    public ForecastFragment() {

    }

    /**
     * Shared formatters, all set to the device's default time zone when the class loads: short
     * weekday, month and day, 12-hour hour with AM/PM marker, and 24-hour HH:mm.
     */
    private static final SimpleDateFormat localDayFormatDay;
    private static final SimpleDateFormat localDayFormatDate;
    private static final SimpleDateFormat localTimeFormat12;
    private static final SimpleDateFormat localTimeFormat24;
    static {
        TimeZone deviceTimeZone = TimeZone.getDefault();
        localDayFormatDay = new SimpleDateFormat("EEE");
        localDayFormatDay.setTimeZone(deviceTimeZone);
        localDayFormatDate = new SimpleDateFormat("MMM dd");
        localDayFormatDate.setTimeZone(deviceTimeZone);
        localTimeFormat12 = new SimpleDateFormat("hh a");
        localTimeFormat12.setTimeZone(deviceTimeZone);
        localTimeFormat24 = new SimpleDateFormat("HH:mm");
        localTimeFormat24.setTimeZone(deviceTimeZone);
    }

    /**
     * A null provider is treated like one that reports the forecast as available, both for the
     * header background and for the altitude column label.
     */
    protected abstract IProductsProvider getProductsProvider();

    protected abstract ITaf getTaf();

    protected abstract IOpenWeather getOpenWeather();

    /**
     * Called from refreshDataView only when there are rows to show.
     */
    protected abstract void setupWeatherStatus();

    protected abstract int getForecastLayoutId();

    protected abstract UnitSystems getUnitSystems();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.rootView = (ViewGroup) inflater.inflate(getForecastLayoutId(), container, false);

        forecastTitle = (TextView)rootView.findViewById(R.id.forecastTitle);
        final Drawable arrowDownImage = forecastTitle.getContext().getResources().getDrawable(R.drawable.arrow_down);
        final Drawable arrowUpImage = forecastTitle.getContext().getResources().getDrawable(R.drawable.arrow_up);
        // Both station titles start hidden, so the title starts with the down arrow.
        forecastTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownImage, null);

        weatherStationTafTitle = (TextView)rootView.findViewById(R.id.weatherStationTaf);
        weatherStationTafTitle.setVisibility(View.GONE);

        weatherStationOpenweatherTitle = (TextView)rootView.findViewById(R.id.weatherStationOpenweather);
        weatherStationOpenweatherTitle.setVisibility(View.GONE);

        forecastTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The TAF title's visibility stands for the state of both titles. Both are flipped
                // together, and the arrow points up while they are shown.
                boolean isShow = (weatherStationTafTitle.getVisibility() == View.VISIBLE);

                weatherStationOpenweatherTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
                weatherStationTafTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);

                if(isShow) {
                    forecastTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownImage, null);
                }
                else {
                    forecastTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpImage, null);
                }
            }
        });

        noDataTitle = (TextView) rootView.findViewById(R.id.noDataTitleForecast);
        freezeTable = (FreezeTableLayout) rootView.findViewById(R.id.freezeTable);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is rebuilt on every resume, so source changes made while paused are picked up.
        refreshDataView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the paid-content callbacks on the shared UIFlowDelegate once the fragment leaves
        // the foreground.
        UIFlowDelegate.getInstance().setPaidContentCallbacks(null);
    }

    protected String getNoDataLabel() {
        return LocalityTools.getLocalString("no_data_warning");
    }

    protected void refreshDataView() {
        // Rows are built from both sources for the current local time, then sorted by
        // AltitudeDataBuilder with its flag set to true.
        Date now = AltitudeDataBuilder.getNowLocalDate();
        altitudesData = AltitudeDataBuilder.buildForecastData(getTaf(), getOpenWeather(), now);
        altitudesData = AltitudeDataBuilder.sortAltitudeData(altitudesData, true);

        // prevent displaying of freeze table with empty data
        if(altitudesData == null || altitudesData.size() == 0) {
            noDataTitle.setText(getNoDataLabel());
            noDataTitle.setVisibility(View.VISIBLE);
            freezeTable.setVisibility(View.GONE);
        }
        else {
            noDataTitle.setVisibility(View.GONE);
            freezeTable.setVisibility(View.VISIBLE);
            // Status setup only runs when rows exist.
            setupWeatherStatus();
        }

        // find max wind value (speed or gust)
        for(AltitudeData data : altitudesData) {
            // maxWind keeps the larger of every positive speed and gust. For example, items with
            // 12 kt wind and 20 kt gust, and 15 kt wind with no gust, give 20.
            for(AltitudeDataItem item : data.getAltitudeDataMap().values()) {
                if(item.getWind_speedKt() != null && item.getWind_speedKt() > 0.0) {
                    maxWind = Math.max(maxWind, item.getWind_speedKt());
                }
                if(item.getWind_gustKt() != null && item.getWind_gustKt() > 0.0) {
                    maxWind = Math.max(maxWind, item.getWind_gustKt());
                }
            }
        }

        // One day timestamp per column, read by getOverHeaderAtColumn.
        days = AltitudeDataBuilder.buildDays(altitudesData);
        // The data source is set only after every field is rebuilt, so the table reads the new
        // rows and columns.
        freezeTable.setDataSource(this);

        IProductsProvider productsProvider = getProductsProvider();
        // The sun header background is set when there is no provider or the provider reports the
        // forecast as available; otherwise the background is left unchanged.
        if(productsProvider == null || productsProvider.isForecastAvailable()) {
            freezeTable.setHeaderBackground(R.drawable.forecast_sun);
        }
    }

    @Override
    public int getColumnsCount() {
        if(altitudesData == null || altitudesData.size() == 0) {
            return 0;
        }
        // One column per item of the first altitude row, plus the leading label column; 8 time
        // items give 9 columns. getDataView indexes every row by column - 1, so each row needs at
        // least as many items as the first.
        return altitudesData.get(0).getSortedAltitudeDataItems().size() + 1;
    }

    @Override
    public View getOverHeaderAtColumn(int column) {
        // Data columns start at 1, so column n reads the day at index n - 1.
        Long ms = days.get(column - 1);
        if (ms == null) {
            return CellViewFactory.createHeaderTextView(getActivity(), "");
        }
        // Calendar only supplies a Date object, which is then set to the stored milliseconds.
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        date.setTime(ms);
        String text1 = localDayFormatDay.format(date);
        String text2 = localDayFormatDate.format(date);
        // Two-line header: the weekday abbreviation over the month abbreviation and day.
        return CellViewFactory.createHeaderTextView(getActivity(), text1 + "\n" + text2);
    }

    @Override
    public View getHeaderAtColumn(int column) {
        View view;
        if (column == 0) {


            // Column 0 labels the altitude column with the altitude unit's short label.
            String labelString = LocalityTools.getLocalString("surface_latitude_chart_label") + ", " + getUnitSystems().getAltitudeUnitSystem().getShortLabel();

            IProductsProvider productsProvider = getProductsProvider();
            // When a provider reports no forecast, the label becomes a run of spaces.
            if(productsProvider != null && !productsProvider.isForecastAvailable()) {
                labelString = "                   ";
            }

            view = CellViewFactory.createHeaderTextView(getActivity(), labelString);
        }
        else {
            // Time headers come from the first row's items, so every row is shown under the first
            // row's column times.
            AltitudeDataItem item = altitudesData.get(0).getSortedAltitudeDataItems().get(column - 1);
            view = CellViewFactory.createHeaderTextView(getActivity(), getAltitudeDataItemDateString(item));
        }
        // Every header cell, the label cell included, gets the bottom border.
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_freeze_bottom));
        return view;
    }

    private String getAltitudeDataItemDateString(AltitudeDataItem item) {
        // The 12-hour format is the default and is replaced only for TIME_24; 15:00 shows as "03
        // PM" or "15:00".
        String dateString = localTimeFormat12.format(item.getDate());
        if(getUnitSystems().getTimeUnitSystem() == TimeUnitSystem.TIME_24) {
            dateString = localTimeFormat24.format(item.getDate());
        }
        return dateString;
    }

    @Override
    public int getRowsCount() {
        if(altitudesData == null || altitudesData.size() == 0) {
            return 0;
        }
        // One table row per AltitudeData plus one extra row, which repeats the last AltitudeData
        // (see getDataView). Three entries give 4 rows.
        return altitudesData.size() + 1;
    }


    @Override
    public View getDataView(int column, int row) {
        if (altitudesData.size() == 0) {
            return CellViewFactory.createBodyTextView(getActivity(), "No Data");
        }

        boolean isFirstFullRow = false;
        boolean isLastFullRow = false;
        AltitudeData altitudeData;
        // Row mapping for 3 entries: rows 0 and 1 show entries 0 and 1. Row 2 shows entry 2 as the
        // image row. Row 3 shows entry 2 again as the description row. The last entry therefore
        // backs both final rows.
        if (row == altitudesData.size()) {
            // last row = row with forecast explanation
            altitudeData = altitudesData.get(row - 1);
            isLastFullRow = true;
        }
        else if (row == altitudesData.size() - 1) {
            // row with images
            altitudeData = altitudesData.get(row);
            isFirstFullRow = true;
        }
        else {
            altitudeData = altitudesData.get(row);
        }
        View view = null;
        if (column == 0) {
            String altitudeString = "";
            if(isLastFullRow) {
                altitudeString = LocalityTools.getLocalString("surface_conditions_forecast_label");
            }
            if(isFirstFullRow) {
                altitudeString = "";
            }
            // Altitude numbers are written only for positive altitudes. Otherwise column 0 keeps
            // the forecast caption on the description row and stays blank on every other row.
            if (altitudeData.getAltitude().intValue() > 0) {
                if(getUnitSystems().getAltitudeUnitSystem() == AltitudeUnitSystem.ALTITUDE_FT) {
                    altitudeString = Integer.toString(altitudeData.getAltitude().intValue());
                }
                if(getUnitSystems().getAltitudeUnitSystem() == AltitudeUnitSystem.ALTITUDE_M) {
                    // Metric path: feet are converted to metres (1 ft = 0.3048 m), truncated to
                    // whole metres and passed through UnitSystemTools.extrapolate with 10.0. The
                    // result is turned back into feet, and the formatter gets that feet value
                    // together with the metric unit system. For example, 1000 ft gives 304.8,
                    // which is truncated to 304 before extrapolate.
                    double altitudeM = altitudeData.getAltitude().intValue() * 0.3048;
                    altitudeM = (int) UnitSystemTools.extrapolate((int)altitudeM, 10.0);
                    double altitudeFt = altitudeM * 3.28084;
                    altitudeString = UnitSystemTools.getAltitudeNumberString(altitudeFt, getUnitSystems().getAltitudeUnitSystem());
                }
            }
            view = CellViewFactory.createBodyTextView(getActivity(), altitudeString);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_freeze_right));
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return view;
        }

        // Table data columns start at 1, so the item index is column - 1.
        int altitudeIndex = column - 1;

        List<AltitudeDataItem> altitudeDataItems = altitudeData.getSortedAltitudeDataItems();
        AltitudeDataItem altitudeDataItem = altitudeDataItems.get(altitudeIndex);

        TextView textView;
        IProductsProvider productsProvider = getProductsProvider();


        // add divider text between images
        if (isLastFullRow && altitudeDataItem.getForecastPhenomenas().size() > 0) {
            // The description row shows only the first phenomenon's label, resolved with the
            // products provider.
            ForecastPhenomenaData forecastPhenomenaData = altitudeDataItem.getForecastPhenomenas().get(0);
            String description = ImageResources.getOpenWeatherDescriptionLabel(forecastPhenomenaData.getCode(), forecastPhenomenaData.getDescription(), productsProvider);
            textView = CellViewFactory.createBodyTextView(getActivity(), description);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            view = textView;
        }

        // add images from openweather.org

        if (isFirstFullRow && altitudeDataItem.getForecastPhenomenas().size() > 0) {
            // The image row shows the first phenomenon's weather icon.
            ForecastPhenomenaData forecastPhenomenaData = altitudeDataItem.getForecastPhenomenas().get(0);
            view = CellViewFactory.createWeatherImageView(getActivity(), forecastPhenomenaData, productsProvider);
        }

        // add images from taf

        if (altitudeDataItem.getSky_cover() != null) {
            // A TAF sky cover overrides any description or icon set above for this cell, on any
            // row. valueOf maps the stored name to its enum constant. The conditions at the
            // previous and next item indexes are also passed to the image factory.
            SkyConditionType skyConditionType = SkyConditionType.valueOf(altitudeDataItem.getSky_cover());
            SkyConditionType skyConditionTypePrevious = AltitudeDataBuilder.getSkyConditionTypeAtIndex(altitudeDataItems, altitudeIndex - 1);
            SkyConditionType skyConditionTypeNext = AltitudeDataBuilder.getSkyConditionTypeAtIndex(altitudeDataItems, altitudeIndex + 1);
            if (skyConditionType != null) {
                view = CellViewFactory.createSkyConditionImageView(getActivity(), skyConditionType, skyConditionTypePrevious, skyConditionTypeNext);
            }
        }

        // add empty cell

        if (view == null) {
            // Cells with neither phenomena nor a sky cover get an empty text view, so this method
            // never returns null.
            view = CellViewFactory.createBodyTextView(getActivity(), "");
        }
        return view;
    }

    @Override
    public int getFullRowCount() {
        if(altitudesData == null || altitudesData.size() == 0) {
            return 0;
        }
        // Two full-width rows when data exists: captions first, then charts.
        return 2;
    }

    @Override
    public View getFullRowDataView(int rowIndex, int columnIndex) {
        View view = null;

        // Row 0 holds the wind and temperature captions with their unit labels; any other row
        // index holds the charts. Only column indexes 0 and 1 are filled.
        if (rowIndex == 0) {
            // add TextViews

            if (columnIndex == 0) {
                String text = LocalityTools.getLocalString("surface_wind_forecast_label") + getUnitSystems().getSpeedUnitSystem().getShortLabel();
                view = CellViewFactory.createBodyTextView(getActivity(), text);
            }
            else if (columnIndex == 1) {
                String text = LocalityTools.getLocalString("surface_temp_forecast_label") + getUnitSystems().getTemperatureUnitSystem().getShortLabel();
                view = CellViewFactory.createBodyTextView(getActivity(), text);
            }
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_freeze_right));
            ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        else {

            if (columnIndex == 0) {
                // Each chart cell inflates its own chart layout against the freeze table without
                // attaching it.
                ViewGroup group = (ViewGroup) inflater.inflate(R.layout.activity_linechart, freezeTable, false);
                LineChart chart = (LineChart)group.findViewById(R.id.chart1);
                setupMChart(chart);
                chart.setDescription("");
                chart.setUnit("");

                setWindData(chart);
                chart.animateY(1000);
                chart.invalidate();
                chart.setValueFormatter(new WindValueFormatter());
                view = group;
            }
            else if (columnIndex == 1) {
                ViewGroup group = (ViewGroup) inflater.inflate(R.layout.activity_linechart, freezeTable, false);
                LineChart chart = (LineChart)group.findViewById(R.id.chart1);
                setupMChart(chart);
                chart.setDescription("");
                chart.setUnit("");

                // The temperature points are shifted up by the offset that setTemperatureData
                // returns, and the value formatter is given that same offset.
                double temperatureOffset = setTemperatureData(chart);
                chart.animateY(1000);
                chart.invalidate();
                chart.setValueFormatter(new TemperatureValueFormatter((float) temperatureOffset));
                view = group;
            }
        }
        return view;
    }

    private void setupMChart(LineChart mChart) {
        // Charts start at zero and show only the point values. Labels, legend, grid, border and
        // all touch interaction are off. The zero start is why temperatures need an offset.
        mChart.setStartAtZero(true);
        mChart.setDrawYValues(true);
        mChart.setDrawXLabels(false);
        mChart.setDrawYLabels(false);
        mChart.setDrawBorder(false);
        mChart.setDrawLegend(false);
        mChart.setHighlightEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawVerticalGrid(false);
        mChart.setDrawHorizontalGrid(false);
        mChart.getXLabels().setAvoidFirstLastClipping(true);
    }

    private void setWindData(LineChart chart) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yValuesWinds = new ArrayList<>();
        ArrayList<Entry> yValuesGusts = new ArrayList<>();
        // Both charts plot the last AltitudeData, the same row that backs the image and
        // description rows.
        AltitudeData altitudeData = altitudesData.get(altitudesData.size() - 1);
        List<AltitudeDataItem> altitudeDataItems = altitudeData.getSortedAltitudeDataItems();
        int counter = 0;
        for (AltitudeDataItem item : altitudeDataItems) {
            xVals.add(getAltitudeDataItemDateString(item));
            // A null wind speed adds no point, but counter still advances, so later points stay
            // under their own time column.
            if (item.getWind_speedKt() != null) {
                // Knots to m/s (1 kt = 0.514444 m/s), then into the chosen speed unit; 10 kt is
                // about 5.14 m/s.
                double windSpeedMs = item.getWind_speedKt() * 0.51444444444;
                windSpeedMs = UnitSystemTools.speedMsToCurrentSystem(windSpeedMs, getUnitSystems().getSpeedUnitSystem());
                yValuesWinds.add(new Entry((float) windSpeedMs, counter));
            }
            if (item.getWind_gustKt() != null && item.getWind_gustKt() > 0) {
                double windGustMs = item.getWind_gustKt() * 0.51444444444;
                windGustMs = UnitSystemTools.speedMsToCurrentSystem(windGustMs, getUnitSystems().getSpeedUnitSystem());
                yValuesGusts.add(new Entry((float) windGustMs, counter));
            }
            else {
                // Missing or zero gusts plot as 0, so the gust series has one point per column.
                yValuesGusts.add(new Entry(0, counter));
            }
            counter ++;
        }
        LineDataSet setWinds = new LineDataSet(yValuesWinds, "Winds");
        setWinds.setDrawFilled(true);
        setWinds.setDrawCircles(true);
        setWinds.setLineWidth(2f);
        setWinds.setCircleSize(4f);
        setWinds.setBottomValues(true);
        setWinds.setFillColor(getResources().getColor(R.drawable.progess_drawable_blue));
        LineDataSet setGusts = new LineDataSet(yValuesGusts, "Gusts");
        setGusts.setDrawFilled(true);
        setGusts.setLineWidth(0);
        setGusts.setDrawCircles(false);
        setGusts.setCircleSize(3f);
        setGusts.setCircleColor(Color.rgb(202, 70, 70));
        setGusts.setColor(getResources().getColor(R.drawable.progess_drawable_red));
        setGusts.setFillColor(Color.rgb(200, 0, 0));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        // Gusts go into the data set list before winds.
        dataSets.add(setGusts);
        dataSets.add(setWinds);

        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
    }

    private double setTemperatureData(LineChart chart) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        AltitudeData altitudeData = altitudesData.get(altitudesData.size() - 1);
        List<AltitudeDataItem> altitudeDataItems = altitudeData.getSortedAltitudeDataItems();

        // temperature goes from - infinity to + infinity, however the values on the graph start from + zero (graph need to start from 0,0 point)

        double minTemperature = 0.0;
        for (AltitudeDataItem item : altitudeDataItems) {
            if (item.getTemperature() != null && item.getTemperature() < 0.0) {
                // Only negative raw temperatures are checked. The minimum is taken in the chosen
                // unit and starts at 0, so all-positive data gives an offset of 0.
                minTemperature = Math.min(minTemperature, UnitSystemTools.getTemperature(item.getTemperature(), getUnitSystems().getTemperatureUnitSystem()));
            }
        }
        // add double imagined temperature offset to visualize graph starting from 0 and having all points >= 0.0
        double temperatureOffset = -minTemperature * 2.0;

        // For example, a coldest reading of -5 gives an offset of 10, so -5 plots at 5 and 3 plots
        // at 13.
        int counter = 0;
        for (AltitudeDataItem item : altitudeDataItems) {
            xVals.add(getAltitudeDataItemDateString(item));
            // A null temperature adds no point but still uses up its column index.
            if (item.getTemperature() != null) {
                double temperature = UnitSystemTools.getTemperature(item.getTemperature(), getUnitSystems().getTemperatureUnitSystem());
                yVals.add(new Entry((float)(temperature + temperatureOffset), counter));
            }
            counter++;
        }
        LineDataSet setTemp = new LineDataSet(yVals, LocalityTools.getLocalString("surface_temp_chart_label"));
        setTemp.setDrawFilled(true);
        setTemp.setDrawCircles(true);
        setTemp.setLineWidth(2f);
        setTemp.setCircleSize(4f);
        setTemp.setColor(getResources().getColor(R.drawable.progess_drawable_red));
        setTemp.setFillColor(Color.rgb(224, 157, 42));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(setTemp);

        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);

        // The offset is returned so the caller can pass it to the temperature value formatter.
        return temperatureOffset;
    }

}
