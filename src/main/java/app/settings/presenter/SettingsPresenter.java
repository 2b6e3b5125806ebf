/*
 * Presenter for the settings screen. It builds the row list and gives rows a connection-aware way
 * to open screens. Each clickable row carries a SettingClickAction that calls back into
 * startActivityOfClass or startActivityIfConnected. These either start the activity or, when the
 * screen needs a watch and BleService reports no connection, post BLUETOOTH_NOT_CONNECT on the
 * EventBus.
 */
package app.settings.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.service.BleService;

import app.base.BaseView;
import app.event.EventMessage;
import app.util.PreferenceUtils;
import app.common.core.util.ResourceText;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingsPresenter implements SettingsContract {
    /**
     * Set by attachView; detachView leaves it in place.
     */
    public SettingsView rootView;

    @Override public void attachView(BaseView baseView) {
        // The cast throws ClassCastException for any BaseView that is not a SettingsView.
        SettingsView view = (SettingsView) baseView;
        rootView = view;
    }

    @Override public List<SettingItem> getSettingItems(Activity context) {
        // Builds eleven rows in display order: profile, goal, connect, find device, Google Fit,
        // notifications, weather, camera, advanced, help and privacy. Find device carries the
        // "FIND_DEVICE" string instead of an action. Google Fit is the only row passing true, plus
        // its stored GOOGLE_FIT_IS_OPEN state, which defaults to off. Action indexes follow
        // display order except privacy, which uses 0 though it is listed last.
        return CollectionsKt.listOf(new SettingItem(R.mipmap.my_profile_name, ResourceText.Companion.getString(R.string.settings_profile), false, new SettingClickAction(1,this,context)), new SettingItem(R.mipmap.information_goal, ResourceText.Companion.getString(R.string.dailygoal), false, new SettingClickAction(2,this,context)), new SettingItem(R.mipmap.today_connect, ResourceText.Companion.getString(R.string.settings_conn), false, new SettingClickAction(3,this,context)), new SettingItem(R.mipmap.settings_find, ResourceText.Companion.getString(R.string.settings_find), false, "FIND_DEVICE"), new SettingItem(R.mipmap.settings_googlefit, ResourceText.Companion.getString(R.string.settings_googlefit), true, PreferenceUtils.INSTANCE.getBoolean("GOOGLE_FIT_IS_OPEN", false), new GoogleFitSwitchAction(context)), new SettingItem(R.mipmap.settings_notification, ResourceText.Companion.getString(R.string.settings_notifi), false, new SettingClickAction(4,this,context)), new SettingItem(R.mipmap.settings_weather, ResourceText.Companion.getString(R.string.settings_weather), false, new SettingClickAction(5,this,context)), new SettingItem(R.mipmap.settings_camera, ResourceText.Companion.getString(R.string.settings_camera), false, new SettingClickAction(6,this,context)), new SettingItem(R.mipmap.settings_advanced_settings, ResourceText.Companion.getString(R.string.settings_advanced), false, new SettingClickAction(7,this,context)), new SettingItem(R.mipmap.settings_help, ResourceText.Companion.getString(R.string.settings_help), false, new SettingClickAction(8,this,context)), new SettingItem(R.mipmap.settings_privacy, ResourceText.Companion.getString(R.string.settings_privacy_policy), false, new SettingClickAction(0,this,context)));
    }

    @Override public void detachView() {
    }

    /**
     * With needConnect false the intent always starts; with true it starts only while
     * BleService.instance reports a connection.
     */
    public final void startActivityIfConnected(Context context, Intent intent, boolean needConnect) {
        if (needConnect && !BleService.instance.isConnected()) {
            EventBus.getDefault().post(new EventMessage("BLUETOOTH_NOT_CONNECT"));
        } else {
            context.startActivity(intent);
        }
    }

    public final void startActivityOfClass(Context context, Class<? extends Activity> cls, boolean needConnect) {
        Intent intent;
        // Same check as startActivityIfConnected, but the intent is built from the class with no
        // extras; both branches build the same intent.
        if (needConnect) {
            if (!BleService.instance.isConnected()) {
                EventBus.getDefault().post(new EventMessage("BLUETOOTH_NOT_CONNECT"));
                return;
            }
            intent = new Intent(context, cls);
        } else {
            intent = new Intent(context, cls);
        }
        context.startActivity(intent);
    }
}
