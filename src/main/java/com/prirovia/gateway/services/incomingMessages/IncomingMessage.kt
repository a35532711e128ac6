/*
 * Ties SMS capture to one activity's lifecycle. Construction adds an
 * IncomingMessageLifecycleObserver, whose onCreate registers launcher with permissionCallback.
 * requestSmsPermission asks for RECEIVE_SMS, and a grant registers the lazily made SmsReceiver.
 * That receiver feeds each body through onReceived into messages and onMessage. On destroy the
 * observer unregisters the receiver, clears messages, calls onClose and drops launcher.
 */
package com.prirovia.gateway.services.incomingMessages

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.provider.Telephony
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.example.RegistrationError

/**
 * Collects the SMS that arrive while [activity] lives, once the user grants the permission:
 * make it before the activity starts, then call [requestSmsPermission].
 */
class IncomingMessage(
    activity: ComponentActivity,
    private val onMessage: (String) -> Unit,
    private val onError: (RegistrationError) -> Unit,
    @JvmField val onClose: (() -> Unit)? = null,
) {
    /** The screen that owns this: its context and its activity result registry. */
    class Component(private val activity: ComponentActivity) {
        fun getContext(): Context = activity
        fun getActivityResultRegistry() = activity.activityResultRegistry
    }

    @JvmField val component = Component(activity)

    @JvmField var launcher: ActivityResultLauncher<String>? = null

    /** The bodies received, in order. */
    @JvmField val messages = mutableListOf<String>()

    /**
     * Lazy and held in one field, so the receiver unregistered on destroy is the same instance
     * that was registered.
     */
    @JvmField val receiverLazy: Lazy<SmsReceiver> = lazy { SmsReceiver(this) }

    @JvmField val permissionCallback = ActivityResultCallback<Boolean> { granted ->
        if (granted) {
            component.getContext().registerReceiver(
                receiverLazy.value, IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            )
        } else {
            onFailure(RegistrationError("SMS permission refused.", activity.javaClass))
        }
    }

    private val lifecycleObserver by lazy { IncomingMessageLifecycleObserver(this) }

    /**
     * Kept after the property declarations. Adding the observer to an already created activity
     * replays onCreate at once, and that needs component and permissionCallback set.
     */
    init {
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    fun requestSmsPermission() {
        // With launcher still null, before onCreate or after cleanup, this does nothing.
        launcher?.launch(Manifest.permission.RECEIVE_SMS)
    }

    fun onFailure(error: RegistrationError) = onError(error)

    internal fun onReceived(body: String) {
        messages.add(body)
        onMessage(body)
    }
}
