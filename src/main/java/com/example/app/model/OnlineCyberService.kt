/*
 * Holds one service's display details and implements Parcelable by hand, so an instance can be
 * carried in a Bundle or Intent. writeToParcel and createFromParcel must list the fields in the
 * same order. The category is sent as its enum constant name and rebuilt with valueOf, so renaming
 * a constant breaks reading parcels written under the old name.
 */
package com.example.app.model

import android.os.Parcel
import android.os.Parcelable

data class OnlineCyberService(
    val name: String,
    val iconResId: Int,
    val description: String? = null,
    val isPopular: Boolean = false,
    val rating: Float = 0.0f,
    val category: ServiceCategory = ServiceCategory.GOVERNMENT,
    val estimatedTime: String? = null,
    val requirements: List<String> = emptyList(),
    val isOnlineAvailable: Boolean = true,
    val overview: String? = null,
    val fees: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans go out as ints (1 or 0) because the reader turns them back with != 0. Nullable
     * strings are written as they are, and requirements is written as a string list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(iconResId)
        dest.writeString(description)
        dest.writeInt(if (isPopular) 1 else 0)
        dest.writeFloat(rating)
        dest.writeString(category.name)
        dest.writeString(estimatedTime)
        dest.writeStringList(requirements)
        dest.writeInt(if (isOnlineAvailable) 1 else 0)
        dest.writeString(overview)
        dest.writeString(fees)
    }

    companion object CREATOR : Parcelable.Creator<OnlineCyberService> {
        override fun createFromParcel(parcel: Parcel): OnlineCyberService {
            // Reads each slot in the exact order writeToParcel wrote it. name, category and
            // requirements use !!, so a parcel holding null in any of those slots throws instead
            // of building an object.
            return OnlineCyberService(
                name = parcel.readString()!!,
                iconResId = parcel.readInt(),
                description = parcel.readString(),
                isPopular = parcel.readInt() != 0,
                rating = parcel.readFloat(),
                category = ServiceCategory.valueOf(parcel.readString()!!),
                estimatedTime = parcel.readString(),
                requirements = parcel.createStringArrayList()!!,
                isOnlineAvailable = parcel.readInt() != 0,
                overview = parcel.readString(),
                fees = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnlineCyberService?> {
            return arrayOfNulls(size)
        }
    }
}
