// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: the live PPG curve.
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

public class PpgView extends LineView {
    public PpgView(Context context, AttributeSet attrs) { super(context, attrs, 250, 0xFF1E88E5); }
}
