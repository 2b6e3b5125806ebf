package app.settings.dialog;

import com.dradanor.orunningplus.function.main.settings.SettingsFragment;

/** The settings page whose device part the disconnect dialog refreshes. */
public final class SettingsOwner {
    public final SettingsFragment fragment;

    public SettingsOwner(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
