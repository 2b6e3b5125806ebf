/*
 * Keeps one SoundPlayer per asset path in a synchronized map. play always releases any earlier
 * MediaPlayer first, so one instance never plays two sounds at once.
 */
package app.shared.core.util

import android.content.Context
import android.media.MediaPlayer

/** Plays one sound file from the assets; one player per asset path. */
class SoundPlayer private constructor(private val assetPath: String) {
    private var player: MediaPlayer? = null

    fun play(context: Context) {
        stopPlayback(context)
        // The asset descriptor can be closed once setDataSource returns, so use closes it here.
        context.assets.openFd(assetPath).use { fd ->
            player = MediaPlayer().apply {
                setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                // prepare is synchronous, so play blocks until the asset is ready.
                prepare()
                start()
            }
        }
    }

    fun stopPlayback(context: Context) {
        player?.run {
            if (isPlaying) stop()
            release()
        }
        player = null
    }

    companion object {
        private val players = HashMap<String, SoundPlayer>()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, assetPath: String) = players.getOrPut(assetPath) { SoundPlayer(assetPath) }
    }
}
