// Stand-in for the coroutine library's cancellable continuation: getResult gives a result that came
// first, or the suspended marker, after which a result or a cancellation resumes the delegate.
package jobs;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import coroutine.CoroutineContinuation;
import functions.UnaryFunction;
import intrinsics.CoroutineCreator;
import result.FailureBox;
import result.ResultBox;

public class CancellableCoroutineImpl implements CancellableCoroutine {
    private static final Object NONE = new Object();
    private final CoroutineContinuation delegate;
    private final ArrayList<UnaryFunction> cancelHandlers = new ArrayList<>();
    private Object result = NONE;
    private boolean suspended;

    /**
     * resumeMode is ignored; the delegate is resumed on the calling thread, not dispatched.
     */
    public CancellableCoroutineImpl(CoroutineContinuation delegate, int resumeMode) {
        this.delegate = delegate;
    }

    public void initCancellability() {
    }

    public synchronized void invokeOnCancellation(UnaryFunction handler) {
        cancelHandlers.add(handler);
    }

    public Object getResult() throws Throwable {
        synchronized (this) {
            if (result == NONE) {
                suspended = true;
                return CoroutineCreator.suspendedMarker();
            }
        }
        return ResultBox.unwrap(result);
    }

    @Override
    public void resumeWith(Object value) {
        synchronized (this) {
            // A second resume is dropped here; kotlinx.coroutines throws IllegalStateException
            // unless the continuation was cancelled.
            if (result != NONE) return;
            result = value;
            if (!suspended) return;
        }
        delegate.resumeWith(value);
    }

    @Override
    public boolean cancel(Throwable cause) {
        CancellationException exception = new CancellationException("Continuation was cancelled");
        if (cause != null) exception.initCause(cause);
        synchronized (this) {
            if (result != NONE) return false;
        }
        for (UnaryFunction handler : cancelHandlers) handler.invoke(cause);
        resumeWith(FailureBox.createFailure(exception));
        return true;
    }
}
