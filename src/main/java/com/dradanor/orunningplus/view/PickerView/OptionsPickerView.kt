/*
 * Builds a dialog with one NumberPicker wheel for each given list, placed side by side in a
 * centred row, and passes the chosen indexes to the listener when OK is pressed. Each call to show
 * rebuilds the wheels from the lists it gets. The OK handler reads the wheels only at the moment
 * it fires.
 */
package com.dradanor.orunningplus.view.PickerView

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener

/** Options picker: one or two wheel columns of strings in a dialog; OK reports the picked indexes. */
class OptionsPickerView(private val context: Context, private val listener: OnOptionsSelectListener) {
    /**
     * Filled by show and read by the OK handler; it is cleared at the start of each show, so it
     * holds only the wheels of the latest dialog.
     */
    private val wheels = ArrayList<NumberPicker>()

    fun show(title: String, first: List<String>, second: List<String>?, sel1: Int, sel2: Int): AlertDialog {
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        wheels.clear()
        // A null second list drops the second wheel, so the dialog has one or two columns; with
        // one, OK reports 0 as the second index.
        listOfNotNull(first to sel1, second?.let { it to sel2 }).forEach { (items, sel) ->
            wheels += NumberPicker(context).apply {
                minValue = 0
                maxValue = items.size - 1
                displayedValues = items.toTypedArray()
                // The preset is clamped to the list, e.g. sel 7 with 5 items starts the wheel at
                // index 4.
                value = sel.coerceIn(0, items.size - 1)
                row.addView(this)
            }
        }
        return AlertDialog.Builder(context).setTitle(title).setView(row)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener.onOptionsSelect(wheels[0].value, wheels.getOrNull(1)?.value ?: 0, 0, row)
            }.show()
    }
}
