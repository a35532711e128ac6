/*
 * Gson model with a single optional flag, null when the JSON omits it.
 */
package com.prirovia.gateway.data.models

import com.google.gson.annotations.SerializedName

data class TransactionFlags(
  @SerializedName("isOrderRequested") val isOrderRequested: Boolean? = null
)
