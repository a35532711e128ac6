/*
 * Robolectric tests for BiometricAuthUtil and the biometricAuthUtil factory. Each test shadows
 * KeyguardManager and the framework BiometricManager to set whether the device has a lock and
 * strong biometrics. It then calls authenticate and records which of the three callbacks fired, as
 * strings, in order. A device with no lock succeeds at once, a locked device without biometrics
 * starts the confirm-credential screen and maps its result, and biometrics show a prompt whose
 * callbacks are driven by hand. A disabled feature preference yields a util that always succeeds.
 */
package one.upswing.sdk

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import androidx.biometric.PromptCallbacks
import androidx.fragment.app.FragmentActivity
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePref
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePrefEnum
import one.upswing.sdk.util.BiometricAuthUtil
import one.upswing.sdk.util.biometricAuthUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class BiometricAuthUtilTest {

    private val outcomes = mutableListOf<String>()

    /**
     * Services are shadowed, and the util is added as a lifecycle observer, before setup(). This
     * puts it in place for onCreate, while result launchers can still be registered on
     * activityResultRegistry.
     */
    private fun observed(secure: Boolean, biometrics: Boolean): Pair<ActivityController<FragmentActivity>, BiometricAuthUtil> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(secure)
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(biometrics)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val util = BiometricAuthUtil(activity, activity.activityResultRegistry)
        activity.lifecycle.addObserver(util)
        controller.setup()
        return controller to util
    }

    private fun authenticate(util: BiometricAuthUtil) = util.authenticate(
        { outcomes += "success" }, { outcomes += "failure: $it" }, { outcomes += "error: $it" })

    @Test
    fun deviceWithoutLockSucceedsAtOnce() {
        val (controller, util) = observed(secure = false, biometrics = false)
        // With neither a lock nor biometrics, nothing is available, yet authenticate still reports
        // success and starts no activity.
        assertFalse(util.isBiometricAvailable())
        authenticate(util)
        assertEquals(listOf("success"), outcomes)
        assertNull(shadowOf(controller.get()).nextStartedActivityForResult)
    }

    @Test
    fun secureDeviceAsksForThePinAndHandsOnItsResult() {
        val (controller, util) = observed(secure = true, biometrics = false)
        val activity = controller.get()
        // A lock without biometrics still counts as available, through the device credential.
        assertTrue(util.isBiometricAvailable())

        authenticate(util)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", started.intent.action)
        // RESULT_OK maps to success and RESULT_CANCELED, below, to the failure "Authentication
        // cancelled"; the error callback is used for neither.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(listOf("success"), outcomes)

        authenticate(util)
        val again = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
        assertEquals("failure: Authentication cancelled", outcomes.last())
    }

    @Test
    fun strongBiometricsUseThePrompt() {
        val (controller, util) = observed(secure = false, biometrics = true)
        val activity = controller.get()
        assertTrue(util.isBiometricAvailable())

        authenticate(util)
        // The looper is idled so anything the prompt posts has run before it is looked up. No
        // credential screen is started on this path.
        shadowOf(activity.mainLooper).idle()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val prompt = PromptCallbacks.of(activity)
        assertNotNull(prompt)
        prompt.onAuthenticationFailed()
        // A failed attempt gives the fixed text "Authentication failed", while an error passes its
        // message through and leaves out the numeric code.
        prompt.onAuthenticationError(7, "Too many attempts")
        assertEquals(listOf("failure: Authentication failed", "error: Too many attempts"), outcomes)
    }

    @Test
    fun disabledBiometricPreferenceHandsOutAUtilThatAlwaysSucceeds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A preference built with DISABLED first and no other values makes the factory return a
        // util that reports nothing available and calls only the success lambda.
        val disabled = FeaturePref(FeaturePrefEnum.DISABLED, null, null, null)
        val noOps = biometricAuthUtil(activity, activity.activityResultRegistry, disabled)
        assertFalse(noOps.isBiometricAvailable())
        noOps.authenticate({ outcomes += "success" }, { outcomes += "failure" }, { outcomes += "error" })
        assertEquals(listOf("success"), outcomes)
        // The default FeaturePref, whose biometric value is OPTIONAL, must give a
        // BiometricAuthUtil.
        assertTrue(biometricAuthUtil(activity, activity.activityResultRegistry, FeaturePref()) is BiometricAuthUtil)
    }
}
