package app.core.main.feature.action

import android.content.Context
import android.media.RingtoneManager

/**
 * Band status 62: the wearer looks for the phone from the band, so the phone sounds its
 * notification tone once per request.
 */
class BandEventHandler private constructor(private val context: Context) {
    fun handle() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        RingtoneManager.getRingtone(context, uri)?.play()
    }

    companion object {
        @Volatile
        private var instance: BandEventHandler? = null

        fun getInstance(context: Context): BandEventHandler =
            instance ?: synchronized(this) {
                instance ?: BandEventHandler(context.applicationContext).also { instance = it }
            }
    }
}
