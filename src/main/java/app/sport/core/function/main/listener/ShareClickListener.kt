/*
 * On a tap, renders the fragment's page onto a white bitmap, inserts it into the device's image
 * gallery through MediaStore and opens a share chooser for the stored image's content URI.
 */
package app.sport.core.function.main.listener

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.util.AppLogger
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/** Shares a picture of the page: draws it into a bitmap, stores it in the gallery and offers it to share. */
class ShareClickListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val page = fragment.view ?: return
        // A page that has not been laid out yet has zero size, and Bitmap.createBitmap throws for
        // a zero width or height.
        if (page.width == 0 || page.height == 0) return
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.also { page.draw(it) }
        val ctx = fragment.requireContext()
        try {
            // insertImage returns null when the insert fails, and then nothing is shared.
            val uri = MediaStore.Images.Media.insertImage(ctx.contentResolver, bitmap, "today", null) ?: return
            val send = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
            fragment.startActivitySafely(Intent.createChooser(send, ctx.getString(R.string.today_share)))
        } catch (e: SecurityException) {
            AppLogger.log("share failed $e")
        }
    }
}
