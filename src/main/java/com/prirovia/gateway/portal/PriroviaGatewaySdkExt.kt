/*
 * Reports SDK-side failures back to the integrating partner as extension functions on
 * PriroviaGatewaySdk. Each function takes a fixed entry from SdkConstants.ErrorMap and logs an
 * analytics event named "SDK - Response to partner" that carries that entry's code and message,
 * with "NA" for status and intent. It then calls the optional ErrorListener on the main thread.
 * The invalid-transaction and API-error paths also send a captureSentryMessage whether or not the
 * analytics step succeeded, while the SDK-init path calls captureSentryMessage only if something
 * inside its try block throws.
 */
package com.prirovia.gateway.portal

import com.example.AnalyticsTracker
import com.prirovia.gateway.data.SdkConstants
import com.prirovia.gateway.data.listeners.ErrorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PriroviaGatewaySdk.transactionErrorSdkInit(
    eventListener: AnalyticsTracker?,
    transactionId: String,
    listener: ErrorListener? = null
) {
    try {
        val map = SdkConstants.ErrorMap.SDK_INIT_ERROR
        registerMixPanelEvent(
            eventListener, "SDK - Response to partner",
            mapOf(
                "transactionStatus" to "NA",
                "Intent" to "NA",
                "error_code" to map.code,
                "error_message" to map.error
            )
        )
        // Launching on Dispatchers.Main runs the partner's onError on the main thread whatever
        // thread called this; a null listener makes the launch a no-op.
        CoroutineScope(Dispatchers.Main).launch {
            listener?.onError(map.code, map.error, null)
        }
    } catch (e: Exception) {
        // A failure in the analytics call or the launch is printed and reported with "NA"
        // placeholders, so it never reaches the caller.
        e.printStackTrace()
        captureSentryMessage(false, e.toString(), "NA", "NA", transactionId)
    }
}
internal fun PriroviaGatewaySdk.transactionErrorInvalidTxnId(
    eventListener: AnalyticsTracker?,
    transactionId: String,
    listener: ErrorListener? = null
) {
    try {
        val map = SdkConstants.ErrorMap.INVALID_TRANSACTION_ID
        registerMixPanelEvent(
            eventListener, "SDK - Response to partner",
            mapOf(
                "transactionStatus" to "NA",
                "Intent" to "NA",
                "error_code" to map.code,
                "error_message" to map.error
            )
        )
    } catch (e: Exception) {
        // Only the analytics step is guarded here, so the Sentry report and listener call below
        // still run if it fails.
        e.printStackTrace()
        captureSentryMessage(false, e.toString(), "NA", "NA", transactionId)
    }
    // The map is read again because the earlier val is scoped to the try block.
    val map = SdkConstants.ErrorMap.INVALID_TRANSACTION_ID
    captureSentryMessage(false, "${map.code} ${map.error}", "SGS: API call error 400", null, transactionId)
    CoroutineScope(Dispatchers.Main).launch {
        listener?.onError(map.code, map.error, null)
    }
}
internal fun PriroviaGatewaySdk.transactionErrorApiError(
    eventListener: AnalyticsTracker?,
    transactionId: String,
    apiError: Int,
    listener: ErrorListener? = null
) {
    try {
        val map = SdkConstants.ErrorMap.API_ERROR
        registerMixPanelEvent(
            eventListener,
            "SDK - Response to partner",
            mapOf(
                "transactionStatus" to "NA",
                "Intent" to "NA",
                "error_code" to map.code,
                "error_message" to map.error
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
        captureSentryMessage(false, e.toString(), "NA", "NA", transactionId)
    }
    val map = SdkConstants.ErrorMap.API_ERROR
    // The HTTP status is embedded in the tag, for example 503 gives "SGS: API call error 503",
    // while the reported code stays the generic API_ERROR entry.
    captureSentryMessage(false, "${map.code} ${map.error}", "SGS: API call error $apiError", null, transactionId)
    CoroutineScope(Dispatchers.Main).launch {
        listener?.onError(map.code, map.error, null)
    }
}
