/*
 * Tells whether the int array holds the value, by a linear scan through IntArray.contains.
 */
package tools.common.array

object ArrayUtils {
    fun containsValue(array: IntArray, value: Int) = array.contains(value)
}
