package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.BLEServiceOperate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the shared BLEServiceOperate for the lazy field in UETManager, built from the
 * application context.
 */
public final class BleServiceOperateInit extends Lambda implements Function0 {
    public static final BleServiceOperateInit INSTANCE = new BleServiceOperateInit();

    public BleServiceOperateInit() {
        super(0);
    }

    @Override
    public final BLEServiceOperate invoke() {
        return BLEServiceOperate.getInstance(OSportApplciation.getContext());
    }
}
