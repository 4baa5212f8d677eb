// Stand-in for the coroutine library's suspending block with a receiver: returns its value, or
// CoroutineCreator.suspendedMarker() when it will resume the continuation later.
package functions;

import coroutine.CoroutineContinuation;

public interface SuspendFunction {
    Object invoke(Object receiver, CoroutineContinuation continuation);
}
