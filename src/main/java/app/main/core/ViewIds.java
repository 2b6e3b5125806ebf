package app.main.core;

import com.dradanor.blaupunktcoach.R;

/** View ids used by the Java listeners and the ECG screens; they mirror R.id. */
public final class ViewIds {
    public static int openLight = R.id.openLight;
    public static int tv_time_interval = R.id.tv_time_interval;
    public static int tv_time_start = R.id.tv_time_start;
    public static int tv_time_end = R.id.tv_time_end;
    public static int btn_measuring = R.id.btn_measuring;
    public static int tv_count_down = R.id.tv_count_down;
    public static int tv_tuoluo = R.id.tv_tuoluo;
    public static int tv_guide = R.id.tv_guide;
    public static int tv_hr = R.id.tv_hr;
    public static int ecg_view = R.id.ecg_view;
    public static int ppg_view = R.id.ppg_view;
    public static int iv_share = R.id.iv_share;
    public static int btn_shareinpdf = R.id.btn_shareinpdf;
    public static int iv_back = R.id.iv_back;
    public static int ecg_peport_view = R.id.ecg_peport_view;
    public static int tv_top = R.id.tv_top;
    public static int iv_help = R.id.iv_help;
    public static int lpb_hrv = R.id.lpb_hrv;
    public static int tv_hrv_1 = R.id.tv_hrv_1;
    public static int tv_hrv_2 = R.id.tv_hrv_2;
    public static int tv_hrv_3 = R.id.tv_hrv_3;
    public static int tv_hrv_4 = R.id.tv_hrv_4;
    public static int tv_hrv_index = R.id.tv_hrv_index;
    public static int tv_hrv_text = R.id.tv_hrv_text;
}
