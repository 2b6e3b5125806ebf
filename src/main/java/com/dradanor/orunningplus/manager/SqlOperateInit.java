/*
 * Supplies the SDK's UTESQLOperate singleton for the application context. UETManager wraps it in a
 * synchronized lazy, so the lookup runs at most once.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.UTESQLOperate;

import kotlin.jvm.functions.Function0;

public final class SqlOperateInit implements Function0<UTESQLOperate> {
    public static final SqlOperateInit INSTANCE = new SqlOperateInit();

    @Override
    public final UTESQLOperate invoke() {
        return UTESQLOperate.getInstance(OSportApplciation.getContext());
    }
}
