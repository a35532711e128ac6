/*
 * Drives an IncomingMessage through its activity's lifecycle, where only onCreate and onDestroy do
 * any work. onCreate registers the RECEIVE_SMS permission request with the activity result
 * registry under a fixed key, tied to the owner, and stores the launcher in incomingMessage.
 * onDestroy undoes this in order: it unregisters the receiver, launches the launcher cleanup on
 * the IO dispatcher, clears messages and calls onClose.
 */
package com.prirovia.gateway.services.incomingMessages;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.activity.result.contract.ActivityResultContracts;

import com.example.CleanupBlock;
import com.example.RegistrationError;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.util.Objects;

public final class IncomingMessageLifecycleObserver implements DefaultLifecycleObserver {
    public final IncomingMessage incomingMessage;

    public IncomingMessageLifecycleObserver(IncomingMessage incomingMessage) {
        this.incomingMessage = incomingMessage;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Registering with the owner ties the launcher to it, and the permission result comes back
        // through permissionCallback.
        try {
            // The activity result registry throws IllegalStateException when registering after the
            // owner has started. That case is reported through onFailure. Any other exception is
            // swallowed and launcher is left as it was.
            incomingMessage.launcher = incomingMessage.component.getActivityResultRegistry().register("scgateway:getSmsWithUserPermission", owner, new ActivityResultContracts.RequestPermission(), incomingMessage.permissionCallback);
        } catch (Exception e) {
            if (e instanceof IllegalStateException) {
                this.incomingMessage.onFailure(new RegistrationError("Attempting to register ActivityResultCallback after onCreate.", owner.getClass()));
            }
        }
        // DefaultLifecycleObserver's defaults are empty, so this and the other super calls add
        // nothing.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        IncomingMessage target = this.incomingMessage;
        Objects.requireNonNull(target);
        // If permission was never granted, getValue creates a fresh SmsReceiver that was never
        // registered, and unregisterReceiver throws IllegalArgumentException for it.
        try {
            // A failed unregister is ignored so the remaining cleanup still runs.
            target.component.getContext().unregisterReceiver(target.receiverLazy.getValue());
        } catch (Exception e) {
            // failures to unregister are ignored
        }
        // CleanupBlock runs on the IO dispatcher in a scope of its own, not tied to the activity,
        // so the activity's destruction does not stop it.
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // The cleanup block runs asynchronously with target. Clearing messages and calling onClose
        // do not wait for it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CleanupBlock(null, target));
        // Cleared before onClose runs, so onClose sees an empty list.
        target.messages.clear();
        // onClose is optional; nothing is called when it is unset.
        Function0<Unit> onClose = target.onClose;
        if (onClose != null) {
            onClose.invoke();
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
}
