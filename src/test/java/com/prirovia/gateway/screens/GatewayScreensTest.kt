/*
 * Drives the gateway screens under Robolectric through their start functions. The consent tests
 * start ComplianceDialogActivity from a plain partner activity, press a dialog button and check
 * the intent that opens TransactionProcessActivity. A second start then shows whether the choice
 * was remembered. The loading test starts ScLoadingActivityAsync from a coroutine and checks that
 * the renderer's result comes back to the caller.
 */
package com.prirovia.gateway.screens

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.prirovia.gateway.data.models.BrokerConfig
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.screens.common.ScLoadingActivityAsync
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GatewayScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("com.prirovia.gateway", Context.MODE_PRIVATE)

    /** Starts the consent screen as start() asks for it; returns the dialog it shows, if any. */
    private fun startConsent(brokerConfig: BrokerConfig?): Pair<ComplianceDialogActivity, AlertDialog?> {
        val partner = Robolectric.buildActivity(Activity::class.java).setup().get()
        ComplianceDialogActivity.start(partner, "https://broker.example.com/txn", "TRANSACTION", brokerConfig)
        val intent = shadowOf(partner).nextStartedActivity
        val activity = Robolectric.buildActivity(ComplianceDialogActivity::class.java, intent).setup().get()
        // getLatestDialog returns the last dialog shown since the last reset, which is why the
        // tests reset ShadowDialog before a second start.
        return activity to ShadowDialog.getLatestDialog() as AlertDialog?
    }

    /**
     * Collects every TextView's text under view, depth first; buttons count too, since Button is a
     * TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun transactionStarted(activity: ComplianceDialogActivity, userAgreed: Boolean) {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TransactionProcessActivity::class.java.name, started.component!!.className)
        assertEquals("https://broker.example.com/txn", started.getStringExtra("url"))
        assertEquals("TRANSACTION", started.getStringExtra("intentType"))
        // The default is the opposite of the expected value, so a missing userAgreed extra fails
        // instead of passing by chance.
        assertEquals(userAgreed, started.getBooleanExtra("userAgreed", !userAgreed))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun consentAskedOnceThenRemembered() {
        val (activity, dialog) = startConsent(BrokerConfig("https://login.example.com/auth"))
        assertTrue(texts(dialog!!.window!!.decorView).contains("Continue to your broker with Prirovia?"))
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The test expects <GATEWAY_NAME> filled with Prirovia and the broker named by the domain
        // of baseLoginURL.
        assertEquals("Prirovia will open example.com in your browser to finish this transaction.", message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        transactionStarted(activity, userAgreed = true)
        assertTrue(prefs.getBoolean("browser_consent", false))

        ShadowDialog.reset()
        // With consent stored, the second start shows no dialog and goes straight on with
        // userAgreed true.
        val (again, noDialog) = startConsent(BrokerConfig("https://login.example.com/auth"))
        assertNull(noDialog)
        transactionStarted(again, userAgreed = true)
    }

    @Test
    fun deniedConsentIsNotAskedAgain() {
        val (activity, dialog) = startConsent(null)
        val message = dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Without a BrokerConfig nothing fills <BROKER_URL>, so the placeholder stays in the
        // message.
        assertTrue(message.contains("<BROKER_URL>"))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        transactionStarted(activity, userAgreed = false)

        ShadowDialog.reset()
        // Stored consent is true here, yet the second start shows no dialog and still passes
        // userAgreed false, so the earlier denial decides rather than browser_consent.
        prefs.edit().putBoolean("browser_consent", true).apply()
        val (again, noDialog) = startConsent(null)
        assertNull(noDialog)
        transactionStarted(again, userAgreed = false)
    }

    private class LoadingBinding(private val view: View) : ViewBinding {
        override fun getRoot() = view
    }

    @Test
    fun loadingScreenHandsBackTheRenderersResult() {
        var rendered: LoadingBinding? = null
        // UNDISPATCHED runs start on this thread until it first suspends, by which point the
        // activity has been started. A normal dispatch would leave no started intent to read next.
        val result = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            ScLoadingActivityAsync.start<LoadingBinding, String, String>(app, { LoadingBinding(TextView(it.context)) }, "order-7") { binding, props ->
                rendered = binding
                (binding.root as TextView).text = props
                "rendered $props"
            }
        }
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ScLoadingActivityAsync::class.java, intent).setup().get()
        // After idling, the renderer has filled the binding and result holds its return value.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("order-7", (rendered!!.root as TextView).text)
        assertTrue(result.isCompleted)
        assertEquals("rendered order-7", result.getCompleted())
        assertTrue(activity.isFinishing)
        assertThrows(NullPointerException::class.java) { activity.binding } // released once finished
        // Finishing the screen completes the deferred normally rather than cancelling it.
        assertFalse(result.isCancelled)
    }
}
