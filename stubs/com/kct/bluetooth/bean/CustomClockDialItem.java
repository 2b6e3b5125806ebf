// Stand-in for the KCT band SDK (com.kct.bluetooth), which is not served here: one custom dial the band holds.
package com.kct.bluetooth.bean;

public class CustomClockDialItem {
    public String dialId;
    /** The colour the stand-in band draws the dial's preview in. */
    public int color;

    public CustomClockDialItem(String dialId, int color) {
        this.dialId = dialId;
        this.color = color;
    }
}
