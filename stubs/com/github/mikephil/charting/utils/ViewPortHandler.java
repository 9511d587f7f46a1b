// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    public void setMaximumScaleX(float maxScaleX) {
    }
}
