/*
 * Models the store-list response that Gson fills from JSON: a code plus a list of stores. Each
 * Content maps snake_case JSON keys to fields and is Serializable, so the activity can write the
 * list to a cache file and read it back as the same type.
 */
package com.prirarex.storeLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StoreLocationResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("content")
    @Expose
    private List<Content> content = null;

    public Integer getCode() {
        return code;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    /**
     * Serializable so that a List of these can be written to and read from the per-language cache
     * file.
     */
    public class Content implements Serializable {

        @SerializedName("store_location_title")
        @Expose
        private String storeLocationTitle;
        @SerializedName("store_location_city")
        @Expose
        private String storeLocationCity;
        @SerializedName("store_location_email")
        @Expose
        private String storeLocationEmail;
        @SerializedName("store_location_phone")
        @Expose
        private String storeLocationPhone;
        @SerializedName("store_location_address")
        @Expose
        private String storeLocationAddress;
        @SerializedName("store_location_latitude")
        @Expose
        private Double storeLatitude;
        @SerializedName("store_location_longitude")
        @Expose
        private Double storeLongitude;

        public Double getStoreLatitude() {
            return storeLatitude;
        }

        public String getStoreLocationAddress() {
            return storeLocationAddress;
        }

        public String getStoreLocationCity() {
            return storeLocationCity;
        }

        public String getStoreLocationEmail() {
            return storeLocationEmail;
        }

        public String getStoreLocationPhone() {
            return storeLocationPhone;
        }

        public String getStoreLocationTitle() {
            return storeLocationTitle;
        }

        public Double getStoreLongitude() {
            return storeLongitude;
        }
    }
}
