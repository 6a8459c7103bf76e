/*
 * Gson fills this sign-in reply from the server's JSON by the SerializedName keys; with getters
 * only, its values come solely from parsing. MyLoggedInSocietyActivity copies the admin id,
 * society id, address, language, society name and mobile from it into the active session.
 */
package com.zalnoro.adminapp.network;

import com.google.gson.annotations.SerializedName;

public class AdminLoginResponce {

    /**
     * A key missing from the reply leaves its field null.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("society_id")
    private String societyId;
    @SerializedName("admin_id")
    private String adminId;
    /**
     * Address of the society's admin site, which the dashboard WebView later loads.
     */
    @SerializedName("base_url")
    private String base_url;
    @SerializedName("language_id")
    private String languageId;
    @SerializedName("society_name")
    private String society_name;
    @SerializedName("admin_mobile")
    private String adminMobile;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getBase_url() {
        return base_url;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getSociety_name() {
        return society_name;
    }

    public String getAdminMobile() {
        return adminMobile;
    }
}
