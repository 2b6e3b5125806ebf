/*
 * Handles a tap on a dial row. If no send is running, it marks the fragment as sending, animates
 * that row's send button, picks the tapped item's file path and hands it to
 * ClockFaceFragment.sendDial. The fragment's isSending flag acts as the shared lock; this class
 * sets it but never clears it.
 */
package app.clockface.dial;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.DialBean;
import com.dradanor.orunningplus.bean.LocalDialBean;
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment;
import com.dradanor.orunningplus.view.ArrowDownloadButton;

import app.util.AppLogger;

public final class DialItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final ClockFaceFragment fragment;

    public DialItemClickListener(ClockFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap while a send is in progress only shows a toast, so this listener refuses
        // overlapping sends.
        if (fragment.isSending) {
            String string = fragment.getString(R.string.dial_send_tip);
            fragment.showToast(string);
        } else {
            fragment.sendPosition = position;
            fragment.isSending = true;
            // The button is looked up inside the tapped row's view, so only that row animates; a
            // row without it skips the animation.
            fragment.sendButton = view.findViewById(R.id.adb_send);

            ArrowDownloadButton button = fragment.sendButton;
            if (button != null) {
                button.startAnimating();
            }

            Object item = adapter.getData().get(fragment.sendPosition);
            AppLogger.Companion.log("推送表盘  " + item);
            String data_url = null;
            String local_url = null;
            // The remote path wins when non-null, otherwise the local one is used. An item of
            // neither type passes null to sendDial.
            if (item instanceof DialBean.DataBean) {
                data_url = ((DialBean.DataBean) item).getFilePath();
            }
            if (item instanceof LocalDialBean) {
                local_url = ((LocalDialBean) item).getFilePath();
            }
            ClockFaceFragment.sendDial(fragment, data_url == null ? local_url : data_url);
        }
    }
}
