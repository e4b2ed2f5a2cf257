/*
 * Builds the app's single Room database, which holds program_table at schema version 2. Converters
 * turns the requirement-group lists into JSON text for storage. Callers reach the database through
 * getDatabase, which builds it on first use and returns the cached instance after that.
 */
package com.example.app.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [Program::class], version = 2, exportSchema = false)
@TypeConverters(Converters::class)
abstract class ProgramDatabase : RoomDatabase() {
    abstract fun programDao(): ProgramDao
    
    companion object {
        /**
         * Volatile makes an instance built on one thread visible to other threads without taking
         * the lock.
         */
        @Volatile
        private var INSTANCE: ProgramDatabase? = null
        
        /**
         * Migration from version 1 to 2: adds indices on the cutoff columns
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add indices on cutoff2024 and cutoff2023
                database.execSQL("CREATE INDEX IF NOT EXISTS index_program_cutoff2024 ON program_table(cutoff2024)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_program_cutoff2023 ON program_table(cutoff2023)")
            }
        }
        
        fun getDatabase(context: Context): ProgramDatabase {
            return INSTANCE ?: synchronized(this) {
                // Using the application context keeps the long-lived database from holding on to
                // an activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    ProgramDatabase::class.java,
                    "program_database"
                )
                    .addMigrations(MIGRATION_1_2)
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
