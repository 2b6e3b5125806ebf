/*
 * Row-click listener that only logs whether the tapped row's sb_item switch is checked. It changes
 * neither the switch nor any setting and keeps no state, so one INSTANCE is shared.
 */
package app.settings.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;
import com.suke.widget.SwitchButton;

import app.util.AppLogger;

public final class SwitchStateLogger implements BaseQuickAdapter.OnItemClickListener {
    public static final SwitchStateLogger INSTANCE = new SwitchStateLogger();

    @Override
    public final void onItemClick(BaseQuickAdapter _adapter, View _view, int position) {
        SwitchButton switchButton = _view.findViewById(R.id.sb_item);
        AppLogger.Companion.log(" switchButton.isChecked  " + switchButton.isChecked());
    }
}
