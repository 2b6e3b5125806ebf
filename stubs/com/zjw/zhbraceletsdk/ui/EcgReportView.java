// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: the ECG curve of a stored report.
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

public class EcgReportView extends LineView {
    public EcgReportView(Context context, AttributeSet attrs) { super(context, attrs, 1000, 0xFFE53935); }
}
