/*
 * Converts a WrappedResponse<T> to and from a JSON object with data, message and status. The
 * adapter for data is picked from the single type argument given at construction. fromJson accepts
 * the keys in any order and skips unknown ones. It rejects an explicit null for any of the three
 * and, once the object closes, throws if any key never appeared. toJson writes the three keys in
 * that fixed order.
 */
package co.paystack.android.api.service.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

@Suppress("StatefulClassFromStateless")
class WrappedResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<WrappedResponse<T>>() {
    /**
     * Moshi passes one Type per type parameter, and WrappedResponse has only T, so exactly one is
     * expected; types[0] below relies on this.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "message",
            "status")

    /**
     * Despite its name, a null result is rejected in fromJson, so data is required and non-null.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0], emptySet(),
            "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "status")

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(WrappedResponse)".
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("WrappedResponse").append(')') }

    override fun fromJson(reader: JsonReader): WrappedResponse<T> {
        var data_: T? = null
        var message: String? = null
        var status: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    data_ = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                            reader)
                1 ->
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                            reader)
                2 ->
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only here, after the whole object is consumed, and the first
        // absent one in data, message, status order is reported.
        reader.endObject()
        return WrappedResponse(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WrappedResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
