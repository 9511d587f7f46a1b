// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the data sets drawn over them. */
public class LineData {

    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
