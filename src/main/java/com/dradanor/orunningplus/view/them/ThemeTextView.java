package com.dradanor.orunningplus.view.them;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view; setTextColor2 sets a colour chosen in code (e.g. a selected segment). */
public class ThemeTextView extends AppCompatTextView {
    public ThemeTextView(Context context) {
        super(context);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor2(int color) {
        setTextColor(color);
    }
}
