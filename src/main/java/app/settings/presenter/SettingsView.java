/*
 * Empty view type for the settings screen, adding nothing to BaseView.
 */
package app.settings.presenter;

import app.base.BaseView;

public interface SettingsView extends BaseView {
}
