/*
 * Applies a choice from the option picker to the reminder settings screen, and optionType decides
 * which fields change. Type zero parses the first list's entry as the reminder interval. The
 * screen's start and end type values parse an hour from the first list and a minute from the
 * second, build display text and store it on the activity. Parsed values go into public fields of
 * the activity, and the matching text view is updated last. Any other type returns without
 * changes.
 */
package app.reminder.ui;

import android.view.View;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity;
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OptionPickListener implements OnOptionsSelectListener {

    public final int optionType;
    public final ReminderSetActivity activity;
    /**
     * Entries must be strings that parse as integers, or Integer.parseInt throws
     * NumberFormatException.
     */
    public final List firstOptions;
    public final String unit;
    public final List secondOptions;
    public final String separator;

    public 	OptionPickListener(ReminderSetActivity activity, int optionType, List firstOptions,
                                  String unit, List secondOptions, String separator){
        this.activity = activity;
        this.optionType = optionType;
        this.firstOptions = firstOptions;
        this.unit = unit;
        this.secondOptions = secondOptions;
        this.separator = separator;
    }

    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, View view) {
        ThemeTextView textView;
        String text;
        int type = optionType;
        Objects.requireNonNull(activity);
        // This check comes before the start and end checks, so if either of those type values were
        // zero the interval branch would take it.
        if (type == 0) {
            Intrinsics.checkNotNull(firstOptions);
            activity.interval = Integer.parseInt((String) firstOptions.get(options1));
            textView = (ThemeTextView) activity.findCachedViewById(R.id.tv_time_interval);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_time_interval");
            // Example: entry "30" with unit "min" shows "30 min".
            text = activity.interval + " " + unit;
        } else {
            if (type == activity.startTimeType) {
                Intrinsics.checkNotNull(firstOptions);
                activity.startHour = Integer.parseInt((String) firstOptions.get(options1));
                Intrinsics.checkNotNull(secondOptions);
                activity.startMinute = Integer.parseInt((String) secondOptions.get(options2));
                // Example: hour "8" and minute "05" store startMinute 5, so with separator ":" and
                // unit "h" the text is "8 : 5 h"; leading zeros are lost.
                String range = activity.startHour + " " + separator + " " + activity.startMinute + " " + unit;
                Objects.requireNonNull(activity);
                Intrinsics.checkNotNullParameter(range, "<set-?>");
                activity.startTimeText = range;
                textView = (ThemeTextView) activity.findCachedViewById(R.id.tv_time_start);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_time_start");
                text = activity.startTimeText;
            } else {
                if (type != activity.endTimeType) {
                    return;
                }
                Intrinsics.checkNotNull(firstOptions);
                activity.endHour = Integer.parseInt((String) firstOptions.get(options1));
                Intrinsics.checkNotNull(secondOptions);
                activity.endMinute = Integer.parseInt((String) secondOptions.get(options2));
                String endRange = activity.endHour + " " + separator + " " + activity.endMinute + " " + unit;
                Objects.requireNonNull(activity);
                Intrinsics.checkNotNullParameter(endRange, "<set-?>");
                activity.endTimeText = endRange;
                textView = (ThemeTextView) activity.findCachedViewById(R.id.tv_time_end);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_time_end");
                text = activity.endTimeText;
            }
        }
        // Every branch that did not return ends here.
        textView.setText(text);
    }
}
