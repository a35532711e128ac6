/*
 * Robolectric tests that start DeRegisterUserActivity with the extras a calling app sends, then
 * read back its result code and extras. A local HTTP server on port 18089, loaded from a data
 * file, is started before each test and stopped after. It answers the activity's de-registration
 * request and keeps its removals only while it runs. Each test either grants READ_PHONE_STATE and
 * SEND_SMS up front and waits for the activity to finish, or answers the permission request
 * itself.
 */
package com.pritavan.ypp.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.telephony.SubscriptionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import ypp.YppStubServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class DeRegisterUserActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The data path is resolved against the working directory, so tests must run from the project
     * root.
     */
    private var server: YppStubServer? = YppStubServer(18089, Paths.get("stubs/ypp/ypp-data.txt"))

    @Before
    fun device() {
        server!!.start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            listOf(SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo()))
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * The defaults are valid inputs, and each case in checksBeforeTheRequest changes just one of
     * them. Every value goes in as a string, including the showProgressDialog flag.
     */
    private fun intent(
        key: String = "PARTNER001",
        encryptionKey: String = "0123456789abcdef",
        serviceName: String = "UPI_SERVICES",
    ) = Intent(app, DeRegisterUserActivity::class.java)
        .putExtra("key", key)
        .putExtra("mobileNumber", "9876543210")
        .putExtra("encryptionkey", encryptionKey)
        .putExtra("servicename", serviceName)
        .putExtra("showProgressDialog", "false")

    /** Starts the screen as a partner app does and waits for its result: code and extras. */
    private fun run(intent: Intent, permissionsGranted: Boolean = true): Pair<Int, Map<String, String?>> {
        // When both permissions are granted before creation, the run is expected to finish on its
        // own. Without them the activity asks first, as deniedPermissionsAreReported shows.
        if (permissionsGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS)
        }
        val activity = Robolectric.buildActivity(DeRegisterUserActivity::class.java, intent).setup().get()
        // The result can arrive after setup() returns, so this idles the main looper every 10 ms
        // until the activity finishes, giving up after 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        // Every extra is read as a string so the whole result compares as one map. A missing
        // result intent fails here on the !!.
        return shadowOf(activity).resultCode to result.extras!!.keySet().associateWith { result.getStringExtra(it) }
    }

    private fun error(code: String, message: String) =
        Activity.RESULT_CANCELED to mapOf("status_code" to code, "error_msg" to message)

    @Test
    fun registeredUserIsDeRegisteredOnce() {
        // Both runs send 9876543210. The first is expected to succeed, and the server then removes
        // the number, so the second gets the server's YP03 with its message passed back as
        // error_msg.
        assertEquals(Activity.RESULT_OK to mapOf("result" to "De Registration Successful"), run(intent()))
        assertEquals(error("YP03", "Mobile number is not registered"), run(intent()))
    }

    @Test
    fun checksBeforeTheRequest() {
        // PARTNER01 is one character shorter than the default key, and "short" has 5 characters
        // against the 16 of the default encryption key.
        assertEquals(error("P001", "Please Provide correct partner key"), run(intent(key = "PARTNER01")))
        assertEquals(error("DB117", "Invalid encryption key passed"), run(intent(encryptionKey = "short")))
        assertEquals(error("DB011", "Unknown Error - Service Not Allowed"),
            run(intent(serviceName = "TPT_BANKING_SERVICES_CONSENT")))
    }

    @Test
    fun deniedPermissionsAreReported() {
        val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS)
        // Each grants array answers both permissions in order. A denial of the first gives DB017
        // and a denial of the second gives DB018. An empty array, as when the request is
        // interrupted, also gives DB018.
        for ((grants, expected) in listOf(
            intArrayOf(-1, 0) to error("DB017", "READ_PHONE_STATE access denied"),
            intArrayOf(0, -1) to error("DB018", "SEND_SMS access denied"),
            intArrayOf() to error("DB018", "SEND_SMS access denied"),
        )) {
            // No grants are made here, so setup() leaves the activity waiting on its permission
            // request, which the loop answers directly.
            val activity = Robolectric.buildActivity(DeRegisterUserActivity::class.java, intent()).setup().get()
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(permissions.toList(), asked.requestedPermissions.toList())
            activity.onRequestPermissionsResult(asked.requestCode, permissions, grants)
            val result = shadowOf(activity).resultIntent
            assertEquals(expected, shadowOf(activity).resultCode to
                mapOf("status_code" to result.getStringExtra("status_code"), "error_msg" to result.getStringExtra("error_msg")))
        }
    }

    @Test
    fun noServerIsReported() {
        // Stopping first leaves port 18089 unanswered. Setting the field to null keeps stopServer
        // from stopping the server a second time.
        server!!.stop()
        server = null
        assertEquals(error("DB118", "Server not reachable"), run(intent()))
    }
}
