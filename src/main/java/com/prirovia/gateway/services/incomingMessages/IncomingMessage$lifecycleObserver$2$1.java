package com.prirovia.gateway.services.incomingMessages;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.example.Checks;
import com.example.CleanupBlock;
import com.example.ContextHolder;
import com.example.Coroutines;
import com.example.DispatcherHolder;
import com.example.Invocable;
import com.example.PermissionRequestContract;
import com.example.RegistrationError;
import com.example.ScopeFactory;
import com.example.TaskDispatcher;
import com.example.UnitValue;

import java.util.Objects;

public final class IncomingMessage$lifecycleObserver$2$1 implements DefaultLifecycleObserver {
    public final IncomingMessage incomingMessage;

    public IncomingMessage$lifecycleObserver$2$1(IncomingMessage incomingMessage) {
        this.incomingMessage = incomingMessage;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Checks.checkParameter(owner, "owner");
        try {
            IncomingMessage target = this.incomingMessage;
            // The activity result registry throws IllegalStateException when registering after the
            // owner has started. That case is reported through onFailure. Any other exception is
            // swallowed and launcher is left as it was.
            target.launcher = target.component.getActivityResultRegistry().register("scgateway:getSmsWithUserPermission", owner, new PermissionRequestContract(), this.incomingMessage.permissionCallback);
        } catch (Exception e) {
            if (e instanceof IllegalStateException) {
                this.incomingMessage.onFailure(new RegistrationError("Attempting to register ActivityResultCallback after onCreate.", owner.getClass()));
            }
        }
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
        Checks.checkParameter(owner, "owner");
        IncomingMessage target = this.incomingMessage;
        Objects.requireNonNull(target);
        try {
            // A failed unregister is ignored so the remaining cleanup still runs.
            target.component.getContext().unregisterReceiver((SmsReceiver) target.receiverLazy.getValue());
        } catch (Exception e) {
            // failures to unregister are ignored
        }
        TaskDispatcher dispatcher = DispatcherHolder.dispatcher;
        // The cleanup block runs asynchronously with target. Clearing messages and calling onClose
        // do not wait for it.
        Coroutines.launch(ScopeFactory.scopeFor(ContextHolder.context), null, new CleanupBlock(null, target), 3);
        target.messages.clear();
        // onClose is optional; nothing is called when it is unset.
        Invocable<UnitValue> onClose = target.onClose;
        if (onClose != null) {
            onClose.invoke();
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
}
