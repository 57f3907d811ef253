package com.google.android.gms.maps;

/** Stand-in for the maps library, whose map is drawn by Google Play services (a host program). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
