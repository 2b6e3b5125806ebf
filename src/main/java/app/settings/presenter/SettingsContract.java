/*
 * Presenter contract for the settings screen, tied to SettingsView, adding one row-building call.
 */
package app.settings.presenter;

import android.app.Activity;

import com.dradanor.orunningplus.bean.SettingItem;

import app.base.BasePresenter;

import java.util.List;

public interface SettingsContract extends BasePresenter<SettingsView> {

    List<SettingItem> getSettingItems(Activity context);
}
