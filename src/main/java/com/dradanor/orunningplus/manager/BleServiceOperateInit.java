/*
 * Supplies the SDK's BLEServiceOperate singleton for the application context. It is the
 * initializer UETManager hands to a synchronized lazy holder.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.BLEServiceOperate;

import kotlin.jvm.functions.Function0;

public final class BleServiceOperateInit implements Function0<BLEServiceOperate> {
    public static final BleServiceOperateInit INSTANCE = new BleServiceOperateInit();

    @Override
    public final BLEServiceOperate invoke() {
        return BLEServiceOperate.getInstance(OSportApplciation.getContext());
    }
}
