/*
 * Stand-in for the passcode view library (not served by any registry): shows how many digits
 * are entered (its level) out of its length, set by android:max in the layout.
 */
package com.nirigo.mobile.view.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class PasscodeIndicator extends ProgressBar {

    public PasscodeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorLevel(int level) {
        setProgress(level);
    }

    public void decrementIndicatorLevel() {
        setProgress(Math.max(0, getProgress() - 1));
    }

    public int getIndicatorLength() {
        return getMax();
    }

    public void clear() {
        setProgress(0);
    }

    public void wrongPasscode() {
        clear();
    }
}
