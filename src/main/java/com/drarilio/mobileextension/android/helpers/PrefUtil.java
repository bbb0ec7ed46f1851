/*
 * Keeps login details, app flags and SIP SDK settings in the app's default SharedPreferences,
 * through static getters and setters. Each one is bound to a single key constant and returns a
 * default while that key is unset. All access goes through three typed put/get pairs, so a key
 * must always be written and read with the same type. The logged-in flag is the exception: it
 * lives in a static field. isShowedAlert and isClearData are one-shot flags that change their
 * stored value on first read.
 */
package com.drarilio.mobileextension.android.helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drarilio.mobileextension.android.App;
import com.drarilio.mobileextension.android.R;

import org.abtollc.sdk.AbtoPhoneCfg;

public class PrefUtil {
    private static final String LOGIN = "LOGIN";
    private static final String PASSWORD = "PASSWORD";
    private static final String DOMAIN = "DOMAIN";
    private static final String MISSED_CALLS = "MISSED_CALLS";

    //app configuration
    private static final String LOG_IN_AUTOMATICALLY = "LOG_IN_AUTOMATICALLY";
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";

    private static final String DISABLE_REGISTRATION = "DISABLE_REGISTRATION";
    private static final String REGISTERED = "REGISTERED";

    /**
     * Held only in memory, unlike the other values here, so it starts false in each new process.
     */
    private static boolean isLogged;


    //sdk configuration
    private static final String ENABLE_STUN = "ENABLE_STUN";
    private static final String STUN_SERVER = "STUN_SERVER";
    private static final String STUN_PORT = "STUN_PORT";
    private static final String ENABLE_ICE = "ENABLE_ICE";
    private static final String USER_AGENT = "USER_AGENT";
    private static final String SIP_PORT = "SIP_PORT";
    private static final String DOUBLE_REGISTRATION = "DOUBLE_REGISTRATION";
    private static final String SIGNALLING_TRANSPORT = "SIGNALLING_TRANSPORT";
    private static final String NETWORK_TYPE_LIST = "NETWORK_TYPE_LIST";
    private static final String REGISTRATION_PROXY = "REGISTRATION_PROXY";
    private static final String TRANSFER = "TRANSFER";
    private static final String AUTHENTICATION_ID = "AUTHENTICATION_ID";
    private static final String ENABLE_SRTP = "ENABLE_SRTP";
    private static final String ENABLE_RINGBACK_TONE = "ENABLE_RINGBACK_TONE";

    private static final String LOG_LEVEL = "LOG_LEVEL";

    private static final String CHECK_BATTERY_SAVE = "CHECK_BATTERY_SAVE";
    private static final String ALERT = "ALERT";

    private static final String CLEAR_DATA = "clear_data";

    public static void setLogin(String login) {
        put(LOGIN, login);
    }

    public static String getLogin() {
        return get(LOGIN, "");
    }

    public static void setPassword(String password) {
        put(PASSWORD, password);
    }

    public static String getPassword() {
        return get(PASSWORD, "");
    }

    public static void setDomain(String domain) {
        put(DOMAIN, domain);
    }

    public static String getDomain() {
        // This fixed default is returned until setDomain stores a value.
        return get(DOMAIN, "203.0.113.12");
    }

    public static void setMissedCalls(String missedCalls) {
        put(MISSED_CALLS, missedCalls);
    }


    public static String getMissedCalls() {
        return get(MISSED_CALLS, "");
    }

    public static void setAutoLogin(boolean autoLogin) {
        put(LOG_IN_AUTOMATICALLY, autoLogin);
    }

    public static boolean isAutoLogin() {
        return get(LOG_IN_AUTOMATICALLY, false);
    }

    public static void setDisableRegistration(boolean disableRegistration) {
        put(DISABLE_REGISTRATION, disableRegistration);
    }

    public static boolean isDisableRegistration() {
        return get(DISABLE_REGISTRATION, false);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        put(FIRST_LAUNCH, firstLaunch);
    }

    public static boolean isFirstLaunch() {
        return get(FIRST_LAUNCH, true);
    }

    public static boolean isRegistered() {
        return get(REGISTERED, false);
    }

    public static void setRegistered(boolean registered) {
        put(REGISTERED, registered);
    }

    public static void setLogged(boolean logged) {
        isLogged = logged;
    }

    public static boolean isLogged() {
        return isLogged;
    }

    //sdk configuration
    public static void setEnableStun(boolean b) {
        put(ENABLE_STUN, b);
    }

    public static boolean isEnableStun() {
        return get(ENABLE_STUN, false);
    }

    public static void setStunServer(String data) {
        put(STUN_SERVER, data);
    }

    public static String getStunServer() {
        return get(STUN_SERVER, "");
    }

    public static void setStunPort(String data) {
        put(STUN_PORT, data);
    }

    public static String getStunPort() {
        return get(STUN_PORT, "");
    }

    public static void setEnableIce(boolean b) {
        put(ENABLE_ICE, b);
    }

    public static boolean isEnableIce() {
        return get(ENABLE_ICE, false);
    }

    public static void setUserAgent(String data) {
        put(USER_AGENT, data);
    }

    public static String getUserAgent() {
        // The default comes from a string resource and is not stored; a value saved by
        // setUserAgent takes precedence.
        return get(USER_AGENT, App.getApp().getString(R.string.user_agent_def));
    }

    public static void setSipPort(String data) {
        put(SIP_PORT, data);
    }

    public static String getSipPort() {
        // The port is stored and returned as text, with "5060" when unset.
        return get(SIP_PORT, "5060");
    }

    public static void setDoubleRegistration(boolean b) {
        put(DOUBLE_REGISTRATION, b);
    }

    public static boolean isDoubleRegistration() {
        return get(DOUBLE_REGISTRATION, false);
    }

    public static void setSignallingTransport(int data) {
        put(SIGNALLING_TRANSPORT, data);
    }

    public static int getSignallingTransport() {
        // Stored as the int value of the SDK's transport enum; UDP's value is the default.
        return get(SIGNALLING_TRANSPORT, AbtoPhoneCfg.SignalingTransportType.UDP.getValue());
    }

    public static void setNetworkTypeList(String value) {
        put(NETWORK_TYPE_LIST, value);
    }

    public static String getNetworkTypeList() {
        // Like the user agent, the default is read from a string resource on each call until a
        // value is stored.
        return get(NETWORK_TYPE_LIST, App.getApp().getString(R.string.network_state_jarray));
    }

    public static void setRegistrationProxy(String registrationProxy) {
        put(REGISTRATION_PROXY, registrationProxy);
    }

    public static String getRegistrationProxy() {
        return get(REGISTRATION_PROXY, "");
    }

    public static void setTransfer(String transfer) {
        put(TRANSFER, transfer);
    }

    public static String getTransfer() {
        return get(TRANSFER, "*");
    }

    public static void setAuthenticationId(String authenticationId) {
        put(AUTHENTICATION_ID, authenticationId);
    }

    public static String getAuthenticationId() {
        // Returns null, not an empty string, when never set.
        return get(AUTHENTICATION_ID, null);
    }

    public static void setEnableSrtp(boolean srtp) {
        put(ENABLE_SRTP, srtp);
    }

    public static boolean isEnableSrtp() {
        return get(ENABLE_SRTP, false);
    }

    public static void setLogLevel(int logLevel) {
        put(LOG_LEVEL, logLevel);
    }

    public static int getLogLevel() {
        return get(LOG_LEVEL, 5);
    }

    public static void setEnableRingbackTone(boolean enable) {
        put(ENABLE_RINGBACK_TONE, enable);
    }

    public static boolean isEnableRingbackTone() {
        return get(ENABLE_RINGBACK_TONE, true);
    }

    public static boolean isCheckBatterySave() {
        return get(CHECK_BATTERY_SAVE, false);
    }

    public static void setCheckBatterySave(boolean checkBatterySave) {
        put(CHECK_BATTERY_SAVE, checkBatterySave);
    }

    /**
     * Read-then-set: the first call returns false and stores true, and every later call returns
     * true. Call 1 gives false and call 2 gives true, so whatever depends on a false result
     * happens only once.
     */
    public static boolean isShowedAlert() {
        boolean show = get(ALERT, false);
        if (!show) {
            put(ALERT, true);
        }
        return show;
    }

    //base actions

    public static SharedPreferences getPrefs() {
        // Looked up on each access. The framework caches the instance, so repeated calls return
        // the same object.
        return PreferenceManager.getDefaultSharedPreferences(App.getApp());
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously, so a get right after sees
     * the new value, but a process kill before the write can lose it.
     */
    private static void put(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    private static void put(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    private static void put(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a value of another type, which
     * is why each key must stay with one overload.
     */
    private static boolean get(String key, boolean def) {
        return getPrefs().getBoolean(key, def);
    }

    private static String get(String key, String def) {
        return getPrefs().getString(key, def);
    }

    private static int get(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    /**
     * The reverse one-shot of isShowedAlert: the first call returns true and stores false, and
     * every later call returns false.
     */
    public static boolean isClearData() {
        boolean show = get(CLEAR_DATA, true);
        if (show) {
            put(CLEAR_DATA, false);
        }
        return show;
    }

}
