package com.example.app.data

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import kotlinx.parcelize.Parcelize

/**
 * Entity representing a university program
 */
@Parcelize
@Entity(
    tableName = "program_table",
    indices = [
        Index("progCode"),
        Index("programmeName"),
        Index("institutionName"),
        Index("category"),
        Index("cutoff2024"),  // Index for 2024 cutoff filtering
        Index("cutoff2023")   // Index for 2023 cutoff filtering
    ]
)
/**
 * Converters stores subjectRequirementGroups as a single JSON text column. The cutoff columns may
 * be null, and the DAO's cutoff queries skip null values.
 */
@TypeConverters(Converters::class)
data class Program(
    @PrimaryKey
    val progCode: String,
    val institutionName: String,
    val programmeName: String,
    val category: String,
    val cutoff2024: Double?,  // 2024 cutoff (null if not available)
    val cutoff2023: Double?,  // 2023 cutoff (null if not available)
    val cutoff2022: Double?,  // 2022 cutoff (null if not available)
    val subjectRequirementGroups: List<SubjectRequirementGroup>
) : Parcelable
