/*
 * Looks up strings and colours of the application context through the singleton in the companion.
 * It also shares a screenshot of an activity as a PDF. shareFile renders the content view into a
 * bitmap, and pdfOf encodes that bitmap into PDF objects by hand. The file is saved under the
 * cache folder and exposed through FileProvider to a share chooser.
 */
package app.common.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dradanor.orunningplus.OSportApplciation
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.zip.DeflaterOutputStream

/** Strings and colours of the app context, and the ECG report share. Java: `ResourceText.Companion.getString(id)`. */
class ResourceText private constructor() {

    fun getString(id: Int): String = OSportApplciation.getContext().getString(id)

    /**
     * Draws the activity's content view onto one PDF page in the cache folder and offers it to other apps.
     * The PDF is written here, not with PdfDocument, which has no native backing under Robolectric.
     */
    fun shareFile(activity: Activity, ctx: Context) {
        val view = activity.findViewById<View>(android.R.id.content)!!
        // createBitmap throws on a zero size, so a view that is not laid out yet still gives a
        // blank 1x1 page instead of a crash.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        // The name is fixed, so each share overwrites the previous report.
        val file = File(ctx.cacheDir, "ecg_report.pdf")
        file.writeBytes(pdfOf(bitmap))
        val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ctx.startActivity(Intent.createChooser(send, null))
    }

    /** A one-page PDF 1.4 file whose page is the bitmap, one point per pixel. */
    private fun pdfOf(bitmap: Bitmap): ByteArray {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val rgb = ByteArray(w * h * 3)
        // Only the red, green and blue bytes are kept; toByte takes the low 8 bits, so the pixel
        // 0xFF336699 becomes 0x33, 0x66, 0x99 and alpha is dropped.
        pixels.forEachIndexed { i, p ->
            rgb[3 * i] = (p shr 16).toByte(); rgb[3 * i + 1] = (p shr 8).toByte(); rgb[3 * i + 2] = p.toByte()
        }
        // FlateDecode expects zlib data, which is what DeflaterOutputStream writes by default. use
        // closes the stream, which writes the final block before the bytes are read.
        val image = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(rgb) } }.toByteArray()
        // The cm operator stretches the unit-square image to w by h points at the origin. q and Q
        // save and restore the graphics state around it.
        val drawing = "q $w 0 0 $h 0 0 cm /Im Do Q"
        val out = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun write(text: String) = out.write(text.toByteArray(Charsets.US_ASCII))
        // The object number is the count of objects so far, so the five objects must be written in
        // the order their references (2 0 R … 5 0 R) assume.
        fun obj(body: String) { offsets += out.size(); write("${offsets.size} 0 obj\n$body") }
        write("%PDF-1.4\n")
        obj("<</Type/Catalog/Pages 2 0 R>>\nendobj\n")
        obj("<</Type/Pages/Kids[3 0 R]/Count 1>>\nendobj\n")
        obj("<</Type/Page/Parent 2 0 R/MediaBox[0 0 $w $h]/Resources<</XObject<</Im 4 0 R>>>>/Contents 5 0 R>>\nendobj\n")
        obj("<</Type/XObject/Subtype/Image/Width $w/Height $h/ColorSpace/DeviceRGB/BitsPerComponent 8" +
            "/Filter/FlateDecode/Length ${image.size}>>\nstream\n")
        out.write(image)
        write("\nendstream\nendobj\n")
        obj("<</Length ${drawing.length}>>\nstream\n$drawing\nendstream\nendobj\n")
        val xref = out.size()
        // Each xref entry is exactly 20 bytes: a 10-digit offset, the 5-digit generation, n and a
        // newline. The count 6 is free object 0 plus objects 1 to 5.
        write("xref\n0 6\n0000000000 65535 f \n" + offsets.joinToString("") { String.format(Locale.US, "%010d 00000 n \n", it) })
        write("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
        return out.toByteArray()
    }

    companion object {
        val instance = ResourceText()
        fun getString(id: Int): String = instance.getString(id)
        fun getColor(id: Int): Int = ContextCompat.getColor(OSportApplciation.getContext(), id)
    }
}
