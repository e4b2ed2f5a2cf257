package com.example.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.example.app.AfricaTalkingApi
import com.example.app.SmsSendResponse
import com.example.app.model.Product
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps the shopping cart in SharedPreferences as Gson JSON, so every CartManager made on any
 * screen sees the same cart, and sends a placed order as an SMS through the gateway.
 */
class CartManager(context: Context) {

    companion object {
        private const val TAG = "CartManager"
        private const val PREFS_NAME = "BTechCart"
        private const val KEY_CART = "cart_items"

        // SMS gateway (version1/messaging); the base URL can be pointed elsewhere with the
        // btech.sms.baseUrl system property and must end with "/".
        private const val SMS_BASE_URL = "https://api.africastalking.com/"
        private const val SMS_USERNAME = "YOUR_USERNAME"
        private const val SMS_API_KEY = "YOUR_API_KEY"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    private val smsApi: AfricaTalkingApi by lazy {
        // The gateway answers in JSON only when asked to, and authenticates by the apiKey header.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("apiKey", SMS_API_KEY)
                        .header("Accept", "application/json")
                        .build()
                )
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("btech.sms.baseUrl", SMS_BASE_URL))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AfricaTalkingApi::class.java)
    }

    fun getCart(): List<Product> {
        val json = prefs.getString(KEY_CART, null) ?: return emptyList()
        val type = object : TypeToken<List<Product>>() {}.type
        return try {
            gson.fromJson<List<Product>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            Log.e(TAG, "Stored cart could not be read", e)
            emptyList()
        }
    }

    fun saveCart(items: List<Product>) {
        prefs.edit().putString(KEY_CART, gson.toJson(items)).apply()
    }

    fun addToCart(product: Product) {
        saveCart(getCart() + product)
    }

    fun clearCart() {
        prefs.edit().remove(KEY_CART).apply()
    }

    /**
     * Sends the order to the shop's number as one SMS. The callback gets true only when the
     * gateway reports a recipient with status "Success".
     */
    fun sendOrderNotification(order: OrderSubmission, callback: (Boolean) -> Unit) {
        val message = buildString {
            append("New order\n")
            append("Customer: ${order.customerName}\n")
            append("Phone: ${order.phoneNumber}\n")
            append("Address: ${order.deliveryAddress}\n")
            append("Payment: ${order.paymentMethod}\n")
            append("Items (${order.cartItems.size}):\n")
            order.cartItems.forEach { append("- ${it.name} (${String.format("%,.2f KES", it.price)})\n") }
            append("Total: ${String.format("%,.2f KES", order.totalAmount)}")
        }

        try {
            smsApi.sendSms(SMS_USERNAME, Constants.SUPPORT_PHONE, message)
                .enqueue(object : Callback<SmsSendResponse> {
                    override fun onResponse(call: Call<SmsSendResponse>, response: Response<SmsSendResponse>) {
                        val recipients = response.body()?.SMSMessageData?.Recipients.orEmpty()
                        val success = response.isSuccessful &&
                                recipients.any { it.status.equals("Success", ignoreCase = true) }
                        if (!success) {
                            Log.w(TAG, "Order SMS not accepted: code=${response.code()} recipients=$recipients")
                        }
                        callback(success)
                    }

                    override fun onFailure(call: Call<SmsSendResponse>, t: Throwable) {
                        Log.e(TAG, "Order SMS failed", t)
                        callback(false)
                    }
                })
        } catch (e: Exception) {
            Log.e(TAG, "Order SMS could not be sent", e)
            callback(false)
        }
    }
}
