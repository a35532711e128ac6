/*
 * Each enqueue calls exactly one of onUnavailable, onResponse or onError.
 */
package com.example;

public interface ResponseCallback<T> {

    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onError(ApiCall<T> call, Throwable throwable);

    /** The device has no network, so the call was not made. */
    void onUnavailable();
}
