/*
 * Lets Room store a List<SubjectRequirementGroup> column as a JSON string and rebuild it with
 * Gson.
 */
package com.example.app.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProgramTypeConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromSubjectRequirementGroupList(value: List<SubjectRequirementGroup>): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toSubjectRequirementGroupList(value: String): List<SubjectRequirementGroup> {
        // The TypeToken keeps the element type, so Gson builds SubjectRequirementGroup objects
        // rather than untyped maps.
        val type = object : TypeToken<List<SubjectRequirementGroup>>() {}.type
        return gson.fromJson(value, type)
    }
}
