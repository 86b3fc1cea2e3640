/*
 * Stores login state, the push token, profile fields and an offline JSON string in one private
 * SharedPreferences file named "status". Each key has a matching setter and getter. Every instance
 * reads and writes that same file, so values set through one PrefManager are seen through any
 * other. Setters write with apply, which updates memory at once and writes to disk in the
 * background. Getters return "" or false when a key has never been set.
 */
package com.valvidor.lateststatus.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    public static String LOGIN_STATUS = "status";
    public static String TOKEN = "token";
    public static String USERNAME = "name";
    public static String EMAIL = "email";
    public static String GENDER = "gender";
    public static String PICTURE = "picture";
    /**
     * Key for the cached JSON text read and written by setJson and getJson.
     */
    public static String Offline="offline";


    /**
     * This file name happens to match the LOGIN_STATUS key, but a file name and a key inside the
     * file are separate things.
     */
    private String sharedPrefName = "status";
    private SharedPreferences mSharedPreferences;

    public PrefManager(Context con) {
        this.mSharedPreferences = con.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    }

    /**
     * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public void setLoginStatus(Boolean status) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putBoolean(LOGIN_STATUS, status);
        edt.apply();

    }

    public void setToken(String status) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putString(TOKEN, status);
        edt.apply();
    }

    /**
     * An empty result means no token has been stored yet, for example before onNewToken has run.
     */
    public String getToken() {
        return mSharedPreferences.getString(TOKEN, "");
    }

    public Boolean getLoginStatus() {
        return mSharedPreferences.getBoolean(LOGIN_STATUS, false);
    }



    public String getUSERNAME() {
        return mSharedPreferences.getString(USERNAME, "");
    }

    public void setUSERNAME(String status) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putString(USERNAME, status);
        edt.apply();
    }

    public String getEMAIL() {
        return mSharedPreferences.getString(EMAIL, "");
    }

    public void setEMAIL(String status) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putString(EMAIL, status);
        edt.apply();
    }

    public String getGENDER() {
        return mSharedPreferences.getString(GENDER, "");
    }

    public void setGENDER(String status) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putString(GENDER, status);
        edt.apply();
    }

    public String getPICTURE() {
        return mSharedPreferences.getString(PICTURE, "");
    }

    public void setPICTURE(String status) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putString(PICTURE, status);
        edt.apply();
    }



    /**
     * Replaces any JSON text stored before; getJson returns "" until this has been called.
     */
    public void setJson(String json) {
        SharedPreferences.Editor edt = mSharedPreferences.edit();
        edt.putString(Offline,json);
        edt.apply();
    }

    public String getJson() {
        return mSharedPreferences.getString(Offline, "");
    }

}
