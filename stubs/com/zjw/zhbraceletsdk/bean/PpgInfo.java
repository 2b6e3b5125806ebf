// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: one batch of the band's PPG samples.
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class PpgInfo {
    private final List<Float> ppgData;

    public PpgInfo(List<Float> ppgData) { this.ppgData = ppgData; }

    public List<Float> getPpgData() { return ppgData; }
}
