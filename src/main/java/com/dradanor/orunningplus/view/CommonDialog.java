/*
 * A confirm dialog with its own layout. The constructor binds the title and message views and
 * routes both buttons to the listener, if one is set. The setters return this, so callers can
 * chain them before show.
 */
package com.dradanor.orunningplus.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dradanor.blaupunktcoach.R;

/**
 * A confirm dialog with a title, a message and OK/Cancel. The buttons call the
 * OnClickBottomListener, which decides when to dismiss; without one, either button dismisses.
 */
public class CommonDialog extends Dialog {
    public interface OnClickBottomListener {
        void onCancelClick();

        void onOkClick();
    }

    private final TextView titleView;
    private final TextView messageView;
    private OnClickBottomListener listener;

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        titleView = findViewById(R.id.tv_common_title);
        messageView = findViewById(R.id.tv_common_message);
        // With a listener set, the dialog stays open unless the listener dismisses it.
        findViewById(R.id.btn_common_ok).setOnClickListener(v -> {
            if (listener != null) listener.onOkClick();
            else dismiss();
        });
        findViewById(R.id.btn_common_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancelClick();
            else dismiss();
        });
    }

    /**
     * Overloads Dialog.setTitle. Only a String argument reaches this text view; a CharSequence
     * selects Dialog's own setTitle, which sets the hidden window title instead.
     */
    public CommonDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }
}
