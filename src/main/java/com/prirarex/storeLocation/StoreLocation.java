/*
 * Holds one store's display data, set once by the constructor and read by the list adapter for
 * each row and by the activity for map markers and camera moves.
 */
package com.prirarex.storeLocation;

/**
 * Locations list model class.
 */

class StoreLocation {
    String storeTitle;
    /**
     * Only the city is private and is read through getStoreCity; the other fields are read
     * directly by classes in this package.
     */
    private String storeCity;
    String storeAddress;
    String storeEmail;
    String storePhone;
    Double storeLatitude;
    Double storeLongitude;

    StoreLocation(String storeTitle, String storeCity, String storeAddress, String storeEmail, String storePhone,
                  Double storeLatitude, Double storeLongitude) {
        this.storeTitle = storeTitle;
        this.storeCity = storeCity;
        this.storeAddress = storeAddress;
        this.storeEmail = storeEmail;
        this.storePhone = storePhone;
        this.storeLatitude = storeLatitude;
        this.storeLongitude = storeLongitude;
    }

    public String getStoreCity() {
        return storeCity;
    }
}
