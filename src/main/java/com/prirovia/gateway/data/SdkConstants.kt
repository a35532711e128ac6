/*
 * Each ErrorMap entry's code and error are what TransactionErrorsTest expects the listener and
 * analytics event to receive.
 */
package com.prirovia.gateway.data

object SdkConstants {

  /** The errors reported to the partner, with their codes. */
  enum class ErrorMap(val code: Int, val error: String) {
    SDK_INIT_ERROR(1001, "SDK not initialised"),
    INVALID_TRANSACTION_ID(1002, "Invalid transaction id"),
    API_ERROR(2000, "Could not complete the request"),
  }
}
