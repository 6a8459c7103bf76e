/*
 * Gson model of the society list answer: a status, a message and the societies. The snake_case
 * JSON keys map onto the fields through @SerializedName.
 */
package com.zalnoro.adminapp.selectsociety;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocietyResponce {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("society")
    private List<Society> society;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the JSON has no "society" key, since Gson leaves absent fields unset.
     */
    public List<Society> getSociety() {
        return society;
    }

    public static class Society {
        @SerializedName("society_id")
        private String societyId;
        @SerializedName("society_name")
        private String societyName;
        @SerializedName("society_address")
        private String societyAddress;
        @SerializedName("sub_domain")
        private String subDomain;
        @SerializedName("api_key")
        private String apiKey;
        @SerializedName("society_logo")
        private String societyLogo;
        /**
         * Not sent by the server; it marks a selection in the UI. As a non-transient field, Gson
         * also writes and reads it as "clicked" when PreferenceManager stores the list.
         */
        private boolean clicked;

        public String getSocietyId() {
            return societyId;
        }

        public String getSocietyName() {
            return societyName;
        }

        public String getSocietyAddress() {
            return societyAddress;
        }

        public String getSubDomain() {
            return subDomain;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getSocietyLogo() {
            return societyLogo;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }
}
