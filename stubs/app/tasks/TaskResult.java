// Stand-in for com.google.android.gms.tasks.Task: a finished task with a result or an exception;
// its listeners are called later on the main thread.
package app.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TaskResult<T> {
    final T result;
    final Exception exception;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskResult(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public TaskResult<T> addSuccessListener(Activity activity, SuccessListener<? super T> listener) {
        if (isSuccessful()) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public TaskResult<T> addOnCompleteListener(Activity activity, CompletionListener listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }

    public TaskResult<T> addOnFailureListener(Activity activity, FailureListener listener) {
        if (!isSuccessful()) {
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
