// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: one ECG reading of the band.
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class EcgInfo {
    private final int ecgHR, ecgSBP, ecgDBP, healthHrvIndex, healthFatigueIndex, healthLoadIndex, healthBodyIndex, healtHeartIndex;
    private final boolean ecgFallOff, guideOff;
    private final List<Float> ecgData;

    public EcgInfo(int ecgHR, int ecgSBP, int ecgDBP, int healthHrvIndex, int healthFatigueIndex, int healthLoadIndex,
                   int healthBodyIndex, int healtHeartIndex, boolean ecgFallOff, boolean guideOff, List<Float> ecgData) {
        this.ecgHR = ecgHR;
        this.ecgSBP = ecgSBP;
        this.ecgDBP = ecgDBP;
        this.healthHrvIndex = healthHrvIndex;
        this.healthFatigueIndex = healthFatigueIndex;
        this.healthLoadIndex = healthLoadIndex;
        this.healthBodyIndex = healthBodyIndex;
        this.healtHeartIndex = healtHeartIndex;
        this.ecgFallOff = ecgFallOff;
        this.guideOff = guideOff;
        this.ecgData = ecgData;
    }

    public int getEcgHR() { return ecgHR; }
    public int getEcgSBP() { return ecgSBP; }
    public int getEcgDBP() { return ecgDBP; }
    public int getHealthHrvIndex() { return healthHrvIndex; }
    public int getHealthFatigueIndex() { return healthFatigueIndex; }
    public int getHealthLoadIndex() { return healthLoadIndex; }
    public int getHealthBodyIndex() { return healthBodyIndex; }
    public int getHealtHeartIndex() { return healtHeartIndex; }
    /** True while the finger touches the electrode. */
    public boolean getEcgFallOff() { return ecgFallOff; }
    public boolean getGuideOff() { return guideOff; }
    public List<Float> getEcgData() { return ecgData; }
}
