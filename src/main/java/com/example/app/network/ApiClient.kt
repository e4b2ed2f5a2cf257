package com.example.app.network

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val BASE_URL = "https://api.example/"
    private const val TAG = "ApiClient"

    // Use this property to store the token
    var authToken: String? = null
        set(value) {
            field = value
            Log.d(TAG, "AuthToken updated. Length: ${value?.length ?: 0}")
        }

    // Logging Interceptor: request lines and status codes only, never headers or bodies (tokens, passwords)
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    // Auth Interceptor: This automatically injects the Bearer token into EVERY request
    private val authInterceptor = Interceptor { chain ->
        val newRequest = chain.request().newBuilder()

        // 1. Get the raw token
        val token = authToken

        if (token != null) {
            // 2. Add Authorization Header (Must follow "Bearer <TOKEN>")
            val authHeader = "Bearer $token"
            newRequest.header("Authorization", authHeader)
            Log.d(TAG, "Auth Header Set")
        } else {
            Log.w(TAG, "Auth Token is missing. Sending request without token.")
        }

        // 3. Add Standard Headers
        newRequest.header("Content-Type", "application/json")
        newRequest.header("Accept", "application/json")

        // 4. Proceed with the request
        chain.proceed(newRequest.build())
    }

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .addInterceptor(authInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("btech.api.baseUrl", BASE_URL))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
