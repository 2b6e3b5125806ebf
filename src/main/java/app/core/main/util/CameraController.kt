package app.core.main.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.camera.CameraActivity

/**
 * Band-initiated camera actions (band statuses 52 open, 53 close, 54 shutter). The open camera
 * screen registers itself as [listener] and sets it back to null when it goes away.
 */
class CameraController private constructor() {
    interface Listener {
        fun close()
        fun takePicture()
    }

    @Volatile
    var listener: Listener? = null

    /** Opens the camera screen from outside any activity; isPhoneOPen = false marks the band as the opener. */
    fun open() {
        val context = OSportApplciation.getContext()
        context.startActivity(Intent(context, CameraActivity::class.java)
            .putExtra("isPhoneOPen", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun close() = onMain { it.close() }

    fun takePicture() = onMain { it.takePicture() }

    // SDK callbacks may come from a Bluetooth thread; the camera screen is driven on the main thread.
    private fun onMain(action: (Listener) -> Unit) {
        Handler(Looper.getMainLooper()).post { listener?.let(action) }
    }

    companion object {
        val instance = CameraController()
    }
}
