package com.dradanor.orunningplus.view.PickerView.listener;

import android.view.View;

/** Receives the picked index of each wheel column (unused columns give 0). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
