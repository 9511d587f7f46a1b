// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private LineData data;
    private MarkerView markerView;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    /** Highlights the entry at xIndex of one data set and refreshes the marker for it, as a tap does. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Entry entry = data.getDataSets().get(dataSetIndex).getYVals().get(xIndex);
        markerView.refreshContent(entry, new Highlight(xIndex, dataSetIndex));
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Does nothing in this stub, while MPAndroidChart animates the values along the y axis over
     * the given time.
     */
    public void animateY(int durationMillis) {
    }

    /**
     * The text is dropped here, while the library shows it when the chart has no data.
     */
    public void setNoDataText(String text) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setExtraRightOffset(float offset) {
    }

    public void setExtraLeftOffset(float offset) {
    }

    public void fitScreen() {
    }
}
