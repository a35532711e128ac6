/*
 * TransactionErrorsTest expects every call to arrive on the main thread.
 */
package com.prirovia.gateway.data.listeners

/**
 * The partner's listener for errors of a transaction.
 */
interface ErrorListener {
  fun onError(errorCode: Int?, errorMessage: String?, data: String?)
}
