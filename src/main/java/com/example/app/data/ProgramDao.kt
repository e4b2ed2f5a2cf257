/*
 * Gives Room access to program_table, with rows keyed by progCode. Queries that return Flow emit
 * again whenever the table changes, while suspend functions run once and return.
 */
package com.example.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface ProgramDao {
    @Query("SELECT * FROM program_table")
    fun getAllPrograms(): Flow<List<Program>>
    
    @Query("SELECT * FROM program_table WHERE progCode = :progCode")
    suspend fun getProgramByCode(progCode: String): Program?
    
    @Query("SELECT * FROM program_table WHERE (cutoff2024 IS NOT NULL AND cutoff2024 <= :maxCutoff) OR (cutoff2023 IS NOT NULL AND cutoff2023 <= :maxCutoff)")
    suspend fun getProgramsByMaxCutoff(maxCutoff: Double): List<Program>
    
    /**
     * A row qualifies if either its 2024 or its 2023 cutoff is at or below maxCutoff, and a null
     * cutoff never qualifies; at most limit rows come back, 500 by default.
     */
    @Query("SELECT * FROM program_table WHERE (cutoff2024 IS NOT NULL AND cutoff2024 <= :maxCutoff) OR (cutoff2023 IS NOT NULL AND cutoff2023 <= :maxCutoff) LIMIT :limit")
    suspend fun getProgramsByMaxCutoffOptimized(maxCutoff: Double, limit: Int = 500): List<Program>
    
    @Query("SELECT * FROM program_table WHERE progCode IN (:codes)")
    suspend fun getProgramsByCodes(codes: List<String>): List<Program>
    
    /**
     * Matches query anywhere in the name, institution or code, and a % or _ inside query acts as a
     * wildcard.
     */
    @Query("SELECT * FROM program_table WHERE programmeName LIKE '%' || :query || '%' OR institutionName LIKE '%' || :query || '%' OR progCode LIKE '%' || :query || '%'")
    fun searchPrograms(query: String): Flow<List<Program>>
    
    /**
     * A program whose progCode already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(programs: List<Program>)
    
    @Query("SELECT COUNT(*) FROM program_table")
    suspend fun getProgramCount(): Int
}
