// Stand-in for com.google.android.gms.tasks.OnFailureListener: told the exception of a failed task.
package app.tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
