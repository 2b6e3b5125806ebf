package app.settings.presenter2;

import android.content.Context;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.SettingItem;

import app.base.BaseView;
import app.support.shared.helpers.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SettingClickListener;

import kotlin.collections.CollectionsKt;

/**
 * Holds at most one view between attachView and detachView. loadSettings does nothing while no
 * view is attached.
 */
public final class SettingsPresenterImpl implements SettingsPresenter {

    public SettingsView view;

    @Override
    public void loadSettings(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        if (view != null) {
            // Each item's array position equals the id given to its SettingClickListener. Keep the
            // two in step when reordering or adding items.
            SettingItem[] items = new SettingItem[4];
            SettingsView settingsView = view;
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            Context appContext = OSportApplciation.context;
            String displayTitle = StringUtils.resourceString(R.string.settings_display, "getContext().resources.getString(id)");
            items[0] = new SettingItem(R.mipmap.settings_display, displayTitle, false,
                    new SettingClickListener(0, mContext));

            String sedentaryTitle = StringUtils.resourceString(R.string.settings_sedentary, "getContext().resources.getString(id)");
            items[1] = new SettingItem(R.mipmap.settings_sedentary, sedentaryTitle, false,
                    new SettingClickListener(1, mContext));
            String disturbTitle = StringUtils.resourceString(R.string.settings_disturb, "getContext().resources.getString(id)");
            items[2] = new SettingItem(R.mipmap.settings_disturb, disturbTitle, false,
                    new SettingClickListener(2, mContext));
            String wakeUpTitle = StringUtils.resourceString(R.string.settings_wake_up, "getContext().resources.getString(id)");
            items[3] = new SettingItem(R.mipmap.settings_smartwakeup, wakeUpTitle, false,
                    new SettingClickListener(3, mContext));
            settingsView.showSettings(CollectionsKt.listOf(items));
        }
    }

    @Override
    public void attachView(BaseView rootView) {
        // A view that is not a SettingsView throws ClassCastException here, before anything is
        // stored.
        Intrinsics.checkNotNullParameter((SettingsView) rootView, "mRootView");
        this.view = (SettingsView) rootView;
    }

    @Override
    public void detachView() {
        // After this, loadSettings returns without building any items.
        view = null;
    }
}
