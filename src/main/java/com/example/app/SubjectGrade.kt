/*
 * Lets a subject code, subject name and Grade travel through an Android Parcel. writeToParcel
 * writes the two strings and then hands off to Grade's own writer. createFromParcel reads them
 * back in exactly that order, so changing one side without the other scrambles the values.
 */
package com.example.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class to hold subject and grade information
 */
data class SubjectGrade(
    val subjectCode: String,
    val subjectName: String,
    val grade: Grade
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subjectCode)
        parcel.writeString(subjectName)
        grade.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        // 0 declares that no file descriptors are written into the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubjectGrade> {
        override fun createFromParcel(parcel: Parcel): SubjectGrade {
            // The !! operators throw NullPointerException if a null string comes back; the fields
            // are non-null String, so writeToParcel never stores null.
            return SubjectGrade(
                parcel.readString()!!,
                parcel.readString()!!,
                Grade.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SubjectGrade?> {
            return arrayOfNulls(size)
        }
    }
}
