/*
 * Checks the gateway's transaction error reporting from outside. One test runs the
 * PriroviaTransaction deserializer on JSON. The others call the three transactionError functions
 * with a recording tracker and listener, then compare analytics events, listener calls and what
 * Sentry would send. JUnit builds a fresh instance per test, so events and heard start empty each
 * time.
 */
package com.prirovia.gateway

import android.os.Looper
import com.example.AnalyticsTracker
import com.google.gson.GsonBuilder
import com.prirovia.gateway.data.SdkConstants.ErrorMap
import com.prirovia.gateway.data.listeners.ErrorListener
import com.prirovia.gateway.data.models.PriroviaTransaction
import com.prirovia.gateway.network.TypeAdapters
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import com.prirovia.gateway.portal.transactionErrorApiError
import com.prirovia.gateway.portal.transactionErrorInvalidTxnId
import com.prirovia.gateway.portal.transactionErrorSdkInit
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransactionErrorsTest {

    @Test
    fun transactionDataMovesIntoSuccess() {
        val gson = GsonBuilder()
            .registerTypeAdapter(PriroviaTransaction::class.java, TypeAdapters.PriroviaTransactionDeserializer)
            .create()
        // The entries of success.data are lifted into success, so data's 1 overwrites the 0 under
        // "a", and data itself stays as a null entry. Gson reads numbers into a map as Doubles,
        // hence 1.0 and 2.0.
        val transaction = gson.fromJson("""{"success":{"a":0,"data":{"a":1,"b":2}}}""", PriroviaTransaction::class.java)
        assertEquals(mapOf("a" to 1.0, "b" to 2.0, "data" to null), transaction.success)
        // A success object without data makes the deserializer throw.
        assertThrows(Exception::class.java) {
            gson.fromJson("""{"success":{"a":0}}""", PriroviaTransaction::class.java)
        }
    }

    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    private val heard = mutableListOf<String>()
    private val listener = object : ErrorListener {
        override fun onError(errorCode: Int?, errorMessage: String?, data: String?) {
            // A call off the main thread fails the test, so errors must reach the listener there.
            assertTrue(Looper.getMainLooper().isCurrentThread)
            heard += "$errorCode $errorMessage $data"
        }
    }

    /**
     * Idles the main looper first, so listener calls posted to it have run before heard is read.
     */
    private fun heardAfterIdle(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return heard
    }

    @Test
    fun errorsReachAnalyticsCrashMonitoringAndTheListener() {
        val sent = mutableListOf<String>()
        // Capture needs a DSN to do anything. beforeSend records the message and event tag, then
        // returns null so nothing leaves the test.
        Sentry.init { options ->
            options.dsn = "http://key@127.0.0.1:1/1"
            options.setBeforeSend { event, _ -> sent += "${event.message?.formatted} ${event.getTag("event")}"; null }
        }
        val tracker = AnalyticsTracker { name, properties -> events += name to properties }
        PriroviaGatewaySdk.transactionErrorSdkInit(tracker, "txn-1", listener)
        PriroviaGatewaySdk.transactionErrorInvalidTxnId(tracker, "txn-2", listener)
        PriroviaGatewaySdk.transactionErrorApiError(tracker, "txn-3", 503, listener)

        val errors = listOf(ErrorMap.SDK_INIT_ERROR, ErrorMap.INVALID_TRANSACTION_ID, ErrorMap.API_ERROR)
        // All three errors produce the same analytics event, with NA status and intent plus the
        // error's code and message.
        assertEquals(errors.map { "SDK - Response to partner" to mapOf(
            "transactionStatus" to "NA", "Intent" to "NA", "error_code" to it.code, "error_message" to it.error
        ) }, events)
        assertEquals(errors.map { "${it.code} ${it.error} null" }, heardAfterIdle())
        // Closing Sentry leaves it uninitialised for other tests. The init error sent nothing to
        // Sentry, the invalid id reports 400, and the API error reports the 503 passed in.
        Sentry.close()
        assertEquals(listOf("${ErrorMap.INVALID_TRANSACTION_ID.code} ${ErrorMap.INVALID_TRANSACTION_ID.error} SGS: API call error 400",
            "${ErrorMap.API_ERROR.code} ${ErrorMap.API_ERROR.error} SGS: API call error 503"), sent)
    }

    @Test
    fun throwingTrackerSilencesOnlyTheInitError() {
        // The tracker throws on every event, yet no exception escapes the three calls, and only
        // the init error never reaches the listener.
        val tracker = AnalyticsTracker { _, _ -> throw IllegalStateException("tracker down") }
        PriroviaGatewaySdk.transactionErrorSdkInit(tracker, "txn-1", listener)
        PriroviaGatewaySdk.transactionErrorInvalidTxnId(tracker, "txn-2", listener)
        PriroviaGatewaySdk.transactionErrorApiError(tracker, "txn-3", 500, listener)
        assertEquals(listOf(ErrorMap.INVALID_TRANSACTION_ID, ErrorMap.API_ERROR).map { "${it.code} ${it.error} null" },
            heardAfterIdle())
    }
}
