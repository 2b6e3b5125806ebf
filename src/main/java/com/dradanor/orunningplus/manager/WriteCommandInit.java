package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the shared WriteCommandToBLE for the lazy field in UETManager, built from the
 * application context.
 */
public final class WriteCommandInit extends Lambda implements Function0 {
    public static final WriteCommandInit INSTANCE = new WriteCommandInit();

    public WriteCommandInit() {
        super(0);
    }

    @Override
    public final WriteCommandToBLE invoke() {
        return WriteCommandToBLE.getInstance(OSportApplciation.getContext());
    }
}
