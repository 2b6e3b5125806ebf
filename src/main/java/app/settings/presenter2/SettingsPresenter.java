/*
 * Presenter contract for the settings list, adding loading to attach and detach.
 */
package app.settings.presenter2;

import android.content.Context;

import app.base.BasePresenter;

public interface SettingsPresenter extends BasePresenter<SettingsView> {

    void loadSettings(Context mContext);
}
