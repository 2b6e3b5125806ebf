/*
 * View contract for the settings screen, which receives the built item list.
 */
package app.settings.presenter2;

import com.dradanor.orunningplus.bean.SettingItem;

import java.util.List;

import app.base.BaseView;

public interface SettingsView extends BaseView {

    void showSettings(List<SettingItem> odlItems);
}
