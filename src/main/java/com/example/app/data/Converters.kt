package com.example.app.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Type converters for Room.
 * A List<SubjectRequirementGroup> is stored as a JSON string
 * and parsed back when retrieving
 */
class Converters {
    
    private val gson = Gson()
    
    @TypeConverter
    fun fromSubjectRequirementGroupList(value: List<SubjectRequirementGroup>?): String {
        // A null list is written as the JSON text "null", which the reverse converter reads back
        // as an empty list.
        return gson.toJson(value)
    }
    
    @TypeConverter
    fun toSubjectRequirementGroupList(value: String?): List<SubjectRequirementGroup> {
        // Null or empty column values give an empty list, never null.
        if (value.isNullOrEmpty()) {
            return emptyList()
        }
        val listType = object : TypeToken<List<SubjectRequirementGroup>>() {}.type
        return gson.fromJson(value, listType) ?: emptyList()
    }
}
