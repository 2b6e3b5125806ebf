package com.dradanor.orunningplus.function.ecg

import io.reactivex.functions.Function

class FloatMapper<T, R> : Function<String, Float> {
    companion object {
        val instance = FloatMapper<Any, Any>()
    }

    /**
     * A piece that is not a number throws NumberFormatException, which ends the stream with an
     * error.
     */
    override fun apply(t: String): Float {
        return t.toFloat()
    }
}
