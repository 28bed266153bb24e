/*
 * Reads and writes string values in one private SharedPreferences file named by prefsName, using
 * the key constants declared here.
 */
package com.seldato.edu.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    //存放shared_preference的名称
    private static String prefsName = "EDUPREFERENCE";
    private static int mode = Context.MODE_PRIVATE;

    //存放各项版本及蓝牙信息的key
    public static String KNOWLEDGE_VER_KEY = "KNOWLEDGEVER";
    public static String BOUTIQUE_VER_KEY = "BOUTIQUEVER";
    public static String AREA_VER_KEY = "AREAVER";
    public static String BLUETOOTH_NAME_KEY = "BLUETOOTHNAME";
    public static String BLUETOOTH_ADDRESS_KEY = "BLUETOOTHADDRESS";

    public static String getString(final Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, mode);
        // A key that was never written returns an empty string, not null.
        return settings.getString(key, "");
    }

    public static void putString(final Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, mode);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }
}
