/*
 * Holds one inspection reading, stored as a Realm object and passed between Android components as
 * a Parcelable. A Parcel carries no field names, so the parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. Adding a field means changing both places at the
 * same position.
 */
package com.jalritia.inspectionrounds.domain.dto

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

/**
 * Realm needs the class open and constructible without arguments so it can generate its proxy
 * subclass.
 */
open class Inspection() : RealmObject(), Parcelable {

    /**
     * Each new instance gets a random UUID, so a later upsert with the same id replaces that row
     * instead of adding another.
     */
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var date: String? = null
    var time: String? = null
    var cl: String? = null
    var loc: String? = null
    var equip: String? = null
    var ds: String? = null
    var text: String? = null
    var image: ByteArray? = null
    var lastUpdated: String? = null
    var synced: Boolean = false
    var confidence: Float? = null
    var valueManual: String? = null
    var valueFinal: String? = null

    constructor(parcel: Parcel) : this() {
        // The !! throws if the id read back is null. writeToParcel always writes the non-null id,
        // so parcels it produced satisfy this.
        id = parcel.readString()!!
        date = parcel.readString()
        time = parcel.readString()
        cl = parcel.readString()
        loc = parcel.readString()
        equip = parcel.readString()
        ds = parcel.readString()
        text = parcel.readString()
        image = parcel.createByteArray()
        lastUpdated = parcel.readString()
        // writeToParcel stores synced as one byte, 1 or 0, so any non-zero byte reads as true.
        synced = parcel.readByte() != 0.toByte()
        // writeValue and readValue keep a null confidence as null. A non-Float value would also
        // end up null because of the as? cast.
        confidence = parcel.readValue(Float::class.java.classLoader) as? Float
        valueManual = parcel.readString()
        valueFinal = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeString(cl)
        parcel.writeString(loc)
        parcel.writeString(equip)
        parcel.writeString(ds)
        parcel.writeString(text)
        parcel.writeByteArray(image)
        parcel.writeString(lastUpdated)
        parcel.writeByte(if (synced) 1 else 0)
        parcel.writeValue(confidence)
        parcel.writeString(valueManual)
        parcel.writeString(valueFinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Inspection> {
        override fun createFromParcel(parcel: Parcel): Inspection {
            return Inspection(parcel)
        }

        override fun newArray(size: Int): Array<Inspection?> {
            return arrayOfNulls(size)
        }
    }
}
