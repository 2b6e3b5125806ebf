// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): no server; getString
// answers from the in-app defaults set with setDefaultsAsync(R.xml...), which use Firebase's defaultsMap XML format.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads entries of a defaultsMap XML resource: entry/key and entry/value. */
    public void setDefaultsAsync(Context context, int xmlRes) {
        try (XmlResourceParser p = context.getResources().getXml(xmlRes)) {
            String tag = null, key = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) tag = p.getName();
                else if (ev == XmlPullParser.END_TAG) tag = null;
                else if (ev == XmlPullParser.TEXT && "key".equals(tag)) key = p.getText().trim();
                else if (ev == XmlPullParser.TEXT && "value".equals(tag) && key != null) values.put(key, p.getText().trim());
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad remote config defaults", e);
        }
    }

    /** No server here: the defaults stay the active values. */
    public void fetch() {
    }

    /** The value of key, or "" when there is none (as Firebase does). */
    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }
}
