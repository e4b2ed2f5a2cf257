/*
 * Wraps the program DAO and seeds it from a bundled JSON asset. All work runs on the IO
 * dispatcher. initializeDatabase reads the row count and, when there are fewer than 50 rows,
 * stream-parses the asset one array element at a time with Gson. It then inserts the parsed
 * programs in chunks of 100. The query methods only see asset data after that insertion has run.
 */
package com.example.app.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class ProgramRepository(
    private val programDao: ProgramDao,
    private val context: Context
) {

    private val TAG = "ProgramRepository"

    val allPrograms: Flow<List<Program>>
        get() = programDao.getAllPrograms()

    // Takes the first emission of the program flow as a plain list
    suspend fun fetchAllProgramsImmediate(): List<Program> {
        return withContext(Dispatchers.IO) {
            // firstOrNull takes the first list the flow emits and stops collecting, so later
            // updates are not seen. It gives an empty list if the flow completes without emitting.
            programDao.getAllPrograms().firstOrNull() ?: emptyList()
        }
    }

    // Pre-filter with cutoff limit
    suspend fun getProgramsForPreFilter(maxCutoff: Double): List<Program> {
        return withContext(Dispatchers.IO) {
            // yield throws if the caller was cancelled before the query starts.
            yield()

            val programs = programDao.getProgramsByMaxCutoffOptimized(maxCutoff, 500)

            Log.d(TAG, "✅ Pre-filtered to ${programs.size} programs (max cutoff: $maxCutoff)")
            programs
        }
    }

    suspend fun getProgramsByCodes(codes: List<String>): List<Program> = withContext(Dispatchers.IO) {
        programDao.getProgramsByCodes(codes)
    }

    // Initialize with chunked insertion
    suspend fun initializeDatabase() = withContext(Dispatchers.IO) {
        // A failing count query counts as an empty table, so seeding goes ahead instead of
        // throwing.
        val currentCount = try {
            programDao.getProgramCount()
        } catch (e: Exception) {
            0
        }

        Log.d(TAG, "Current DB size: $currentCount")

        // A table with 1 to 49 rows is seeded again on top of the existing rows, and insertAll
        // decides how duplicates are handled.
        if (currentCount >= 50) {
            Log.d(TAG, "✅ Database already initialized with $currentCount programs")
            return@withContext
        }

        Log.d(TAG, "Loading programs from JSON...")

        val programs = loadProgramsFromAssetsOptimized()

        // Parse failures arrive here as an empty list, so a broken asset leaves the table unseeded
        // without an error.
        if (programs.isEmpty()) {
            Log.e(TAG, "❌ JSON parsing returned 0 programs")
            return@withContext
        }

        // Insert in small chunks with yielding
        val chunks = programs.chunked(100)
        for (chunk in chunks) {
            programDao.insertAll(chunk)
            // Cancellation here stops the loop but keeps the chunks already inserted.
            yield() // Yield between chunks
        }

        Log.d(TAG, "✅ Loaded ${programs.size} programs successfully")
    }

    // Load from assets with streaming JSON parsing
    private fun loadProgramsFromAssetsOptimized(): List<Program> {
        return try {
            // Both use blocks close the asset even when parsing throws.
            context.assets.open("programs_data.json").use { inputStream ->
                val reader = JsonReader(InputStreamReader(inputStream, "UTF-8"))

                reader.use { jsonReader ->
                    val programs = mutableListOf<Program>()
                    val gson = Gson()

                    // The asset must be a top-level JSON array, otherwise this throws and the
                    // catch below returns an empty list.
                    jsonReader.beginArray()

                    while (jsonReader.hasNext()) {
                        // Each call reads exactly one element from the shared reader, so the file
                        // is never held as one string.
                        val program = gson.fromJson<Program>(jsonReader, Program::class.java)
                        // A null element makes !! throw, and the catch turns that into an empty
                        // list for the whole file.
                        programs.add(program!!)
                    }

                    jsonReader.endArray()
                    Log.d(TAG, "✅ Parsed ${programs.size} programs from JSON")
                    programs
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ JSON parsing error: ${e.message}", e)
            emptyList()
        }
    }
}
