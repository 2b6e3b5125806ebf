// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: the band at the other end of the
// link. It takes dial files while connected and hands the ECG and PPG readings it measures to the listener.
package com.zjw.zhbraceletsdk;

import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;

public final class ZhBand {
    public interface MeasureListener {
        void onEcgInfo(EcgInfo info);
        void onPpgInfo(PpgInfo info);
    }

    private static final ZhBand INSTANCE = new ZhBand();
    private String address;
    private MeasureListener listener;

    public static ZhBand getInstance() { return INSTANCE; }

    public synchronized void connect(String address, MeasureListener listener) {
        this.address = address;
        this.listener = listener;
    }

    public synchronized void disconnect() {
        address = null;
        listener = null;
    }

    public synchronized boolean isConnected() { return address != null; }

    /** The band takes a dial file; false when no band is connected or the file is empty. */
    public synchronized boolean transferDial(String name, byte[] data) {
        return isConnected() && data != null && data.length > 0;
    }

    /** The band sends one ECG reading (during a measurement). */
    public void sendEcgInfo(EcgInfo info) {
        MeasureListener l = listener;
        if (l != null) l.onEcgInfo(info);
    }

    /** The band sends one batch of PPG samples. */
    public void sendPpgInfo(PpgInfo info) {
        MeasureListener l = listener;
        if (l != null) l.onPpgInfo(info);
    }
}
