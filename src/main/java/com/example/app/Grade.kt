/*
 * Pairs each grade with its points, 12 for A down to 1 for E and 0 for X, Y and W, and turns
 * display labels back into grades; a parcel carries a grade as its constant name, which
 * createFromParcel turns back with valueOf.
 */
package com.example.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Grades with their points; X, Y and W carry no points.
 */
enum class Grade(val points: Double) : Parcelable {
    A(12.0),
    A_MINUS(11.0),
    B_PLUS(10.0),
    B(9.0),
    B_MINUS(8.0),
    C_PLUS(7.0),
    C(6.0),
    C_MINUS(5.0),
    D_PLUS(4.0),
    D(3.0),
    D_MINUS(2.0),
    E(1.0),
    X(0.0),
    Y(0.0),
    W(0.0);

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Grade> = object : Parcelable.Creator<Grade> {
            override fun createFromParcel(parcel: Parcel): Grade {
                return Grade.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Grade?> {
                return arrayOfNulls(size)
            }
        }

        // Keyed by display form, e.g. "A-" or "B+"
        private val gradeMap = entries.associateBy { 
            it.name.replace("_MINUS", "-").replace("_PLUS", "+") 
        }

        fun fromString(grade: String): Grade? {
            // Uppercasing lets "b+" hit the key "B+" built from B_PLUS; an unknown label returns
            // null instead of throwing.
            return gradeMap[grade.uppercase()]
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
