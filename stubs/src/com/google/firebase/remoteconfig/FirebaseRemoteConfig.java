// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not in the
// build. There is no config server here: a fetch brings the values last given to setServerValues
// (none unless a test gives some), activateFetched makes them the ones in
// effect, and any other key reads the default the app set (setDefaultsAsync with a <defaultsMap>
// XML resource), else 0, "" or false. Only the members the app calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private static final Map<String, String> serverValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads the key/value entries of a defaultsMap XML resource of the running application.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Context context = currentApplication();
            if (context != null) {
                readDefaults(context.getResources().getXml(resourceId));
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Stand-in only: the values the config server answers from now on (replacing earlier ones).
     */
    public static synchronized void setServerValues(Map<String, String> values) {
        serverValues.clear();
        serverValues.putAll(values);
    }

    /**
     * Completes successfully with the server values of the moment.
     */
    public Task<Void> fetch() {
        synchronized (FirebaseRemoteConfig.class) {
            fetched.clear();
            fetched.putAll(serverValues);
        }
        return Tasks.forResult(null);
    }

    /**
     * Makes the fetched values the ones in effect (the server's whole set, so a key it no longer
     * gives falls back to its default); false when the fetch brought nothing.
     */
    public synchronized boolean activateFetched() {
        active.clear();
        active.putAll(fetched);
        return !fetched.isEmpty();
    }

    private synchronized String value(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public long getLong(String key) {
        String value = value(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
    }

    private synchronized void readDefaults(XmlResourceParser parser) throws Exception {
        String tag = null;
        String key = null;
        String value = null;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } finally {
            parser.close();
        }
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
