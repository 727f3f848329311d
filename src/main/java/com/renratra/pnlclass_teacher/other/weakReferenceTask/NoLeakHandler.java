package com.renratra.pnlclass_teacher.other.weakReferenceTask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that holds its owner weakly. Messages arriving after the owner has been
 * collected are dropped.
 */
public abstract class NoLeakHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public NoLeakHandler(T t) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = reference.get();
        if (t != null) {
            processMessage(t, msg);
        }
    }

    protected abstract void processMessage(T t, Message msg);
}
