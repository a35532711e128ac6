/*
 * Implements a coroutine body by hand, as a Function2 of scope and continuation, so Java code can
 * pass it to BuildersKt.launch. invoke never suspends. It unregisters and nulls target.launcher
 * when one is set, then returns Unit at once, so a second run does nothing.
 */
package com.example;

import com.prirovia.gateway.services.incomingMessages.IncomingMessage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The suspend block that cleans up after an {@link IncomingMessage} whose component is
 * destroyed: its permission launcher is unregistered and dropped.
 */
public final class CleanupBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final IncomingMessage target;

    public CleanupBlock(Continuation<?> continuation, IncomingMessage target) {
        this.target = target;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (target.launcher != null) {
            target.launcher.unregister();
            target.launcher = null;
        }
        return Unit.INSTANCE;
    }
}
