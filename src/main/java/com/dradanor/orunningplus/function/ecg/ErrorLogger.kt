/*
 * Shared RxJava error consumer that writes any stream error to the application log.
 */
package com.dradanor.orunningplus.function.ecg

import app.util.AppLogger
import io.reactivex.functions.Consumer

class ErrorLogger : Consumer<Throwable> {

    companion object {
        val instance = ErrorLogger()
    }

    override fun accept(it: Throwable) {
        AppLogger.instance.error("数据处理出错 $it")
    }
}
