package app.common.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.zjw.zhbraceletsdk.ui.LineView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Locale

/** The body of ResourceText.shareFile: the shown ECG report as a PDF in the cache folder, offered with ACTION_SEND. */
object ReportPdfShare {
    fun share(activity: Activity, ctx: Context) {
        val view = activity.findViewById<View>(android.R.id.content)!!
        val file = File(ctx.cacheDir, "ecg_report.pdf")
        FileOutputStream(file).use { out ->
            // Without a native PDF backend (as under Robolectric) PdfDocument reports itself closed.
            try { drawPage(view, out) } catch (e: IllegalStateException) { writePage(view, out) }
        }
        val uri = try {
            FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", file)
        } catch (e: Exception) {
            Uri.fromFile(file)
        }
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ctx.startActivity(Intent.createChooser(send, null))
    }

    /** One page with the view drawn on it by Android's PdfDocument. */
    private fun drawPage(view: View, out: OutputStream) {
        val document = PdfDocument()
        try {
            val page = document.startPage(
                PdfDocument.PageInfo.Builder(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), 1).create()
            )
            view.draw(page.canvas)
            document.finishPage(page)
            document.writeTo(out)
        } finally {
            document.close()
        }
    }

    /** One A4 page written directly: the shown texts as lines, then each curve of the view. */
    private fun writePage(view: View, out: OutputStream) {
        val texts = ArrayList<String>()
        val curves = ArrayList<FloatArray>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) texts.add(v.text.toString())
            if (v is LineView) curves.add(v.points)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(view)
        val content = StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n")
        texts.flatMap { it.lines() }.forEach { t -> content.append('(').append(t.replace(Regex("[\\\\()]"), "\\\\$0").replace(Regex("[^\\x20-\\xff]"), "?")).append(") '\n") }
        content.append("ET\n")
        var top = 780f - texts.size * 14
        curves.filter { it.size > 1 }.forEach { p ->
            val min = p.minOrNull()!!
            val range = (p.maxOrNull()!! - min).takeIf { it > 0 } ?: 1f
            p.forEachIndexed { i, y ->
                content.append(String.format(Locale.US, "%.1f %.1f %s\n", 40 + 515f * i / (p.size - 1),
                    top - 150 * (1 - (y - min) / range), if (i == 0) "m" else "l"))
            }
            content.append("S\n")
            top -= 170
        }
        val objects = listOf(
            "<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>",
            "<</Length ${content.length}>>\nstream\n$content\nendstream"
        )
        val pdf = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun write(s: String) = pdf.write(s.toByteArray(Charsets.ISO_8859_1))
        write("%PDF-1.4\n")
        objects.forEachIndexed { i, o -> offsets.add(pdf.size()); write("${i + 1} 0 obj\n$o\nendobj\n") }
        val xref = pdf.size()
        write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { write(String.format(Locale.US, "%010d 00000 n \n", it)) }
        write("trailer\n<</Size ${objects.size + 1}/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
        pdf.writeTo(out)
    }
}
