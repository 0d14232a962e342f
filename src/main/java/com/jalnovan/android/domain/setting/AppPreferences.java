package com.jalnovan.android.domain.setting;

import com.jalnovan.android.setting.ServerEnvironment;

/**
 * The app's own settings and the device facts sent with requests. Some values are read under two
 * names (getDeviceId and deviceId, getTheme and getThemeMode ...); each pair reads one value.
 */
public interface AppPreferences {

    /**
     * A random id made on first use and kept for the installation.
     */
    String getDeviceId();

    String deviceId();

    String getDeviceName();

    /**
     * The device os sent with logins: "android".
     */
    String getDeviceType();

    String getOsVersion();

    String getDeviceVersion();

    String deviceVersion();

    String getDeviceBrand();

    String getDeviceModel();

    String getAppVersion();

    String appVersion();

    String getLanguage();

    String getUserAgent();

    String clientId();

    String clientSecret();

    /**
     * The server environment this build talks to.
     */
    ServerEnvironment getEnvironment();

    int getTheme();

    int getThemeMode();

    /**
     * Topic list layout of the room forum: 100 (default), 101 card, 102 compact, 103 classic.
     */
    int getForumViewType();

    void setForumViewType(int viewType);

    /**
     * Topic list layout of the tag forum, same values as the forum view type.
     */
    int getTagType();

    void setTagType(int viewType);

    /**
     * Topic list layout of the first page tabs, same values as the forum view type.
     */
    int getTopicViewType();

    void setTopicViewType(int viewType);

    int getTypeTopicViewList();

    int getType();

    /**
     * True until the walk-through has been finished once.
     */
    boolean isFirstLaunch();

    void setFirstLaunch(boolean firstLaunch);

    /**
     * Seconds of the last successful cache update, 0 before the first.
     */
    long getLastFetchTime();

    void setFetchTime(long time);

    /**
     * Id of the last special event shown, empty before the first.
     */
    String getSpecialEventKey();

    void setSpecialEventKey(String key);

    /**
     * Set once the ban/report status has been checked for the signed-in member.
     */
    boolean isBanReportHandled();

    void setBanReportHandled(boolean handled);

    boolean isBanStatusChecked();

    void setBanStatusChecked(boolean checked);
}
