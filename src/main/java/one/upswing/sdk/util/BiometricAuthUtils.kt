package one.upswing.sdk.util

import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePref
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePrefEnum

/**
 * The biometric util for [featurePref]: one that always succeeds when biometric auth is DISABLED.
 */
fun biometricAuthUtil(
    activity: FragmentActivity,
    activityResultRegistry: ActivityResultRegistry,
    featurePref: FeaturePref
): AbsBiometricAuthUtil =
    if (featurePref.biometric == FeaturePrefEnum.DISABLED) NoOpsBiometricAuthUtil()
    else BiometricAuthUtil(activity, activityResultRegistry)
