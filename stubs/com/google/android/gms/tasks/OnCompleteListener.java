// Stand-in for com.google.android.gms.tasks.OnCompleteListener: told when a task is finished,
// whether it succeeded or failed.
package com.google.android.gms.tasks;

import com.google.android.gms.tasks.Task;

public interface OnCompleteListener {
    void onComplete(Task task);
}
