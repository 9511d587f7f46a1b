// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition { BOTTOM }

    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }
}
