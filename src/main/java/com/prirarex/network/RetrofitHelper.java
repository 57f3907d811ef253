/*
 * Builds the Retrofit APIService and runs its Observables. getApiService creates an OkHttp client
 * with the TLS socket factory, Basic auth and timeouts, then a Retrofit instance with Gson
 * conversion and an RxJava 2 call adapter. makeApiCall runs a call on a new thread and hands
 * results to the success consumer on the Android main thread. It turns each failure into an error
 * code and message for an ErrorListener. RetryWithDelay is a separate retry policy for
 * unresolved-host errors.
 */
package com.prirarex.network;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.prirarex.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * These codes are plain ints passed to ErrorListener; makeApiCall reports 0 instead when the
     * message comes from the server's error body.
     */
    public static final int ERROR_CODE_GENERAL = 9856;
    private static final String ERROR_MESSAGE_SOMETHING_WRONG = "Something went wrong.";

    public static final int ERROR_CODE_EMAIL_NOT_VERIFIED = 8544;

    public static final int ERROR_CODE_UNAUTHORIZED = 4001;

    public static final int ERROR_CODE_INTERNET_NOT_AVAILABLE = 5646;
    private static final String ERROR_MESSAGE_INTERNET_NOT_AVAILABLE = "Internet is not available. Please try again.";

    private static final String TAG = "RetrofitHelper";

    /**
     * The base URL is read from the JVM system property shop.base_url when set. Retrofit requires
     * it to end in a slash so the relative paths in APIService resolve beneath it.
     */
    private static String BASE_URL = System.getProperty("shop.base_url", "https://shop.example/");

    /**
     * Builds a new client and Retrofit instance on every call, so the services it returns share
     * nothing.
     */
    public static APIService getApiService() {
        return getApiService(true, 0);
    }

    private static APIService getApiService(boolean addAuthentication, int apiCallForEdit) {
        OkHttpClient okHttpClient = null;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        try {
            // Connecting may take up to 120 seconds and each read up to 60 before OkHttp fails the
            // call.
            okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(new TLSSocketFactory())
                    .addInterceptor(new BasicAuthInterceptor("YOUR_USERNAME","YOUR_PASSWORD"))
                    .addInterceptor(interceptor)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .build();

        return retrofit.create(APIService.class);
    }

    @Nullable
    public static Disposable makeApiCall(@NonNull Context context, @NonNull Observable apiCallObservable, @android.support.annotation.NonNull Consumer onSuccessListener, @NonNull ErrorListener
            errorListener) {
        // subscribeOn runs the request on a fresh thread, and observeOn delivers results and
        // errors on the main thread. Disposing the returned Disposable stops that delivery.
        return apiCallObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(onSuccessListener, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws IOException, JSONException {
                        Log.d(TAG, "accept: " + throwable.getMessage());
                        int errorCode;
                        String errorMessage;
                        // For an HTTP error status the body is read as JSON. A 400 with
                        // {"message":"Wrong password"} reaches the listener as code 0 and that
                        // text; a body without message, or no body at all, gives
                        // ERROR_CODE_GENERAL.
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            ResponseBody body = httpException.response().errorBody();
                            if (body != null) {
                                String string = Utils.getStringFromStream(body.byteStream());
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(string);
                                } catch (JSONException e) {
                                    // A body that is not JSON, such as an HTML error page, has no message.
                                    jsonObject = new JSONObject();
                                }
                                if (jsonObject.has("message")) {
                                    errorCode = 0;
                                    errorMessage = jsonObject.getString("message");
                                } else {
                                    errorCode = ERROR_CODE_GENERAL;
                                    errorMessage = ERROR_MESSAGE_SOMETHING_WRONG;
                                }
                            } else {
                                errorCode = ERROR_CODE_GENERAL;
                                errorMessage = ERROR_MESSAGE_SOMETHING_WRONG;
                            }
                        } else if (throwable instanceof UnknownHostException) {
                            errorCode = ERROR_CODE_INTERNET_NOT_AVAILABLE;
                            errorMessage = ERROR_MESSAGE_INTERNET_NOT_AVAILABLE;
                        } else {
                            errorCode = ERROR_CODE_GENERAL;
                            errorMessage = ERROR_MESSAGE_SOMETHING_WRONG;
                        }
                        errorListener.onError(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Retries only on UnknownHostException, up to mMaxRetries times, waiting mRetryInMills between attempts.
     */
    public static class RetryWithDelay implements io.reactivex.functions.Function<Observable<? extends Throwable>, Observable<?>> {

        private final int mMaxRetries;
        private final int mRetryInMills;
        /**
         * The count covers the whole life of this instance and is never reset, so one instance
         * allows mMaxRetries retries in total, not per run of failures.
         */
        private int mRetryCount;

        public RetryWithDelay(int maxRetries, int millis) {
            mMaxRetries = maxRetries;
            mRetryInMills = millis;
            mRetryCount = 0;
        }

        /**
         * Shaped as a retryWhen handler: each upstream error maps either to a timer, whose
         * emission resubscribes, or to that same error, which ends the stream. With maxRetries 2
         * and 1000 ms, two UnknownHostExceptions each wait a second before retrying and a third is
         * passed on; any other error is passed on at once.
         */
        @Override
        public Observable<?> apply(Observable<? extends Throwable> observable) {
            return observable.flatMap(new io.reactivex.functions.Function<Throwable, Observable<?>>() {
                @Override
                public Observable<?> apply(Throwable throwable) {
                    // The increment runs only for an UnknownHostException, so other errors never
                    // use up the count.
                    if ((throwable instanceof UnknownHostException) && ++mRetryCount <= mMaxRetries) {
                        return Observable.timer(mRetryInMills, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    }
}
