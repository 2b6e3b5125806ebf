package com.dradanor.orunningplus;

import android.app.Application;
import android.content.Context;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.service.BleService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The application. Java on purpose: the static field {@code context} and the static method
 * {@code context()} share a name. Everything here is set before the first Activity is built.
 */
public class OSportApplciation extends Application {
    public static Context context;
    public static OSportApplciation instance;
    private static FirebaseRemoteConfig remoteConfig;

    public static Context getContext() {
        return context;
    }

    public static Context context() {
        return context;
    }

    /** Remote config answering from the in-app defaults (res/xml/remote_config_defaults.xml). */
    public static synchronized FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaultsAsync(context, R.xml.remote_config_defaults);
        }
        return remoteConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // The first pages read the service while they are being constructed.
        BleService.instance = new BleService();
    }
}
