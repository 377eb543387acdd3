// Stand-in for com.google.android.gms.tasks.OnSuccessListener: told the result of a task that succeeded.
package app.tasks;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
