package com.dradanor.orunningplus.manager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the value of UETManager.firstLazy. Nothing reads that value, so it is Unit.
 */
public final class FirstLazyInit extends Lambda implements Function0 {
    public static final FirstLazyInit INSTANCE = new FirstLazyInit();

    public FirstLazyInit() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
