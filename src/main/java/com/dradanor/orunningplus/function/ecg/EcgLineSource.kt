/*
 * Turns the bean's pipe-separated ECG text into an RxJava source that logs the piece count, then
 * emits each non-empty piece as a String sample.
 */
package com.dradanor.orunningplus.function.ecg

import com.dradanor.orunningplus.bean.ECGBean
import app.util.AppLogger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class EcgLineSource(private val bean: ECGBean) : ObservableOnSubscribe<String> {
    override fun subscribe(e: ObservableEmitter<String>) {

        bean.ecgDataArr?.split("|")?.let { ecgs ->
            AppLogger.instance.info("ecgs ${ecgs.size}")
            ecgs.forEach {
                if (it.isNotEmpty()) {
                    e.onNext(it)
                }
            }
        }
    }
}
