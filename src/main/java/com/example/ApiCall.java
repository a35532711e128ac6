/*
 * Lets Retrofit service methods return ApiCall<T>, a holder for the underlying Call that
 * ApiClient.enqueue later runs. AdapterFactory is registered in ApiClient's Retrofit. It claims
 * only ApiCall return types and wraps each created Call unchanged.
 */
package com.example;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * A request of the app's API, run by {@link ApiClient#enqueue}.
 */
public final class ApiCall<T> {

    final Call<T> call;

    ApiCall(Call<T> call) {
        this.call = call;
    }

    /** Lets Retrofit services return ApiCall. */
    static final class AdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Null tells Retrofit to try its other adapter factories.
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            // For ApiCall<GetTokenModule> this is GetTokenModule, the type the Gson converter
            // parses into.
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call);
                }
            };
        }
    }
}
