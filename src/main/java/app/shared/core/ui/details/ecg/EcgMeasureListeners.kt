package app.shared.core.ui.details.ecg

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.details.ecgDeatails.EcgMeasurActivity
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/** Per countdown tick (1..seconds), shows the seconds left in tv_count_down. */
class CountDownTickConsumer(private val activity: EcgMeasurActivity, private val seconds: Long) : Consumer<Long> {
    override fun accept(tick: Long) {
        activity.findViewById<TextView>(R.id.tv_count_down).text =
            activity.getString(R.string.connect_searching) + " " + (seconds - tick)
    }
}

/** At the end of the countdown: stops measuring, saves the samples and resets the button label. */
class CountDownCompleteAction(private val activity: EcgMeasurActivity, seconds: Long) : Action {
    override fun run() {
        activity.measuring = false
        activity.saveEcgData()
        activity.updateMeasureButton()
    }
}

/** The teaching dialog's OK button. */
class DismissDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}

/** The teaching dialog's second button: the teaching has been read, so it closes the dialog too. */
class GradeDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
