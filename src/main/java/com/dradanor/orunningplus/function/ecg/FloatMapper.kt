/*
 * Shared RxJava mapper parsing each sample string to Float; non-numeric text throws.
 */
package com.dradanor.orunningplus.function.ecg

import io.reactivex.functions.Function

class FloatMapper : Function<String, Float> {
    companion object {
        val instance = FloatMapper()
    }

    override fun apply(t: String): Float {
        return t.toFloat()
    }
}
