/*
 * Keeps the app's settings in one private SharedPreferences file: strings for the server address,
 * profile and device id, a boolean login flag and an int tariff position. Each getInstance call
 * builds a new wrapper over that same file, so a value written through one wrapper is read by
 * every other. A string key that was never set reads as "", and every setter writes with apply.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the server address from method 48, the logged-in user's profile from
 * login, the push token used as device id, and the last chosen tariff.
 */
public class PreferenceUtil {

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // The application context is taken so that a wrapper never holds on to an activity that
        // passed itself in.
        preferences = context.getApplicationContext().getSharedPreferences("VigilancePrefs", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        // Android hands back the same preferences object for the same file name, so these
        // short-lived wrappers all see the same values.
        return new PreferenceUtil(context);
    }

    private String get(String key) {
        // An unset key yields the empty string, never null, so callers test for isEmpty rather
        // than null.
        return preferences.getString(key, "");
    }

    private void set(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read made right after the call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getWebsiteUrl() { return get("WebsiteUrl"); }
    public void setWebsiteUrl(String value) { set("WebsiteUrl", value); }
    public String getContactId() { return get("ContactID"); }
    public void setContactId(String value) { set("ContactID", value); }
    public void setContactName(String value) { set("ContactName", value); }
    public void setDate(String value) { set("Date", value); }
    public void setDesignation(String value) { set("Designation", value); }
    public void setDesignationID(String value) { set("DesignationID", value); }
    public void setEmailID(String value) { set("EmailID", value); }
    public void setISAuthorisedforVCR(String value) { set("ISAuthorisedforVCR", value); }
    public void setMobileNo(String value) { set("MobileNo", value); }
    public void setOfficeID(String value) { set("OfficeID", value); }
    public void setOfficeName(String value) { set("OfficeName", value); }
    public String getPassword() { return get("Password"); }
    public void setPassword(String value) { set("Password", value); }
    public String getSubDivisions() { return get("SubDivisions"); }
    public void setSubDivisions(String value) { set("SubDivisions", value); }
    public String getSubDivisionName() { return get("SubDivisionName"); }
    public void setSubDivisionName(String value) { set("SubDivisionName", value); }
    public String getPasswordUpdatedOn() { return get("PasswordUpdatedOn"); }
    public void setPasswordUpdatedOn(String value) { set("PasswordUpdatedOn", value); }
    public String getDeviceId() { return get("DeviceId"); }
    public void setDeviceId(String value) { set("DeviceId", value); }

    public boolean isLoggedIn() {
        return preferences.getBoolean(Constants.Preferences.PREF_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(Constants.Preferences.PREF_LOGGED_IN, loggedIn).apply();
    }

    /** The tariff last picked on the appliance screen, or null when none was picked. */
    public Integer getTariffPosition() {
        // contains is checked first so that "never picked" (null) is told apart from a stored
        // position 0.
        return preferences.contains("TariffPosition") ? preferences.getInt("TariffPosition", 0) : null;
    }

    public void setTariffPosition(int position) {
        // Stored as an int, unlike the string settings, so it has to be read back with getInt and
        // never through get.
        preferences.edit().putInt("TariffPosition", position).apply();
    }
}
