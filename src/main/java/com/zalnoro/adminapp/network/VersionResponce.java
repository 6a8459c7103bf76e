/*
 * Gson fills this version-check reply: status and version code as text, a boolean read from
 * is_firebase_sms, and a banner string.
 */
package com.zalnoro.adminapp.network;

import com.google.gson.annotations.SerializedName;

public class VersionResponce {

    @SerializedName("status")
    private String status;
    @SerializedName("version_code")
    private String version_code;
    /**
     * A missing key leaves this false, Gson's default for a boolean.
     */
    @SerializedName("is_firebase_sms")
    private boolean isFirebaseSms;
    @SerializedName("back_banner")
    private String back_banner;

    public String getStatus() {
        return status;
    }

    public String getVersion_code() {
        return version_code;
    }

    public boolean isFirebaseSms() {
        return isFirebaseSms;
    }

    public String getBack_banner() {
        return back_banner;
    }
}
