/*
 * Connects the app to the backend API through the shared ApiService and turns each Retrofit
 * response into a Kotlin Result. Every public suspend call wraps one request in executeWithRetry.
 * That helper decides whether to resend by reading the failure's message text, so the strings
 * built by parseErrorResponse and the backend's error fields control retries and token refresh.
 * The auth token lives in the process-wide ApiClient.authToken and is also kept in the preferences
 * file: init reads it, logout and clearAllData remove it, and isLoggedIn checks both. Verification
 * documents stream straight from a content Uri through UriRequestBody into a multipart request.
 */
package com.example.app.repository

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import com.example.app.AuthManager
import com.example.app.network.ApiClient
import com.example.app.network.ApiService
import com.example.app.network.models.BaseResponse
import com.example.app.network.models.EarningsData
import com.example.app.network.models.MyTaskItem
import com.example.app.network.models.RedeemScanTokenResponse
import com.example.app.network.models.RegisterRequest
import com.example.app.network.models.ScanTokenResponse
import com.example.app.network.models.TaskItem
import com.example.app.network.models.UserProfileResponse
import com.example.app.network.models.WithdrawalRequest
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import retrofit2.Response

/**
 * Wraps the backend API calls in Result values. Every remote call goes through executeWithRetry,
 * so a failed call may be sent up to MAX_RETRY_ATTEMPTS times; accepting a task, a withdrawal and
 * a scan-token redemption, which the backend may have carried out when its answer is lost, are sent
 * again only after an auth failure.
 */
class EarningNetworkRepository(private val context: Context) {

    private val apiService = ApiClient.apiService
    /**
     * Holds the "auth_token" string and the "is_logged_in" flag that init,
     * loginOrRegisterWithFirebaseToken, logout and isLoggedIn read and write; clearAllData wipes
     * every key in this file.
     */
    private val sharedPref = context.getSharedPreferences("BTECHEarningNetwork", Context.MODE_PRIVATE)
    private val authManager = AuthManager.getInstance(context)

    companion object {
        // Default attempt count for executeWithRetry, so a retried call sends its request at most
        // three times.
        private const val MAX_RETRY_ATTEMPTS = 3
        // Base of a linear backoff: the wait after attempt n (counting from 0) is RETRY_DELAY_MS *
        // (n + 1), so 1000 ms after the first failure and 2000 ms after the second.
        private const val RETRY_DELAY_MS = 1000L
        private const val TAG = "EarningNetworkRepo"
    }

    /**
     * Copies a stored token into ApiClient.authToken, which is shared by the whole process, so
     * building the repository can change the auth header for requests made anywhere else in the
     * app.
     */
    init {
        // Load stored auth token on initialization
        val storedToken = sharedPref.getString("auth_token", null)
        if (storedToken != null) {
            ApiClient.authToken = storedToken
            Log.d(TAG, "Repository initialized with stored token")
        } else {
            Log.d(TAG, "Repository initialized without token")
        }
    }

    /**
     * Turns coroutine cancellation into a false return instead of an exception. Any other
     * exception from ensureActive is rethrown unchanged.
     */
    private suspend fun checkIfActive(): Boolean {
        return try {
            coroutineContext.ensureActive()
            true
        } catch (e: Exception) {
            if (e is CancellationException) {
                Log.d(TAG, "Operation skipped due to coroutine cancellation.")
                false
            } else throw e
        }
    }

    /**
     * Runs block up to maxRetries times and returns the first successful Result. A failed Result
     * is retried whether the failure came from HTTP, from a success=false body, or from a thrown
     * exception. If block never produced an error, a generic exception is returned instead. The
     * error from the last attempt is what the caller sees. With retryOnFailure false, only an auth
     * failure followed by a token refresh is retried.
     */
    private suspend fun <T> executeWithRetry(
        operation: String,
        maxRetries: Int = MAX_RETRY_ATTEMPTS,
        retryOnFailure: Boolean = true,
        block: suspend () -> Result<T>
    ): Result<T> {
        // Keeps only the most recent failure; earlier attempts' errors are overwritten and appear
        // only in the log.
        var lastException: Throwable? = null

        for (attempt in 0 until maxRetries) {
            // Cancellation noticed before an attempt aborts the whole operation with an exception
            // rather than a failed Result.
            if (!checkIfActive()) {
                throw CancellationException("Operation $operation cancelled.")
            }

            try {
                val result = block()
                if (result.isSuccess) {
                    return result
                }

                // A failed Result's exception is kept so its message can be checked for auth
                // wording and returned if no later attempt succeeds.
                lastException = result.exceptionOrNull()

                // Auth failures are recognised only by substring, ignoring case. For example, a
                // 401 maps to "Authentication failed - please log in again" and a 403 to "Access
                // denied - insufficient permissions", and both match. Any backend error text
                // containing one of these phrases is treated the same way.
                val isAuthError = lastException?.message?.let { msg ->
                    listOf(
                        "Authentication failed",
                        "insufficient permissions",
                        "expired token"
                    ).any { msg.contains(it, ignoreCase = true) }
                } ?: false
                // With retryOnFailure false, a non-auth failure ends the loop after one request,
                // so calls that move money or change state are not resent blindly.
                if (!isAuthError && !retryOnFailure) break

                // No refresh is tried on the last attempt because there would be no attempt left
                // to use the new token.
                if (isAuthError && attempt < maxRetries - 1) {
                    // Only a non-empty token returned here lets the loop continue; the next
                    // attempt relies on whatever getFreshIdToken does to make the new token reach
                    // ApiClient.
                    val newToken = authManager.getFreshIdToken()
                    if (!newToken.isNullOrEmpty()) {
                        Log.d(TAG, "Token refreshed on attempt ${attempt + 1}. Retrying API call.")
                    } else {
                        Log.w(TAG, "Token refresh failed. Aborting retry for $operation.")
                        break
                    }
                }

                lastException?.let {
                    Log.w(TAG, "$operation failed (attempt ${attempt + 1}): ${it.message}")
                }

                // The delay comes only after a failed Result. A thrown exception skips it, so a
                // thrown error is retried immediately.
                if (attempt < maxRetries - 1) {
                    val delayMs = RETRY_DELAY_MS * (attempt + 1)
                    delay(delayMs)
                }

            } catch (e: CancellationException) {
                // Cancellation, including from delay, is passed on rather than recorded as a
                // failure, so the caller's coroutine stops normally.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Exception during $operation:", e)
                lastException = e
                // Exceptions thrown by block are not checked for auth wording, so with
                // retryOnFailure false any thrown error ends the loop at once.
                if (!retryOnFailure) break
            }
        }

        // The generic exception is used only when no attempt ran, for example when maxRetries is
        // 0, because every failed attempt sets lastException.
        val finalException = lastException ?: Exception("Operation $operation failed after $maxRetries attempts")
        Log.e(TAG, "$operation failed after $maxRetries attempts: ${finalException.message}")
        return Result.failure(finalException)
    }

    /**
     * The texts for 401 and 403 contain the phrases executeWithRetry matches, so changing them
     * changes which failures trigger a token refresh.
     */
    private fun <T> parseErrorResponse(response: Response<T>): String {
        return try {
            when (response.code()) {
                400 -> "Bad request - please check your input"
                401 -> "Authentication failed - please log in again"
                403 -> "Access denied - insufficient permissions"
                404 -> "Resource not found"
                408 -> "Request timeout - please try again"
                429 -> "Too many requests - please wait a moment"
                500 -> "Server error - please try again later"
                502, 503 -> "Service temporarily unavailable"
                else -> {
                    // For codes without a fixed message, the raw error body is returned when it is
                    // non-empty; otherwise a message with the code is built, such as "Network
                    // error (418)".
                    val errorBody = response.errorBody()?.string()
                    if (!errorBody.isNullOrEmpty()) errorBody else "Network error (${response.code()})"
                }
            }
        } catch (e: Exception) {
            "Network error - please check your connection"
        }
    }

    /**
     * Helper to get file name from Uri for the submitVerification endpoint
     */
    private fun getFileName(uri: Uri): String {
        var result: String? = null
        // For content Uris, the provider's display-name column is used. A missing column, an empty
        // cursor or a null value leaves result null so the path fallback runs.
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex != -1) {
                        result = cursor.getString(columnIndex)
                    }
                }
            }
        }
        // The fallback takes the text after the last slash, so a path of "/docs/id.pdf" gives
        // "id.pdf", and a path with no slash is returned whole.
        if (result == null) {
            result = uri.path?.let { path ->
                val cut = path.lastIndexOf('/')
                if (cut != -1) path.substring(cut + 1) else path
            }
        }
        // When the Uri has no path either, a name is made from the current time with a .pdf
        // suffix, whatever the real content type is.
        return result ?: "document_upload_${System.currentTimeMillis()}.pdf"
    }

    // --- Auth/Provisioning Methods ---

    suspend fun loginOrRegisterWithFirebaseToken(): Result<BaseResponse> {
        // Provisioning needs a token already set in ApiClient; without one it fails at once, with
        // no request and no retry.
        val currentToken = ApiClient.authToken
        if (currentToken.isNullOrEmpty()) {
            return Result.failure(Exception("Cannot perform backend registration: Firebase token is missing."))
        }

        return executeWithRetry("loginOrRegisterWithFirebaseToken") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.provisionUser()

            // Success here depends only on a 2xx status and a non-null body; the body's own
            // success field is not checked.
            if (response.isSuccessful && response.body() != null) {
                val registerResponse = response.body()!!
                Log.d(TAG, "Backend provisioning successful")
                // The flag is written only after a successful provisioning call, and isLoggedIn
                // uses it when ApiClient holds no token.
                sharedPref.edit().putBoolean("is_logged_in", true).apply()
                Result.success(registerResponse)
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Backend provisioning error: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    suspend fun registerWithBackend(email: String, phone: String, fullName: String, firebaseUid: String): Result<BaseResponse> {
        // Registration uses the default retry policy, so a failed registration can be sent up to
        // three times.
        return executeWithRetry("registerWithBackend") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val registerRequest = RegisterRequest(email, phone, fullName, firebaseUid)
            val response = apiService.register(registerRequest)

            if (response.isSuccessful && response.body() != null) {
                val registerResponse = response.body()!!
                Log.d(TAG, "Backend registration successful")
                Result.success(registerResponse)
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Backend registration error: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    suspend fun verifySecretCode(secretCode: String): Result<BaseResponse> {
        return executeWithRetry("verifySecretCode") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val requestBody = mapOf("secretCode" to secretCode)
            val response = apiService.verifySecretCode(requestBody)

            if (response.isSuccessful && response.body() != null) {
                val apiResponse = response.body()!!
                // An HTTP-level success can still fail on the body's success flag; the backend's
                // error text, or a default, becomes the failure message and is checked for auth
                // wording.
                if (apiResponse.success) {
                    Log.d(TAG, "Secret Code verified successfully.")
                    Result.success(apiResponse)
                } else {
                    val error = apiResponse.error ?: "Code validation failed."
                    Log.e(TAG, "API error verifying code: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error verifying code: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }


    // --- Task Management Methods ---

    suspend fun getAvailableTasks(): Result<List<TaskItem>> {
        return executeWithRetry("getAvailableTasks") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.getAvailableTasks()

            if (response.isSuccessful && response.body() != null) {
                val tasksResponse = response.body()!!
                if (tasksResponse.success) {
                    Log.d(TAG, "Successfully loaded ${tasksResponse.tasks.size} available tasks")
                    Result.success(tasksResponse.tasks)
                } else {
                    val error = tasksResponse.error ?: "Failed to fetch tasks"
                    Log.e(TAG, "API error: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error getting tasks: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    suspend fun getDailyTask(): Result<TaskItem?> {
        return executeWithRetry("getDailyTask") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.getDailyTask()

            if (response.isSuccessful && response.body() != null) {
                val dailyTaskResponse = response.body()!!
                // Neither a false success flag nor a missing task is an error here; both give a
                // successful null.
                if (dailyTaskResponse.success && dailyTaskResponse.task != null) {
                    Result.success(dailyTaskResponse.task)
                } else {
                    Result.success(null) // No daily task available
                }
            } else {
                // Daily task failure is not critical, return null
                val errorMessage = parseErrorResponse(response)
                // HTTP errors also become a successful null, so executeWithRetry never retries
                // them; only thrown exceptions cause another attempt.
                Log.w(TAG, "Network error getting daily task (non-critical): $errorMessage")
                Result.success(null)
            }
        }
    }

    suspend fun getMyTasks(): Result<List<MyTaskItem>> {
        return executeWithRetry("getMyTasks") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.getMyTasks()

            if (response.isSuccessful && response.body() != null) {
                val myTasksResponse = response.body()!!
                if (myTasksResponse.success) {
                    Log.d(TAG, "Successfully loaded ${myTasksResponse.tasks.size} user tasks")
                    Result.success(myTasksResponse.tasks)
                } else {
                    val error = myTasksResponse.error ?: "Failed to fetch your tasks"
                    Log.e(TAG, "API error: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error getting my tasks: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    suspend fun getUserProfile(): Result<UserProfileResponse> {
        return executeWithRetry("getUserProfile") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.getUserProfile()

            if (response.isSuccessful && response.body() != null) {
                val profileResponse = response.body()!!
                if (profileResponse.success) {
                    Log.d(TAG, "Successfully loaded user profile.")
                    Result.success(profileResponse)
                } else {
                    val error = profileResponse.error ?: "Failed to fetch user profile"
                    Log.e(TAG, "API error getting profile: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error getting profile: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }


    suspend fun acceptTask(taskId: String): Result<String> {
        // Accepting a task is resent only after an auth failure followed by a successful token
        // refresh.
        return executeWithRetry("acceptTask", retryOnFailure = false) {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.acceptTask(taskId)

            if (response.isSuccessful && response.body() != null) {
                val baseResponse = response.body()!!
                if (baseResponse.success) {
                    Log.d(TAG, "Successfully accepted task: $taskId")
                    Result.success(baseResponse.message)
                } else {
                    val error = baseResponse.error ?: "Failed to accept task"
                    Log.e(TAG, "API error accepting task: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error accepting task: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    // --- Earning and Withdrawal Methods ---

    suspend fun getEarningsSummary(): Result<EarningsData> {
        return executeWithRetry("getEarningsSummary") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.getEarningsSummary()

            if (response.isSuccessful && response.body() != null) {
                val earningsResponse = response.body()!!
                if (earningsResponse.success) {
                    Log.d(TAG, "Successfully loaded earnings data")
                    Result.success(earningsResponse.earnings)
                } else {
                    val error = earningsResponse.error ?: "Failed to fetch earnings"
                    Log.e(TAG, "API error getting earnings: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error getting earnings: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    /**
     * Uploads the verification document to the backend.
     */
    suspend fun submitVerification(documentType: String, fileUri: Uri): Result<BaseResponse> {
        return executeWithRetry("submitVerification") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            // 1. Get MIME type and file name for the part
            val contentType = context.contentResolver.getType(fileUri) ?: "application/pdf"
            // Runs on every attempt, so a retry queries the content provider again for the name.
            val fileName = getFileName(fileUri)

            // 2. Handle Content URI streaming (requires custom RequestBody wrapper)
            val fileRequestBody = UriRequestBody(fileUri, contentType)

            // 3. Create multipart parts
            val filePart = MultipartBody.Part.createFormData(
                "document",
                fileName,
                fileRequestBody
            )

            // The document type goes as a plain form field next to the file part in the same
            // multipart request.
            val typePart = MultipartBody.Part.createFormData(
                "documentType",
                documentType
            )

            // 4. Execute API Call
            val response = apiService.submitVerification(filePart, typePart)

            if (response.isSuccessful && response.body() != null) {
                val baseResponse = response.body()!!
                if (baseResponse.success) {
                    Log.d(TAG, "Verification submission successful and auto-verified.")
                    Result.success(baseResponse)
                } else {
                    val error = baseResponse.error ?: "Submission failed at API level"
                    Log.e(TAG, "Verification API error: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error submitting verification: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    /**
     * Generates a temporary scan token.
     */
    suspend fun generateScanToken(): Result<ScanTokenResponse> {
        return executeWithRetry("generateScanToken") {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val response = apiService.generateScanToken()

            if (response.isSuccessful && response.body() != null) {
                val tokenResponse = response.body()!!
                // A true success flag is not enough: a response without tempToken is also a
                // failure, using the error text or the default message.
                if (tokenResponse.success && tokenResponse.tempToken != null) {
                    Log.d(TAG, "Scan token generated successfully.")
                    Result.success(tokenResponse)
                } else {
                    val error = tokenResponse.error ?: "Failed to generate token."
                    Log.e(TAG, "API error generating scan token: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error generating scan token: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    /**
     * Redeems a scan token; succeeds only when the response carries a Firebase UID.
     */
    suspend fun redeemScanToken(scanToken: String): Result<RedeemScanTokenResponse> {
        return executeWithRetry("redeemScanToken", retryOnFailure = false) {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val requestBody = mapOf("scanToken" to scanToken)
            val response = apiService.redeemScanToken(requestBody)

            if (response.isSuccessful && response.body() != null) {
                val redeemResponse = response.body()!!
                // With no error text from the backend, the default message contains "expired
                // token", so executeWithRetry treats it as an auth failure: it tries a token
                // refresh and, if that works, sends the redemption again.
                if (redeemResponse.success && redeemResponse.firebaseUid != null) {
                    Log.d(TAG, "Scan token redeemed successfully.")
                    Result.success(redeemResponse)
                } else {
                    val error = redeemResponse.error ?: "Invalid or expired token."
                    Log.e(TAG, "API error redeeming scan token: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error redeeming scan token: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    suspend fun requestWithdrawal(
        amount: Double,
        paymentMethod: String,
        paymentDetails: Map<String, String>
    ): Result<String> {
        return executeWithRetry("requestWithdrawal", retryOnFailure = false) {
            if (!checkIfActive()) {
                return@executeWithRetry Result.failure(Exception("Operation cancelled"))
            }

            val withdrawalRequest = WithdrawalRequest(amount, paymentMethod, paymentDetails)
            val response = apiService.requestWithdrawal(withdrawalRequest)

            if (response.isSuccessful && response.body() != null) {
                val withdrawalResponse = response.body()!!
                if (withdrawalResponse.success) {
                    // A successful response without a message still succeeds, using the default
                    // text.
                    val message = withdrawalResponse.message ?: "Withdrawal request submitted successfully."
                    Log.d(TAG, "Successfully requested withdrawal: KES $amount")
                    Result.success(message)
                } else {
                    val error = withdrawalResponse.error ?: "Withdrawal request failed"
                    Log.e(TAG, "API error requesting withdrawal: $error")
                    Result.failure(Exception(error))
                }
            } else {
                val errorMessage = parseErrorResponse(response)
                Log.e(TAG, "Network error requesting withdrawal: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        }
    }

    // Auth Management (Local)
    fun logout() {
        // Clears the in-memory token first, so requests sent after this point carry no token even
        // before the asynchronous apply finishes writing the preferences. Other keys in the file
        // are kept.
        try {
            ApiClient.authToken = null
            sharedPref.edit()
                .remove("auth_token")
                .putBoolean("is_logged_in", false)
                .apply()
            Log.d(TAG, "User logged out successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error during logout: ${e.message}", e)
        }
    }

    fun isLoggedIn(): Boolean {
        return try {
            val hasLoggedInFlag = sharedPref.getBoolean("is_logged_in", false)
            val storedToken = sharedPref.getString("auth_token", null)
            // A token in ApiClient alone counts as logged in. Without it, both the stored flag and
            // a non-empty stored token are required. For example, flag true with no stored token
            // returns false.
            val hasToken = ApiClient.authToken != null

            Log.d(TAG, "isLoggedIn Check: hasFlag=$hasLoggedInFlag, storedTokenExists=${!storedToken.isNullOrEmpty()}, ApiClientTokenExists=$hasToken")

            // Primary check: Is ApiClient's Auth Token set (Firebase ID Token)?
            return if (hasToken) true else hasLoggedInFlag && !storedToken.isNullOrEmpty()

        } catch (e: Exception) {
            Log.e(TAG, "Error checking login status: ${e.message}", e)
            false
        }
    }


    /**
     * Inner class to handle streaming Content URI data to an OkHttp RequestBody.
     */
    private inner class UriRequestBody(
        private val uri: Uri,
        private val contentType: String
    ) : RequestBody() {
        /**
         * An unparseable type string gives a null media type, so the part is sent without a
         * content type.
         */
        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            // A new input stream is opened on every call and closed afterwards, so the body can be
            // written again if OkHttp needs to. A null stream from the resolver becomes an
            // IOException, which executeWithRetry records as a failed attempt.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                inputStream.source().use { source ->
                    sink.writeAll(source)
                }
            } ?: throw IOException("Could not open input stream for URI: $uri")
        }

        /**
         * Returning -1 marks the length as unknown, so OkHttp does not need to read the Uri in
         * advance to size the request.
         */
        override fun contentLength(): Long {
            return -1L
        }
    }

    fun clearAllData() {
        try {
            // Removes every key in this preferences file, not just the token and flag, and then
            // clears the in-memory token. Unlike logout, it leaves no "is_logged_in" entry at all.
            sharedPref.edit().clear().apply()
            ApiClient.authToken = null
            Log.d(TAG, "All repository data cleared")
        } catch (e: Exception) {
            Log.e(TAG, "Error clearing data: ${e.message}", e)
        }
    }
}
