/* Stand-in for IndicatorSeekBar's move report (com.warkiz.widget), which no registry serves. */
package com.warkiz.widget;

public class SeekParams {

    public final IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
