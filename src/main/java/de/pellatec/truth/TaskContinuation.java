/*
 * Completion listener that resumes a coroutine continuation with a task's outcome. Both kind
 * values run the same code. An exception from i() resumes the continuation wrapped in kotlin.i; if
 * there is none and field d is true, e(null) is called; otherwise the value from j() resumes it.
 */
package de.pellatec.truth;

public final class TaskContinuation implements com.google.android.gms.tasks.e {

  public final int kind;
  public final kotlinx.coroutines.i continuation;

  public TaskContinuation(
      kotlinx.coroutines.i continuation, int kind) {
    this.kind = kind;
    this.continuation = continuation;
  }

  @Override
  public final void onComplete(
      com.google.android.gms.tasks.k task) {
    switch (kind) {
      case 0: {
        Exception exception = task.i();
        if (exception == null) {

          // The task must be a com.google.android.gms.tasks.r, or this cast throws
          // ClassCastException. The exception check runs first, so d is read only when i()
          // returned null.
          boolean canceled = ((com.google.android.gms.tasks.r) task).d;
          if (canceled) {

            continuation.e(null);

          } else {

            continuation.resumeWith(task.j());
          }

        } else {

          continuation.resumeWith(new kotlin.i(exception));
        }
        return;
      }
      default: {
        Exception exception = task.i();
        if (exception == null) {

          boolean canceled = ((com.google.android.gms.tasks.r) task).d;
          if (canceled) {

            continuation.e(null);

          } else {

            continuation.resumeWith(task.j());
          }

        } else {

          continuation.resumeWith(new kotlin.i(exception));
        }
        return;
      }
    }
  }
}
