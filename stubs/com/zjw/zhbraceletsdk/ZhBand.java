// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: the band at the other end of the
// link. It keeps the last dial file it was sent and hands the ECG and PPG readings it measures to the listener.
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
    private String dialName;
    private byte[] dial;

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

    /** Installs a dial file on the band; false when no band is connected or the file is empty. */
    public synchronized boolean transferDial(String name, byte[] data) {
        if (!isConnected() || data == null || data.length == 0) return false;
        dialName = name;
        dial = data.clone();
        return true;
    }

    public synchronized String getDialName() { return dialName; }

    public synchronized byte[] getDial() { return dial == null ? null : dial.clone(); }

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
