/*
 * Small text helpers for SIP contacts, call durations, file-name timestamps and JSON boolean
 * arrays.
 */
package com.drarilio.mobileextension.android.helpers;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * Reduces a SIP contact to its user part: "Bob" <sip:100@host> and sip:100@host give 100.
     */
    public static String minifyNumber(String contact) {
        if (contact == null) return "";
        String number = contact;
        int start = number.indexOf('<');
        // Keeps what lies between '<' and the next '>', or the rest of the string when no '>'
        // follows: "Bob" <sip:100@host> becomes sip:100@host.
        if (start >= 0) number = number.substring(start + 1, number.indexOf('>') > start ? number.indexOf('>') : number.length());
        if (number.startsWith("sip:") || number.startsWith("sips:")) number = number.substring(number.indexOf(':') + 1);
        int at = number.indexOf('@');
        return (at >= 0 ? number.substring(0, at) : number).trim();
    }

    /** 65 seconds give "01:05"; an hour or more gives "1:01:05". */
    public static String getTime(int seconds) {
        // 3725 seconds give h=1, m=2, s=5, so "1:02:05"; below 3600 the hour part is left out.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Date and time for a file name, such as 2026-12-17 08-30-05. */
    public static String getCurrentDate() {
        // A new formatter per call, in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
    }

    public static boolean[] jarrayTobarray(JSONArray array) throws JSONException {
        boolean[] result = new boolean[array.length()];
        // Throws JSONException when an element cannot be read as a boolean.
        for (int i = 0; i < result.length; i++) result[i] = array.getBoolean(i);
        return result;
    }
}
