package core.ext.math.number.util

import java.math.BigDecimal
import java.math.RoundingMode

/** Division that gives 0 for a zero divisor. */
object MathUtils {
    fun divide(a: Number, b: Number): Double = if (b.toDouble() == 0.0) 0.0 else a.toDouble() / b.toDouble()

    /** a / b rounded half up to scale decimals. */
    fun divideWithScale(a: Int, b: Int, scale: Int): Number =
        if (b == 0) 0 else BigDecimal(a).divide(BigDecimal(b), scale, RoundingMode.HALF_UP)
}
