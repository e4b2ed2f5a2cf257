/*
 * Converts an AvsState to and from a JSON object with three string keys, name, slug and
 * abbreviation, all handled by one shared String adapter. fromJson reads the keys in any order and
 * skips unknown ones. It throws on an explicit null and, once the object is closed, throws for the
 * first absent key. toJson writes the three keys in that order.
 */
package co.paystack.android.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("StatefulClassFromStateless")
class AvsStateJsonAdapter(moshi: Moshi) : JsonAdapter<AvsState>() {
    /**
     * Indexes 0, 1 and 2 here are what selectName returns for the branches in fromJson, and -1
     * means a name not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "slug", "abbreviation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * 30 is the exact length of "GeneratedJsonAdapter(AvsState)".
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("AvsState").append(')') }

    override fun fromJson(reader: JsonReader): AvsState {
        var name: String? = null
        var slug: String? = null
        var abbreviation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                1 ->
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
                            reader)
                2 ->
                    abbreviation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abbreviation", "abbreviation",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread. skipValue consumes it, including any
                    // nested object or array, so the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AvsState(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                abbreviation = abbreviation ?: throw Util.missingProperty("abbreviation", "abbreviation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvsState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("abbreviation")
        stringAdapter.toJson(writer, value_.abbreviation)
        writer.endObject()
    }
}
