package core.common.base.utils.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** The number in a DecimalFormat pattern, always with '.' as the decimal separator. */
fun Float.formatDecimal(pattern: String): String = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(this)
