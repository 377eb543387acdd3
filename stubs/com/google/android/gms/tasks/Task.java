// Stand-in for com.google.android.gms.tasks.Task: a finished task with a result or an exception;
// its listeners are called later on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    final T result;
    final Exception exception;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * Gives null when failed; Play services' Task throws RuntimeExecutionException.
     */
    public T getResult() {
        return result;
    }

    /**
     * Activity is ignored; Play services removes the listener when it stops.
     */
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (!isSuccessful()) {
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
