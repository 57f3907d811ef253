/*
 * Gson model for a response holding a numeric code and a site_messages array, each entry with an
 * id, a lookup key and English and French texts. SerializedName maps the snake_case JSON names to
 * these fields, and the @Expose marks only matter when Gson is built to skip unannotated fields.
 * SiteMessages reads the same JSON shape directly with org.json instead of through this class.
 */
package com.prirarex.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteMessageResult {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("site_messages")
    @Expose
    private List<SiteMessage> siteMessages = null;

    public Integer getCode() {
        return code;
    }

    public List<SiteMessage> getSiteMessages() {
        return siteMessages;
    }

    public class SiteMessage {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("message_key")
        @Expose
        private String messageKey;
        @SerializedName("message_en")
        @Expose
        private String messageEn;
        @SerializedName("message_fr")
        @Expose
        private String messageFr;

        public String getId() {
            return id;
        }

        public String getMessageEn() {
            return messageEn;
        }

        public String getMessageFr() {
            return messageFr;
        }

        public String getMessageKey() {
            return messageKey;
        }
    }
}
