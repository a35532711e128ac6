/*
 * Built from response.body() alone, so status codes and headers are not kept.
 */
package com.example;

/**
 * A response of the app's API; {@code body} is the parsed body, null when the server sent none.
 */
public final class ApiResponse<T> {

    public final T body;

    ApiResponse(T body) {
        this.body = body;
    }
}
