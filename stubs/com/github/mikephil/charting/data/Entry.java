// Stand-in for the MPAndroidChart 2.x chart library (no registry here serves that version): only the
// members the app calls, keeping what it is given; nothing is drawn.
package com.github.mikephil.charting.data;

/** One value at one x index. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
