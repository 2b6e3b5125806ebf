package app.util

import android.util.Log

/**
 * The app's logger. Java calls `AppLogger.Companion.log(s)` or `AppLogger.logger.log(s)`; Kotlin calls
 * `AppLogger.log(s)`, `AppLogger.logger.debug(s)` or `AppLogger.instance.info(s)`.
 */
class AppLogger {
    class Logger {
        fun log(msg: String) { Log.d(TAG, msg) }
        fun info(msg: String) { Log.i(TAG, msg) }
        fun debug(msg: String) { Log.d(TAG, msg) }
        fun error(msg: String) { Log.e(TAG, msg) }
    }

    companion object {
        private const val TAG = "OSport"
        @JvmField val logger = Logger()
        val instance: Logger get() = logger
        fun log(msg: String) = logger.log(msg)
    }
}
