/*
 * Supplies the SDK's WriteCommandToBLE singleton for the application context. UETManager's
 * synchronized lazy uses it, so all band commands go through one shared instance.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import kotlin.jvm.functions.Function0;

public final class WriteCommandInit implements Function0<WriteCommandToBLE> {
    public static final WriteCommandInit INSTANCE = new WriteCommandInit();

    @Override
    public final WriteCommandToBLE invoke() {
        return WriteCommandToBLE.getInstance(OSportApplciation.getContext());
    }
}
