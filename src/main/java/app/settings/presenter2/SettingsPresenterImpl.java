/*
 * Builds the four entries of the settings menu and hands them to the attached view. attachView
 * must run first, because loadSettings does nothing while no view is held. detachView clears the
 * reference, so later loads are ignored.
 */
package app.settings.presenter2;

import android.content.Context;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.SettingItem;

import app.base.BaseView;
import app.common.core.util.ResourceText;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class SettingsPresenterImpl implements SettingsPresenter {

    public SettingsView view;

    @Override
    public void loadSettings(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        if (view != null) {
            // Each item gets an icon, a localized title, false for the flag, and a click listener
            // whose index from 0 to 3 matches its position in the list.
            SettingItem[] items = new SettingItem[4];
            String displayTitle = ResourceText.Companion.getString(R.string.settings_display);
            items[0] = new SettingItem(R.mipmap.settings_display, displayTitle, false,
                    new SettingClickListener(0, mContext));

            String sedentaryTitle = ResourceText.Companion.getString(R.string.settings_sedentary);
            items[1] = new SettingItem(R.mipmap.settings_sedentary, sedentaryTitle, false,
                    new SettingClickListener(1, mContext));
            String disturbTitle = ResourceText.Companion.getString(R.string.settings_disturb);
            items[2] = new SettingItem(R.mipmap.settings_disturb, disturbTitle, false,
                    new SettingClickListener(2, mContext));
            String wakeUpTitle = ResourceText.Companion.getString(R.string.settings_wake_up);
            items[3] = new SettingItem(R.mipmap.settings_smartwakeup, wakeUpTitle, false,
                    new SettingClickListener(3, mContext));
            view.showSettings(CollectionsKt.listOf(items));
        }
    }

    @Override
    public void attachView(BaseView rootView) {
        Intrinsics.checkNotNullParameter(rootView, "mRootView");
        // The cast throws ClassCastException if the attached view does not implement SettingsView.
        this.view = (SettingsView) rootView;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
