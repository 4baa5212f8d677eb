/*
 * Lets a coroutine wait for a Play services Task: a task that has already finished is answered at
 * once, and otherwise a cancellable continuation is resumed from the task's completion listener.
 * The returned object is either the task's value or the suspended marker that tells the caller to
 * wait; task failures and cancellations come out as exceptions thrown without being declared.
 */
package app.tasks;

import coroutine.CoroutineContinuation;

import intrinsics.CoroutineCreator;

import probes.SuspendProbes;

import functions.UnaryFunction;

import jobs.CancellableCoroutine;
import jobs.CancellableCoroutineImpl;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import result.FailureBox;
import result.ResultBox;
import result.UnitValue;

/**
 * Contains suspending functions for [Task] async primitive.
 */
public abstract class TaskAwaiter  {

    /**
     * Awaits for completion of the task without blocking a thread.
     *
     * This method throws the same exception as exception in the given task.
     */
    public static final Object await(Task task,CoroutineContinuation continuation) {
        // Passes no token source, so cancelling the waiting coroutine leaves the task itself
        // running.
        return awaitInternal(task,null,continuation);
    }


    private static final Object awaitInternal(final Task task, final CancellationTokenSource cancellationTokenSource, CoroutineContinuation continuation) {
        try {
            // fast path
            if (task.isComplete()) {
                Exception e = task.getException();
                if (e != null) {

                    // Thrown as the task's own exception, checked types included, and passed on
                    // unchanged by the catch below.
                    throw e;
                } else if (task.isCanceled()) {

                    throw new CancellationException("Task " + task + " was cancelled normally.");
                } else {
                    return task.getResult();
                }
            }

            // slow path
            CancellableCoroutineImpl cancellableContinuationImpl = new CancellableCoroutineImpl(CoroutineCreator.intercepted(continuation), 1);
            cancellableContinuationImpl.initCancellability();
            task.addOnCompleteListener(InlineExecutor.INSTANCE, new OnCompleteListener() {
                @Override
                public final void onComplete(Task completedTask) {
                    // The exception is checked first, so a failed task resumes with that failure;
                    // only an exception-free task is tested for cancellation, which cancels the
                    // coroutine, and otherwise its result resumes it.
                    Exception e = completedTask.getException();
                    if (e == null) {
                        if (completedTask.isCanceled()) {
                            CancellableCoroutine.Defaults.cancel(cancellableContinuationImpl, null, 1, null);
                        } else {
                            cancellableContinuationImpl.resumeWith(ResultBox.wrap(completedTask.getResult()));

                        }
                    } else {
                        cancellableContinuationImpl.resumeWith(ResultBox.wrap(FailureBox.createFailure(e)));

                    }
                }
            });

            if (cancellationTokenSource != null) {
                // Only when a token source is given does cancelling the coroutine cancel that
                // source too; invoke adapts the callback and returns the unit value.
                cancellableContinuationImpl.invokeOnCancellation(new UnaryFunction() {
                    public final void onCancel(Throwable th) {
                        cancellationTokenSource.cancel();
                    }

                    @Override
                    public Object invoke(Object value) {
                        onCancel((Throwable) value);
                        return UnitValue.INSTANCE;
                    }
                });
            }
            Object object = cancellableContinuationImpl.getResult();
            // The marker means the task has not finished yet, so the probe is told of the
            // suspension and the marker goes back to the caller.
            if (object == CoroutineCreator.suspendedMarker()) {

                SuspendProbes.onSuspended(continuation);
            }
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at run time, so this line always throws the
        // original object; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
