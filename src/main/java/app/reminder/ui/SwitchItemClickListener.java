/*
 * Shared stateless item-click handler for a quick-adapter list. It finds the switch inside the
 * tapped row and only logs whether it is checked.
 */
package app.reminder.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;
import com.suke.widget.SwitchButton;

import app.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchItemClickListener implements
        BaseQuickAdapter.OnItemClickListener {

    public static final SwitchItemClickListener INSTANCE = new SwitchItemClickListener();

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row must contain R.id.sb_item, otherwise the null check throws.
        SwitchButton button = view.findViewById(R.id.sb_item);
        Intrinsics.checkNotNullExpressionValue(button, "switchButton");
        AppLogger.Companion.log( " switchButton.isChecked  " + button.isChecked());
    }
}
