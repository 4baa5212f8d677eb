/*
 * Starts a coroutine by passing a continuation through CoroutineCreator.intercepted and resuming
 * it with the unit result. Both public methods share this path. A throwable raised while starting
 * is first handed to the completion as a failure result and then rethrown unchecked.
 */
package app.coroutines;

import coroutine.CoroutineContinuation;

import dispatch.CoroutineResumer;

import functions.SuspendFunction;

import intrinsics.CoroutineCreator;

import result.FailureBox;
import result.ResultBox;
import result.UnitValue;

public abstract class CoroutineStarter {

    // Reports the failure to the completion, then rethrows it.
    private static final void resumeWithException(CoroutineContinuation completion, Throwable exception) {
        completion.resumeWith(ResultBox.wrap(FailureBox.createFailure(exception)));
        // sneakyThrow always throws, so nothing is ever returned here; its RuntimeException return
        // type only lets the call stand in a throw statement.
        throw sneakyThrow(exception);
    }

    public static final void startContinuation(CoroutineContinuation continuation, CoroutineContinuation completion) {
        try {
            CoroutineContinuation intercepted = CoroutineCreator.intercepted(continuation);
            CoroutineResumer.resume(intercepted, ResultBox.wrap(UnitValue.INSTANCE));
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * The continuation is created inside the try, so a failure while building it from block,
     * receiver and completion also reaches the completion.
     */
    public static final void startCoroutine(SuspendFunction block, Object receiver, CoroutineContinuation completion) {
        try {
            CoroutineContinuation intercepted = CoroutineCreator.intercepted(CoroutineCreator.create(block, receiver, completion));
            CoroutineResumer.resume(intercepted, ResultBox.wrap(UnitValue.INSTANCE));
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
