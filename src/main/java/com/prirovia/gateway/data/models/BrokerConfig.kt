/*
 * Parcels BrokerConfig as a single nullable string, so createFromParcel must read exactly what
 * writeToParcel writes. A null baseLoginURL makes the round trip as null.
 */
package com.prirovia.gateway.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The broker a transaction goes to; [baseLoginURL] is its login page.
 */
data class BrokerConfig(val baseLoginURL: String?) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(baseLoginURL)

  companion object CREATOR : Parcelable.Creator<BrokerConfig> {
    override fun createFromParcel(source: Parcel) = BrokerConfig(source.readString())

    override fun newArray(size: Int) = arrayOfNulls<BrokerConfig>(size)
  }
}
