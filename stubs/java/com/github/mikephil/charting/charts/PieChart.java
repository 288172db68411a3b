// Stand-in for MPAndroidChart's PieChart (not the real library): draws the slices, their values
// and a one-row legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.Locale;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        // Only stores the data, unlike MPAndroidChart, whose setData also tells the chart its data
        // changed; in this stub nothing is recomputed until onDraw runs.
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = Utils.convertDpToPixel(10f);
        IPieDataSet set = data == null || data.getDataSets().isEmpty() ? null : data.getDataSets().get(0);
        if (set != null) {
            set.calcMinMax();
        }
        if (set == null || set.getEntryCount() == 0 || set.getYValueSum() <= 0f) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(textSize * 1.2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // This placeholder is shorter than MPAndroidChart's default no-data text, "No chart
            // data available.".
            canvas.drawText("No chart data", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float sum = set.getYValueSum();
        float legendHeight = textSize * 2f;
        float radius = Math.max(0f, Math.min(getWidth(), getHeight() - legendHeight) / 2f - textSize / 2f);
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendHeight) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices clockwise from the top.
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // Each slice is a full wedge with no centre hole, and slices get no entry labels,
            // whereas MPAndroidChart's PieChart draws both by default.
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }

        // Each slice's value at the middle of its arc.
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = value / sum * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * radius * 0.6f;
            float y = cy + (float) Math.sin(mid) * radius * 0.6f + set.getValueTextSize() / 3f;
            canvas.drawText(String.format(Locale.US, "%.1f", value), x, y, paint);
            angle += sweep;
        }

        // Legend row: colour square, then label.
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = textSize / 2f;
        float y = getHeight() - legendHeight / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - textSize / 2f, x + textSize, y + textSize / 2f, paint);
            x += textSize * 1.5f;
            String label = entry.getLabel() != null ? entry.getLabel() : "";
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, y + textSize / 3f, paint);
            x += paint.measureText(label) + textSize;
        }
    }
}
