/*
 * Builds the header value with OkHttp's Credentials.basic each time Glide asks for it, from the
 * user and password fixed at construction.
 */
package com.prirarex.home;

import com.bumptech.glide.load.model.LazyHeaderFactory;

import okhttp3.Credentials;

/**
 * The Basic Authorization header that Glide sends with image requests.
 */
public class BasicAuthentication implements LazyHeaderFactory {
    private final String user;
    private final String password;

    public BasicAuthentication(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public String buildHeader() {
        return Credentials.basic(user, password);
    }
}
