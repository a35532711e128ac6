/*
 * Builds one Retrofit for the whole process, on the application context. Its services return
 * ApiCall, and Gson parses their bodies. enqueue checks connectivity first and reports
 * onUnavailable at once, without any request. Otherwise it runs the request asynchronously and
 * passes the same ApiCall back to the callback with either the body or the failure.
 */
package com.example;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tatacapital.moneyfy.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API, at the base URL of the ypp_base_url setting.
 */
public final class ApiClient {

    private static ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient(Context context) {
        // Retrofit rejects a base URL that does not end in "/", so ypp_base_url must end with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.ypp_base_url))
                .addCallAdapterFactory(new ApiCall.AdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, because the singleton
            // outlives any one screen.
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /** Runs the call and hands its outcome to the callback on the main thread. */
    public static <T> void enqueue(Context context, ApiCall<T> call, ResponseCallback<T> callback) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.onUnavailable();
            return;
        }
        call.call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Every HTTP status lands here, so a 4xx or 5xx reply reaches onResponse with body
                // null, not onError.
                callback.onResponse(call, new ApiResponse<>(response.body()));
            }

            @Override
            public void onFailure(Call<T> c, Throwable throwable) {
                callback.onError(call, throwable);
            }
        });
    }
}
