// Stand-in for MPAndroidChart's IPieDataSet (not the real library).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {
    /** Computes the min, max and sum of the entry values. */
    void calcMinMax();

    float getYMin();

    float getYMax();

    float getYValueSum();

    void setValueTextColor(int color);

    int getValueTextColor();

    /** In pixels. */
    float getValueTextSize();

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** Colour for the slice at index, cycling through the colours. */
    int getColor(int index);
}
