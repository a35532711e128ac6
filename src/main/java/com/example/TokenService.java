/*
 * Retrofit service: deRegisterUser POSTs the JSON body to deRegisterUser under the base URL with a
 * version header, giving an ApiCall.
 */
package com.example;

import com.google.gson.JsonObject;
import com.pritavan.ypp.sdk.Modules.GetTokenModule;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TokenService {

    @POST("deRegisterUser")
    ApiCall<GetTokenModule> deRegisterUser(@Body JsonObject body, @Header("version") String version);
}
