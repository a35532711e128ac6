/*
 * Treats only RESULT_OK from the PIN or pattern screen as success. Every other result code,
 * including a back press, goes to util.onFailure with a fixed message.
 */
package one.upswing.sdk.util

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Hands the result of the device PIN/pattern screen to the callbacks of [util].
 */
class PinPatternResultCallback(private val util: BiometricAuthUtil) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) util.onSuccess()
        else util.onFailure("Authentication cancelled")
    }
}
