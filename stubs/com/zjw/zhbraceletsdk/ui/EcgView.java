// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: the live ECG curve.
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

public class EcgView extends LineView {
    public EcgView(Context context, AttributeSet attrs) { super(context, attrs, 250, 0xFFE53935); }
}
