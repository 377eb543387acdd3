// Stand-in for com.google.android.gms.tasks.OnCompleteListener: told when a task is finished,
// whether it succeeded or failed.
package app.tasks;

public interface CompletionListener {
    void onComplete(TaskResult task);
}
