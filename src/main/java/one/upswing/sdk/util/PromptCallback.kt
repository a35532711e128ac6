/*
 * Splits the prompt's outcomes. A success goes to onSuccess and a terminal error's text goes to
 * onError. A rejected attempt, after which the prompt stays open, goes to onFailure with a fixed
 * message.
 */
package one.upswing.sdk.util

import androidx.biometric.BiometricPrompt

/**
 * Hands the biometric prompt's outcome to the callbacks of [util].
 */
class PromptCallback(private val util: BiometricAuthUtil) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        util.onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        util.onError(errString.toString())
    }

    override fun onAuthenticationFailed() {
        util.onFailure("Authentication failed")
    }
}
