/*
 * Robolectric tests for IncomingMessage, which attaches a RECEIVE_SMS permission launcher and an
 * SMS receiver to an activity and reports texts, failures and closing through the three lambdas
 * gathered here. Each test builds the activity, makes IncomingMessage before or after setup(),
 * then answers the permission request through the activity's own result callback. The granted case
 * then sends a real SMS_RECEIVED broadcast built from a PDU. Destroying the activity is expected
 * to unregister the receiver, clear the held messages, call the close lambda and finally drop the
 * launcher.
 */
package com.prirovia.gateway.services

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.appcompat.app.AppCompatActivity
import com.android.internal.telephony.GsmAlphabet
import com.example.RegistrationError
import com.prirovia.gateway.services.incomingMessages.IncomingMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class IncomingMessageTest {

    /**
     * JUnit makes a new test instance for each test, so these start empty every time.
     */
    private val received = mutableListOf<String>()
    private val failures = mutableListOf<RegistrationError>()
    private var closed = false

    /**
     * Must be called before controller.setup(), because registering the launcher fails once the
     * activity is created, as madeAfterTheActivityStartedFails shows.
     */
    private fun incomingMessage(controller: ActivityController<AppCompatActivity>) =
        IncomingMessage(controller.get(), { received += it }, { failures += it }, { closed = true })

    /** An SMS-DELIVER PDU from +1234 with the GSM 7-bit [text]. */
    private fun smsReceived(text: String): Intent {
        val header = byteArrayOf(0x00, 0x04, 0x04, 0x91.toByte(), 0x21, 0x43, 0x00, 0x00,
            0x62, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00)
        // The text is packed as GSM 7-bit after the fixed header, and the PDU goes in the pdus
        // extra with format 3gpp so it can be parsed as a GSM message.
        val pdu = header + GsmAlphabet.stringToGsm7BitPacked(text)
        return Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(pdu))
            .putExtra("format", "3gpp")
    }

    /** Asks for the SMS permission and answers as the user would. */
    private fun askAndAnswer(controller: ActivityController<AppCompatActivity>, messages: IncomingMessage, granted: Boolean) {
        messages.requestSmsPermission()
        val activity = controller.get()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECEIVE_SMS, asked.requestedPermissions.single())
        // The application is granted the permission before the answer, so a later permission check
        // agrees with the result handed over on the next line.
        if (granted) shadowOf(activity.application).grantPermissions(Manifest.permission.RECEIVE_SMS)
        // 0 and -1 are the platform's granted and denied results, and echoing the request code
        // routes the answer to the launcher that asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(if (granted) 0 else -1))
    }

    @Test
    fun grantedPermissionCollectsMessagesUntilDestroyed() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val messages = incomingMessage(controller)
        controller.setup()
        assertNotNull(messages.launcher)

        askAndAnswer(controller, messages, granted = true)
        RuntimeEnvironment.getApplication().sendBroadcast(smsReceived("Your OTP is 482910"))
        // Broadcast delivery is queued on the main looper, so it must be idled before the message
        // lists are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Your OTP is 482910"), messages.messages)
        assertEquals(listOf("Your OTP is 482910"), received)

        controller.destroy()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.isEmpty())
        assertTrue(messages.messages.isEmpty())
        assertTrue(closed)
        assertTrue(failures.isEmpty())
        val cleanupDeadline = System.currentTimeMillis() + 5000
        // The launcher may be cleared after destroy() returns, so this polls every 10 ms for up to
        // 5 s before asserting null.
        while (messages.launcher != null && System.currentTimeMillis() < cleanupDeadline) Thread.sleep(10)
        assertNull(messages.launcher)
    }

    @Test
    fun refusedPermissionFails() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val messages = incomingMessage(controller)
        controller.setup()
        askAndAnswer(controller, messages, granted = false)
        assertEquals(1, failures.size)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.isEmpty())
    }

    @Test
    fun madeAfterTheActivityStartedFails() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val messages = incomingMessage(controller)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(messages.launcher)
        // The failure lambda gets exactly one RegistrationError, carrying the message and the
        // activity class.
        assertEquals("Attempting to register ActivityResultCallback after onCreate.", failures.single().message)
        assertEquals(AppCompatActivity::class.java, failures.single().ownerClass)
    }
}
