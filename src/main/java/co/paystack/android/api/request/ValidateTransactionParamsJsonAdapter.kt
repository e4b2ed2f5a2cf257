/*
 * Converts ValidateTransactionParams to and from a JSON object with the keys transactionId, token
 * and deviceId. fromJson reads the keys in any order and skips unknown ones. It records in a
 * bitmask which of the two defaulted keys appeared. When both appeared it calls the plain
 * constructor. Otherwise it uses Kotlin's synthetic defaults constructor, which is found by
 * reflection and cached in constructorRef.
 */
package co.paystack.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("StatefulClassFromStateless")
class ValidateTransactionParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateTransactionParams>() {
    /**
     * The index of each name here is what selectName returns, and the branches in fromJson match
     * on it, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId", 
            "token", "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), 
            "transactionId")

    /**
     * Serves both token and deviceId, and keeps a JSON null as null instead of rejecting it as
     * stringAdapter does.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, 
            emptySet(), "token")

    /**
     * Set on the first call that needs the defaults constructor and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ValidateTransactionParams>? = null

    /**
     * 47 is the exact length of "GeneratedJsonAdapter(ValidateTransactionParams)".
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("ValidateTransactionParams").append(')') }

    override fun fromJson(reader: JsonReader): ValidateTransactionParams {
        var transactionId: String? = null
        var token: String? = null
        var deviceId: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for transactionId fails here, while an absent key fails only
                // after endObject.
                0 ->
                    transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId",
                            reader)
                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    // Only token and deviceId have bits (1 and 2), and transactionId never clears
                    // bit 0. An explicit JSON null still clears the bit, so null replaces the
                    // default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both keys were present. If only token is
        // present the mask is -3, which falls through to the defaults constructor.
        if (mask0 == -7) {
            return ValidateTransactionParams(
                    transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transactionId", reader),
                    token = token,
                    deviceId = deviceId
            )
        }
        // Some defaulted parameters are missing, so use the synthetic constructor that applies the defaults.
        val localConstructor: Constructor<ValidateTransactionParams> = this.constructorRef
                ?: ValidateTransactionParams::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in mask0 tell this constructor which parameters take their declared defaults,
        // and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
                transactionId ?: throw Util.missingProperty("transactionId", "transactionId", reader),
                token,
                deviceId,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ValidateTransactionParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
