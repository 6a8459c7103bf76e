/*
 * Keeps the app's session and settings in one private SharedPreferences file: society id, user id,
 * login flag, API key, base URL, society name and free key-value pairs. Objects and the signed-in
 * society list are stored there too, as Gson JSON strings. Every setter commits at once, so a new
 * instance on the same context, as the tests build, reads what another instance wrote.
 */
package com.zalnoro.adminapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnoro.adminapp.selectsociety.SocietyResponce;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferenceManager {

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Each instance takes one editor and reuses it in every setter. Commit writes synchronously,
     * so the value is stored before the setter returns.
     */
    public PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(VariableBag.PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public void setSocietyId(String id) {
        mEditor.putString(VariableBag.SOCIETY_ID, id).commit();
    }

    public String getSocietyId() {
        // Returns "0" until a society id is stored.
        return mSharedPreferences.getString(VariableBag.SOCIETY_ID, "0");
    }

    public void setRegisteredUserId(String id) {
        mEditor.putString(VariableBag.USER_ID, id).commit();
    }

    public void setLoginSession() {
        mEditor.putBoolean(VariableBag.LOGIN, true);
        mEditor.commit();
    }

    public boolean getLoginSession() {
        return mSharedPreferences.getBoolean(VariableBag.LOGIN, false);
    }

    public void setKeyValueString(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public String getKeyValueString(String key) {
        // A missing key gives a single space, not null.
        return mSharedPreferences.getString(key, " ");
    }

    public void setKeyValueBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    public boolean getKeyValueBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setApikey(String key) {
        mEditor.putString("key", key).commit();
    }

    public String getApiKey() {
        return mSharedPreferences.getString("key", "0");
    }

    public void setBaseUrl(String url) {
        mEditor.putString("baseurl", url).commit();
    }

    public String getBaseUrl() {
        // The default is read from VariableBag.BASE_URL on each call. Reassigning that field, as
        // the tests do to reach a loopback server, changes the answer until a URL is stored.
        return mSharedPreferences.getString("baseurl", VariableBag.BASE_URL);
    }

    public void setBackBanner(String images) {
        mEditor.putString("bannerBack", images).commit();
    }

    public void setSocietyName(String name) {
        // Written under "society_name", which is how getKeyValueString reads it back.
        mEditor.putString("society_name", name).commit();
    }

    /********** Object from preference *****************/

    public void setObject(String key, Object value) {
        mEditor.putString(key, new Gson().toJson(value)).commit();
    }

    public <T> T getObject(String key, Class<T> c) {
        return new Gson().fromJson(mSharedPreferences.getString(key, ""), c);
    }

    /********************** Logged in society list ****************/

    public void setLocalSociety(String key, ArrayList<SocietyResponce.Society> loadedList) {
        mEditor.putString(key, new Gson().toJson(loadedList)).commit();
    }

    public ArrayList<SocietyResponce.Society> getLocalSociety(String key) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Society objects
        // rather than maps.
        Type type = new TypeToken<ArrayList<SocietyResponce.Society>>() {
        }.getType();
        // A missing key passes null to Gson, which returns null. The next line turns that into an
        // empty list, so callers never get null.
        ArrayList<SocietyResponce.Society> list = new Gson().fromJson(mSharedPreferences.getString(key, null), type);
        return list == null ? new ArrayList<>() : list;
    }
}
