/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, grouped into discovery,
 * authentication, profile, earnings, tasks, withdrawals and QR scan tokens. ApiClient creates the
 * implementation, so every call passes through its interceptors, which attach the Bearer token
 * when one is set and the JSON headers. Each method is a suspend function returning Response, so
 * an HTTP error status comes back as a Response to inspect rather than as a thrown exception,
 * while connection failures still throw. Paths have no leading slash, so Retrofit resolves them
 * under the base URL's path.
 */
package com.example.app.network

import com.example.app.network.models.BaseResponse
import com.example.app.network.models.DailyTaskResponse
import com.example.app.network.models.EarningsResponse
import com.example.app.network.models.LoginRequest
import com.example.app.network.models.MyTasksResponse
import com.example.app.network.models.ProgressUpdateRequest
import com.example.app.network.models.RedeemScanTokenResponse
import com.example.app.network.models.RegisterRequest
import com.example.app.network.models.ScanTokenResponse
import com.example.app.network.models.TasksResponse
import com.example.app.network.models.UserProfileResponse
import com.example.app.network.models.WithdrawalHistoryResponse
import com.example.app.network.models.WithdrawalRequest
import com.example.app.network.models.WithdrawalResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    // --- 1. BACKEND DISCOVERY ---
    @GET("api/auth/provision")
    suspend fun provisionUser(): Response<BaseResponse>

    // --- 2. AUTHENTICATION ---
    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<BaseResponse>

    /**
     * Gson serializes the LoginRequest body as a JSON object with a single firebaseUid field.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<BaseResponse>

    // --- 3. USER PROFILE ---
    @GET("api/user/profile")
    suspend fun getUserProfile(): Response<UserProfileResponse>

    @Multipart
    @POST("api/user/verify")
    suspend fun submitVerification(
        @Part document: MultipartBody.Part,
        @Part documentType: MultipartBody.Part
    ): Response<BaseResponse>

    @POST("api/user/verify/code")
    suspend fun verifySecretCode(@Body request: Map<String, String>): Response<BaseResponse>

    // Public system notice
    @GET("api/public/notice")
    suspend fun getPublicNotice(): Response<ResponseBody>

    // --- 4. EARNINGS ---
    @GET("api/earnings/summary")
    suspend fun getEarningsSummary(): Response<EarningsResponse>

    // --- 5. TASKS ---
    @GET("api/tasks/available")
    suspend fun getAvailableTasks(
        @Query("category") category: String? = null,
        @Query("difficulty") difficulty: String? = null,
        @Query("minPayment") minPayment: Double? = null,
        @Query("maxPayment") maxPayment: Double? = null
    ): Response<TasksResponse>

    /**
     * DailyTaskResponse.task is nullable, so a response with success true may still carry no task.
     */
    @GET("api/tasks/daily")
    suspend fun getDailyTask(): Response<DailyTaskResponse>

    /**
     * Int is final too, so no wildcard suppression is needed; the map becomes a JSON object with
     * integer values.
     */
    @POST("api/tasks/submit-daily-task")
    suspend fun submitDailyTask(@Body request: Map<String, Int>): Response<BaseResponse>

    /**
     * Retrofit URL-encodes taskId into the {id} path segment; the POST is sent with an empty body.
     */
    @POST("api/tasks/{id}/accept")
    suspend fun acceptTask(@Path("id") taskId: String): Response<BaseResponse>

    /**
     * The same {id} substitution applies, with the ProgressUpdateRequest sent as the JSON body of
     * a PUT.
     */
    @PUT("api/tasks/{id}/progress")
    suspend fun updateTaskProgress(
        @Path("id") taskId: String,
        @Body request: ProgressUpdateRequest
    ): Response<BaseResponse>

    /**
     * No user identifier is sent in the path or query; only the headers that ApiClient adds
     * accompany the request.
     */
    @GET("api/tasks/my-tasks")
    suspend fun getMyTasks(): Response<MyTasksResponse>

    // Retrofit rejects wildcard body types, so the value type is kept exact
    @POST("api/tasks/submit-gmail-accounts")
    suspend fun submitGmailAccounts(@Body request: Map<String, @JvmSuppressWildcards Any>): Response<BaseResponse>

    // --- 6. WITHDRAWALS ---
    @POST("api/withdrawals/request")
    suspend fun requestWithdrawal(@Body request: WithdrawalRequest): Response<WithdrawalResponse>

    @GET("api/withdrawals/history")
    suspend fun getWithdrawalHistory(): Response<WithdrawalHistoryResponse>

    // --- 7. SECURE QR SCAN ---

    @POST("api/auth/generate-scan-token")
    suspend fun generateScanToken(): Response<ScanTokenResponse>

    /**
     * The token to redeem travels in an untyped string map, so the caller alone fixes the key
     * name.
     */
    @POST("api/auth/redeem-scan-token")
    suspend fun redeemScanToken(@Body request: Map<String, String>): Response<RedeemScanTokenResponse>
}
