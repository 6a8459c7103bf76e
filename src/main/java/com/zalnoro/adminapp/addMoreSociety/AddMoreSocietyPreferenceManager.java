/*
 * Stores the society-related settings of a separate private SharedPreferences file named by
 * VariableBag.PREF_NAME_ADD_MORE. It has typed setters and getters for ids, session flags, URLs
 * and free keys. Objects and the society list are held as Gson JSON strings. Every write goes
 * through one shared Editor and is committed synchronously. The last constructed instance is kept
 * in a static field for getInstance.
 */
package com.zalnoro.adminapp.addMoreSociety;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnoro.adminapp.Tools;
import com.zalnoro.adminapp.VariableBag;
import com.zalnoro.adminapp.selectsociety.SocietyResponce;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AddMoreSocietyPreferenceManager {

    private SharedPreferences mSharedPreferences;
    /**
     * Created once in the constructor and reused by every setter. removePref replaces it along
     * with the preferences object.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Each constructor call overwrites this, so the most recently built instance wins.
     */
    public static AddMoreSocietyPreferenceManager preferenceManager;

    public static AddMoreSocietyPreferenceManager getInstance() {
        // Returns null until an instance has been constructed.
        return preferenceManager;
    }

    public AddMoreSocietyPreferenceManager(Context context) {
        preferenceManager = this;
        mSharedPreferences = context.getSharedPreferences(VariableBag.PREF_NAME_ADD_MORE,
                Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public void clearPreferences() {
        // Removes every key in this file, including any saved society list, and commits at once.
        mEditor.clear();
        mEditor.commit();
    }

    public void removePref(Context context, String pref) {
        // Reopens the same file through the given context, then removes the key. Later setters use
        // this new editor.
        mSharedPreferences = context.getSharedPreferences(VariableBag.PREF_NAME_ADD_MORE,
                Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.remove(pref);
        mEditor.commit();
    }


    public void setSocietyId(String id) {
        // commit() writes synchronously; its boolean result is ignored here and in the other
        // setters.
        mEditor.putString(VariableBag.SOCIETY_ID, id).commit();
    }

    public String getSocietyId() {
        // Id-style getters return the string "0" when the key is absent, not null.
        return mSharedPreferences.getString(VariableBag.SOCIETY_ID, "0");
    }

    public void setVersionCode(int code) {
        mEditor.putInt(VariableBag.VERSION_CODE, code).commit();
    }

    public int getVersionCode() {
        return mSharedPreferences.getInt(VariableBag.VERSION_CODE, 0);
    }

    public void setBlockId(String id) {
        mEditor.putString(VariableBag.BLOCK_ID, id).commit();
    }

    public String getBlockId() {
        return mSharedPreferences.getString(VariableBag.BLOCK_ID, "0");
    }

    public void setFloorId(String id) {
        mEditor.putString(VariableBag.FLOOR_ID, id).commit();
    }

    public String getFloorId() {
        return mSharedPreferences.getString(VariableBag.FLOOR_ID, "0");
    }

    public void setUnitId(String id) {
        mEditor.putString(VariableBag.UNIT_ID, id).commit();
    }

    public String getUnitId() {
        return mSharedPreferences.getString(VariableBag.UNIT_ID, "0");
    }

    public String getRegisteredUserId() {
        return mSharedPreferences.getString(VariableBag.USER_ID, "0");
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

    public void deleteLoginsession() {
        // Logout stores false rather than removing the key. getLoginSession reads the same value
        // either way.
        mEditor.putBoolean(VariableBag.LOGIN, false);
        mEditor.commit();
    }

    public void setWiFiSession(boolean bln) {
        mEditor.putBoolean("wifi", bln).commit();
    }

    public boolean getWiFiSession() {
        return mSharedPreferences.getBoolean("wifi", false);
    }

    public void setKeyValueString(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public void setKeyValueInt(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    public void setKeyValueBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    public void setFirstTime(boolean bln) {
        mEditor.putBoolean("firstTime", bln).commit();
    }

    public boolean getFirstTime() {
        return mSharedPreferences.getBoolean("firstTime", false);
    }


    public String getKeyValueString(String key) {
        // A missing key reads as a single space here, while getKeyValueStringWithZero returns "0".
        // Callers testing for empty text will not see an empty string.
        return mSharedPreferences.getString(key, " ");
    }

    public String getKeyValueStringWithZero(String key) {
        return mSharedPreferences.getString(key, "0");
    }

    public int getKeyValueInt(String key) {
        return mSharedPreferences.getInt(key, 0);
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
        // The suffix is always appended. With no stored base URL the result is VariableBag.SUB_URL
        // alone. With a stored URL "u", the result is "u" followed by SUB_URL.
        return mSharedPreferences.getString("baseurl", "") + VariableBag.SUB_URL;
    }

    public String getBaseUrlApAdmin() {
        return mSharedPreferences.getString("baseurl", "") + VariableBag.APADMIN;
    }

    public void setBackBanner(String images) {
        mEditor.putString("bannerBack", images).commit();
    }

    public String getBackBanner() {
        // Falls back to VariableBag.BACKIMG when no banner has been saved.
        return mSharedPreferences.getString("bannerBack",VariableBag.BACKIMG);
    }

    public String getSocietyName() {
        return mSharedPreferences.getString(VariableBag.SOCIETY_NAME, "0");
    }

    public void setSocietyName(String id) {
        mEditor.putString(VariableBag.SOCIETY_NAME, id).commit();
    }

    /********** Object from preference *****************/

    public void setObject(String key, Object value) {
        Gson gson = new Gson();
        // The value is stored as its Gson JSON text under the given key.
        String jsonkey = gson.toJson(value);
        mEditor.putString(key, jsonkey).commit();
    }

    public <T> T getObject(String key, Class<T> c) {
        T r = null;
        try {
            Gson gson = new Gson();
            // A missing key reads as an empty string, which Gson turns into null. Parse failures
            // are caught and logged, so any failure also yields null.
            String json = mSharedPreferences.getString(key, "");
            r = gson.fromJson(json, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /********************** Add society list ****************/

    public void setLocalSociety(String key, ArrayList<SocietyResponce.Society> loadedList) {
        Gson gson = new Gson();
        String jsonIdKey = gson.toJson(loadedList);
        // The whole JSON of the list is logged on every save.
        Tools.log("**** ids - ", jsonIdKey);
        mEditor.putString(key, jsonIdKey).commit();
    }

    public ArrayList<SocietyResponce.Society> getLocalSociety(String key) {
        Gson gson = new Gson();
        // A missing key yields null JSON, so the method returns null rather than an empty list.
        String jsonKey = mSharedPreferences.getString(key, null);
        Tools.log("**** get ids - ", jsonKey);
        // The anonymous TypeToken keeps the generic element type, so elements come back as Society
        // objects.
        Type type = new TypeToken<ArrayList<SocietyResponce.Society>>() {
        }.getType();
        return gson.fromJson(jsonKey, type);
    }


}
