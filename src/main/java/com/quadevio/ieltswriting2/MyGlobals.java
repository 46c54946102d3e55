/*
 * Central constants and small static helpers for app-wide settings: preference key names, two
 * interval counts, ad unit and app ids, and read/write helpers. Each helper opens the named
 * preference file in private mode, and each write commits its change synchronously.
 */
package com.quadevio.ieltswriting2;

import android.content.Context;
import android.content.SharedPreferences;

public class MyGlobals {
    /**
     * These key names are passed as pKey to the helpers below; renaming one leaves previously
     * stored values unreachable under the new name.
     */
    public final static String isPremiumConstant = "ielts2Premium";
    public final static String premiumConstant = "ielts2Prem";
    public final static String dueConstant = "ielts2Due";
    public final static String numUsageConstant = "ielts2Num";

    public final static int intersInterval = 5;
    public final static int videoInterval = 10;
    public final static String bannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
    public final static String intersUnitId = "";
    public final static String rewardedUnitId = "YOUR_ADMOB_REWARDED_UNIT_ID";
    public final static String appId = "YOUR_ADMOB_APP_ID";

    public final static String Test_bannerUnitId = "ca-app-pub-3940256099942544/6300978111";
    public final static String Test_intersUnitId = "ca-app-pub-3940256099942544/1033173712";
    public final static String Test_rewardedUnitId = "ca-app-pub-3940256099942544/5224354917";

    public static void setIntInPref(Context pContext, String pPref, String pKey, int pValue) {
        SharedPreferences sharedpreferences = pContext.getSharedPreferences(pPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(pKey, pValue);
        // commit writes to disk before returning, so a following read on the same thread sees the
        // value; its boolean result is ignored.
        editor.commit();
    }

    public static void setStringInPref(Context pContext, String pPref, String pKey, String pValue) {
        SharedPreferences sharedpreferences = pContext.getSharedPreferences(pPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(pKey, pValue);
        editor.commit();
    }

    public static int getIntFromPref(Context pContext, String pPref, String pKey) {
        SharedPreferences sharedpreferences = pContext.getSharedPreferences(pPref, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent, so a stored 0 and a missing key look the same.
        return sharedpreferences.getInt(pKey, 0);
    }

    public static String getStringFromPref(Context pContext, String pPref, String pKey) {
        SharedPreferences sharedpreferences = pContext.getSharedPreferences(pPref, Context.MODE_PRIVATE);
        // An absent key gives the empty string.
        return sharedpreferences.getString(pKey, "");
    }

    /**
     * Read, increment, write: with no stored value, 0 + 1 = 1 is saved and returned, and a stored
     * 4 becomes 5.
     */
    public static int increaseIntPref(Context pContext, String pPref, String pKey) {
        SharedPreferences sharedpreferences = pContext.getSharedPreferences(pPref, Context.MODE_PRIVATE);
        int newValue = (sharedpreferences.getInt(pKey, 0)) + 1;

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(pKey, newValue);
        editor.commit();
        return newValue;
    }
}
