/*
 * Makes a program match result Parcelable by hand: writeToParcel and createFromParcel must handle
 * the fields in the same order, or later values are read from the wrong bytes.
 */
package com.example.app

import android.os.Parcel
import android.os.Parcelable

import com.example.app.data.Program

/**
 * Result class for program matching
 */
data class MatchResult(
    val program: Program,
    val matchPercentage: Int,
    val meetsRequirements: Boolean,
    val userPoints: Double,
    val userSubjects: List<SubjectGrade>,
    val missingRequirements: List<String>
) : Parcelable {
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Program writes itself first, and the reader rebuilds it with Program's parcelize
        // creator, so both sides must stay compatible.
        program.writeToParcel(dest, flags)
        dest.writeInt(matchPercentage)
        // The Boolean travels as 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(if (meetsRequirements) 1 else 0)
        dest.writeDouble(userPoints)
        // A count comes before the subjects: three subjects write 3 and then three records, and
        // the reader loops 0 until 3.
        dest.writeInt(userSubjects.size)
        userSubjects.forEach { it.writeToParcel(dest, flags) }
        dest.writeStringList(missingRequirements)
    }
    
    override fun describeContents(): Int = 0
    
    companion object CREATOR : Parcelable.Creator<MatchResult> {
        override fun createFromParcel(parcel: Parcel): MatchResult {
            return MatchResult(
                program = kotlinx.parcelize.parcelableCreator<Program>().createFromParcel(parcel),
                matchPercentage = parcel.readInt(),
                meetsRequirements = parcel.readInt() != 0,
                userPoints = parcel.readDouble(),
                userSubjects = mutableListOf<SubjectGrade>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(SubjectGrade.CREATOR.createFromParcel(parcel))
                    }
                },
                missingRequirements = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MatchResult?> {
            return arrayOfNulls(size)
        }
    }
}
