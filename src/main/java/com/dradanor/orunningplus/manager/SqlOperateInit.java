package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.UTESQLOperate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the shared UTESQLOperate for the lazy field in UETManager, built from the application
 * context.
 */
public final class SqlOperateInit extends Lambda implements Function0 {
    public static final SqlOperateInit INSTANCE = new SqlOperateInit();

    public SqlOperateInit() {
        super(0);
    }

    @Override
    public final UTESQLOperate invoke() {
        return UTESQLOperate.getInstance(OSportApplciation.getContext());
    }
}
