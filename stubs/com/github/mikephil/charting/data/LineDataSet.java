// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/** One labelled line of entries. */
public class LineDataSet {

    private final List<Entry> yVals;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColor(int color) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }
}
