/*
 * Runs the action for one settings row. By index it opens a screen through SettingsPresenter,
 * which refuses screens that need a watch connection while Bluetooth is down. Index 0 builds a
 * localized privacy-policy web page from remote config. Indexes 1 to 8 open profile, goal,
 * connect, notifications, weather, camera, system settings and help.
 */
package app.settings.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.camera.CameraActivity;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.goal.GoalActivity;
import com.dradanor.orunningplus.function.help.HelpActivity;
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.dradanor.orunningplus.function.weather.WeatherSelectActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import app.constant.IntentKeys;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action for one settings row; mIndex picks the target.
 */
public final class SettingClickAction implements Function0<Unit> {
    public final SettingsPresenter presenter;
    public final Activity context;
    /**
     * Valid values are 0 through 8, and SettingsPresenter.getSettingItems assigns each of them
     * exactly once.
     */
    public final int mIndex;

    public SettingClickAction(int index, SettingsPresenter presenter, Activity context) {
        mIndex = index;
        this.presenter = presenter;
        this.context = context;
    }

    @Override public final Unit invoke() {
        switch (mIndex) {
            case 0: {
                Intent intent = new Intent(context, WebViewActivity.class);
                OSportApplciation.getRemoteConfig().fetch();
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                // the remote URL carries a "-xx.html" placeholder for the language code
                String languageSuffix = "-" + language + ".html";
                String url = OSportApplciation.getRemoteConfig().getString("privacypolicy_url");
                // Example: language "de" and URL ".../policy-xx.html" give ".../policy-de.html". A
                // URL without the placeholder passes through unchanged.
                intent.putExtra(IntentKeys.URL, url.contains("-xx.html") ? url.replace("-xx.html", languageSuffix) : url);
                String title = OSportApplciation.getContext().getResources().getString(R.string.settings_privacy_policy);
                intent.putExtra("activity_action_title", title);
                // The privacy policy opens without a connection check, since needConnect is false.
                presenter.startActivityIfConnected(context, intent, false);
                return Unit.INSTANCE;
            }
            case 1:
                presenter.startActivityOfClass(context, UserInfoActivity.class, false);
                return Unit.INSTANCE;
            case 2:
                // Passing true here, as for notifications, weather and camera, means that without
                // a connection the presenter posts BLUETOOTH_NOT_CONNECT instead of opening the
                // screen.
                presenter.startActivityOfClass(context, GoalActivity.class, true);
                return Unit.INSTANCE;
            case 3:
                presenter.startActivityOfClass(context, ConnectActivity.class, false);
                return Unit.INSTANCE;
            case 4:
                presenter.startActivityOfClass(context, NotifiManagerActivity.class, true);
                return Unit.INSTANCE;
            case 5:
                presenter.startActivityOfClass(context, WeatherSelectActivity.class, true);
                return Unit.INSTANCE;
            case 6:
                // Camera goes through startActivityIfConnected because its intent carries the
                // isPhoneOPen extra, which startActivityOfClass cannot add.
                presenter.startActivityIfConnected(context, new Intent(context, CameraActivity.class).putExtra("isPhoneOPen", true), true);
                return Unit.INSTANCE;
            case 7:
                presenter.startActivityOfClass(context, SystemSetActivity.class, false);
                return Unit.INSTANCE;
            case 8:
                presenter.startActivityOfClass(context, HelpActivity.class, false);
                return Unit.INSTANCE;
            default:
                // Any index outside 0 to 8 ends here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }
}
