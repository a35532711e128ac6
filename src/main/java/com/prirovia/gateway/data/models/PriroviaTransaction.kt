package com.prirovia.gateway.data.models

import com.google.gson.annotations.SerializedName

/**
 * A transaction as the gateway's API returns it; "success" is read as a map.
 */
data class PriroviaTransaction(
  @SerializedName("success") val success: Map<String, Any?>? = null
)
