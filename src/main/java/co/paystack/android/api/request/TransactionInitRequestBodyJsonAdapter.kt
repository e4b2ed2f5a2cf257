/*
 * Converts TransactionInitRequestBody to and from a JSON object with Moshi, using one adapter per
 * field type: String, Int, nullable String, nullable Int, Charge.Bearer and a String-to-String
 * map. fromJson stores each recognised key's value in a local. After the object closes, it checks
 * that publicKey, email, amount, device and additionalParameters were all present, then calls the
 * constructor with every argument named. toJson writes all twelve keys in a fixed order.
 */
package co.paystack.android.api.request

import co.paystack.android.model.Charge
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransactionInitRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransactionInitRequestBody>() {
  /**
   * The index selectName returns picks the when branch in fromJson, so branches 0 to 11 must
   * follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("publicKey", "email", "amount",
      "currency", "metadata", "device", "reference", "subAccount", "transactionCharge", "plan",
      "bearer", "additionalParameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "publicKey")

  /**
   * Primitive int adapter for amount; the reader rejects a value that is not an integer within Int
   * range.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  /**
   * Boxed Int type so transactionCharge may be absent or JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "transactionCharge")

  private val nullableBearerAdapter: JsonAdapter<Charge.Bearer?> =
      moshi.adapter(Charge.Bearer::class.java, emptySet(), "bearer")

  /**
   * Built from a parameterized Map type, so both keys and values are read and written as strings.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "additionalParameters")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TransactionInitRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): TransactionInitRequestBody {
    var publicKey: String? = null
    var email: String? = null
    // Held as Int? so an absent amount can be told apart from 0 and reported by missingProperty.
    var amount: Int? = null
    var currency: String? = null
    var metadata: String? = null
    var device: String? = null
    var reference: String? = null
    var subAccount: String? = null
    var transactionCharge: Int? = null
    var plan: String? = null
    var bearer: Charge.Bearer? = null
    var additionalParameters: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicKey",
              "publicKey", reader)
        }
        1 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        2 -> {
          amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        3 -> {
          currency = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          metadata = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // device is required even though it sits among optional keys: JSON null throws here, and
          // absence throws missingProperty after endObject.
          device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
              reader)
        }
        6 -> {
          reference = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          subAccount = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          // An absent key and a JSON null both leave transactionCharge as null.
          transactionCharge = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
          plan = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          bearer = nullableBearerAdapter.fromJson(reader)
        }
        11 -> {
          // additionalParameters must appear and cannot be JSON null; an empty object {} passes as
          // an empty map.
          additionalParameters = mapOfStringStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("additionalParameters", "additionalParameters", reader)
        }
      }
    }
    reader.endObject()
    // Every parameter is passed explicitly, so constructor defaults are never used by this
    // adapter, and an absent optional key becomes null. A repeated key keeps its last value.
    return TransactionInitRequestBody(
        publicKey = publicKey ?: throw Util.missingProperty("publicKey", "publicKey", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency,
        metadata = metadata,
        device = device ?: throw Util.missingProperty("device", "device", reader),
        reference = reference,
        subAccount = subAccount,
        transactionCharge = transactionCharge,
        plan = plan,
        bearer = bearer,
        additionalParameters = additionalParameters ?:
            throw Util.missingProperty("additionalParameters", "additionalParameters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionInitRequestBody?) {
    // Only non-null values can be written; a null value throws, and the message suggests wrapping
    // the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("publicKey")
    stringAdapter.toJson(writer, value_.publicKey)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("metadata")
    nullableStringAdapter.toJson(writer, value_.metadata)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("subAccount")
    nullableStringAdapter.toJson(writer, value_.subAccount)
    writer.name("transactionCharge")
    nullableIntAdapter.toJson(writer, value_.transactionCharge)
    writer.name("plan")
    nullableStringAdapter.toJson(writer, value_.plan)
    writer.name("bearer")
    // When an optional field is null, Moshi's JsonWriter drops both the name and the value unless
    // serializeNulls is enabled.
    nullableBearerAdapter.toJson(writer, value_.bearer)
    writer.name("additionalParameters")
    // The map is written as a nested JSON object with string values.
    mapOfStringStringAdapter.toJson(writer, value_.additionalParameters)
    writer.endObject()
  }
}
