/*
 * Retrofit interface with one form-encoded POST that sends an SMS; the returned Call does nothing
 * until executed or enqueued.
 */
package com.example.app

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AfricaTalkingApi {

    /**
     * The sender field defaults to null, and Retrofit omits null field values from the form body.
     */
    @FormUrlEncoded
    @POST("version1/messaging")
    fun sendSms(
        @Field("username") username: String,
        @Field("to") to: String,
        @Field("message") message: String,
        @Field("from") from: String? = null
    ): Call<SmsSendResponse>
}
