// Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), not served here: a View that
// draws the data sets it is given as lines in their colours, with fill, circles and value labels
// as set. It draws no axes, labels, grid, border or legend and takes no touch, so those settings
// are accepted and not used; animateY draws at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;

public class LineChart extends View {
    private LineData data;
    private ValueFormatter valueFormatter;
    private boolean startAtZero;
    private boolean drawYValues = true;
    private XLabels xLabels = new XLabels();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
        invalidate();
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setDrawYValues(boolean drawYValues) {
        this.drawYValues = drawYValues;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    /**
     * The description text is ignored here, whereas MPAndroidChart draws it in a corner of the
     * chart.
     */
    public void setDescription(String description) {
    }

    public void setUnit(String unit) {
    }

    public void setDrawXLabels(boolean enabled) {
    }

    public void setDrawYLabels(boolean enabled) {
    }

    public void setDrawBorder(boolean enabled) {
    }

    public void setDrawLegend(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawVerticalGrid(boolean enabled) {
    }

    public void setDrawHorizontalGrid(boolean enabled) {
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXVals().isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            return;
        }
        if (startAtZero) {
            min = Math.min(min, 0f);
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        float top = textSize * 1.5f;
        float bottom = getHeight() - textSize * 1.5f;
        float step = (float) getWidth() / data.getXVals().size();
        float range = max > min ? max - min : 1f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        for (LineDataSet set : data.getDataSets()) {
            if (set.getYVals().isEmpty()) {
                continue;
            }
            Path line = new Path();
            Path fill = new Path();
            float firstX = 0;
            float lastX = 0;
            for (int i = 0; i < set.getYVals().size(); i++) {
                Entry entry = set.getYVals().get(i);
                float x = (entry.getXIndex() + 0.5f) * step;
                float y = bottom - (entry.getVal() - min) / range * (bottom - top);
                if (i == 0) {
                    line.moveTo(x, y);
                    fill.moveTo(x, bottom);
                    firstX = x;
                } else {
                    line.lineTo(x, y);
                }
                fill.lineTo(x, y);
                lastX = x;
            }
            if (set.isDrawFilledEnabled()) {
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            if (set.getLineWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * density);
                canvas.drawPath(line, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (Entry entry : set.getYVals()) {
                float x = (entry.getXIndex() + 0.5f) * step;
                float y = bottom - (entry.getVal() - min) / range * (bottom - top);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleSize() * density / 2, paint);
                }
                if (drawYValues) {
                    String label = valueFormatter != null ? valueFormatter.getFormattedValue(entry.getVal()) : Float.toString(entry.getVal());
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(label, x, set.isBottomValues() ? y + textSize * 1.3f : y - textSize * 0.5f, paint);
                }
            }
        }
    }
}
