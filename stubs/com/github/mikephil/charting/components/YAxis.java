// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency { LEFT, RIGHT }

    public void setEnabled(boolean enabled) {
    }
}
