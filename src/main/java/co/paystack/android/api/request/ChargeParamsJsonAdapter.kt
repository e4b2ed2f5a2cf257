/*
 * Converts ChargeParams to and from a JSON object with Moshi. fromJson finds each key's slot
 * through the options table and reads the value with one of two String adapters. It then builds
 * the object either with a direct constructor call or with a cached reflective constructor,
 * depending on whether a handle key was seen. toJson writes all six keys in a fixed order.
 */
package co.paystack.android.api.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChargeParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargeParams>() {
  /**
   * selectName returns an index into this list, so the when branches in fromJson (0 to 5) must
   * keep the same order; inserting a name here shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientData",
      "transactionId", "last4", "deviceId", "reference", "handle")

  /**
   * Used for the four keys that must hold a non-null string; the last argument only names the
   * field in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<ChargeParams>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ChargeParams").append(')') }

  override fun fromJson(reader: JsonReader): ChargeParams {
    var clientData: String? = null
    var transactionId: String? = null
    var last4: String? = null
    var deviceId: String? = null
    var reference: String? = null
    var handle: String? = null
    // A set bit tells the defaults constructor to use that parameter's default; -1 sets every bit,
    // so any defaulted parameter that was not read gets its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped, so extra input fields are ignored rather
          // than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with JSON null fails here through unexpectedNull; a key that never
          // appears is caught after endObject by missingProperty. A repeated key keeps its last
          // value.
          clientData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientData",
              "clientData", reader)
        }
        1 -> {
          transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "transactionId", "transactionId", reader)
        }
        2 -> {
          last4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last4", "last4",
              reader)
        }
        3 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
        }
        4 -> {
          reference = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          handle = nullableStringAdapter.fromJson(reader)
          // Clears bit 5 (value 32) for the sixth parameter: -1 becomes 0xffffffdf, which is -33.
          // This runs even when handle is JSON null, so an explicit null is kept rather than
          // replaced by the default.
          mask = 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // mask can only be -1 or -33 here, so this branch runs exactly when a handle key was read.
    if (mask == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChargeParams(
          clientData = clientData ?: throw Util.missingProperty("clientData", "clientData", reader),
          transactionId = transactionId ?: throw Util.missingProperty("transactionId",
              "transactionId", reader),
          last4 = last4 ?: throw Util.missingProperty("last4", "last4", reader),
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          reference = reference,
          handle = handle
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (cached)
      val localConstructor: Constructor<ChargeParams> = this.constructorRef ?:
          ChargeParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the looked-up signature: six strings, then mask (-1 here, so handle takes
      // its default), then null for the marker parameter.
      return localConstructor.newInstance(
          clientData ?: throw Util.missingProperty("clientData", "clientData", reader),
          transactionId ?: throw Util.missingProperty("transactionId", "transactionId", reader),
          last4 ?: throw Util.missingProperty("last4", "last4", reader),
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          reference,
          handle,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChargeParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientData")
    stringAdapter.toJson(writer, value_.clientData)
    writer.name("transactionId")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.name("last4")
    stringAdapter.toJson(writer, value_.last4)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("reference")
    // When reference or handle is null, Moshi's JsonWriter omits the name and value unless
    // serializeNulls is enabled.
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("handle")
    nullableStringAdapter.toJson(writer, value_.handle)
    writer.endObject()
  }
}
