package com.dradanor.orunningplus.view.them;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view placed in a page's toolbar (e.g. the battery level). */
public class ToolbarTextView extends AppCompatTextView {
    public ToolbarTextView(Context context) {
        super(context);
    }

    public ToolbarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
