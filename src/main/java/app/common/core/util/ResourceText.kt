package app.common.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dradanor.orunningplus.OSportApplciation
import java.io.File
import java.io.FileOutputStream

/** Strings and colours of the app context, and the ECG report share. Java: `ResourceText.Companion.getString(id)`. */
class ResourceText private constructor() {

    fun getString(id: Int): String = OSportApplciation.getContext().getString(id)

    /**
     * Draws the activity's content view onto one PDF page in the cache folder and offers it to other apps.
     * A content URI is used when the manifest declares a FileProvider for "<package>.fileprovider".
     */
    fun shareFile(activity: Activity, ctx: Context) {
        val view = activity.findViewById<View>(android.R.id.content)!!
        val document = PdfDocument()
        val page = document.startPage(
            PdfDocument.PageInfo.Builder(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), 1).create()
        )
        view.draw(page.canvas)
        document.finishPage(page)
        val file = File(ctx.cacheDir, "ecg_report.pdf")
        FileOutputStream(file).use { document.writeTo(it) }
        document.close()
        val uri = try {
            FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ctx.startActivity(Intent.createChooser(send, null))
    }

    companion object {
        val instance = ResourceText()
        fun getString(id: Int): String = instance.getString(id)
        fun getColor(id: Int): Int = ContextCompat.getColor(OSportApplciation.getContext(), id)
    }
}
