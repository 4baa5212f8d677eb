// Stand-in for the coroutine library's intrinsics: the suspended marker, interception (there is
// no dispatcher here, so a continuation runs where it is resumed) and the making of a coroutine.
package intrinsics;

import coroutine.CoroutineContinuation;
import functions.SuspendFunction;
import result.ResultBox;

public abstract class CoroutineCreator {
    private static final Object SUSPENDED = new Object();

    public static Object suspendedMarker() {
        return SUSPENDED;
    }

    public static CoroutineContinuation intercepted(CoroutineContinuation continuation) {
        return continuation;
    }

    /** A coroutine whose first resume runs block and hands its value on to completion. */
    public static CoroutineContinuation create(SuspendFunction block, Object receiver, CoroutineContinuation completion) {
        return result -> {
            Object value = block.invoke(receiver, completion);
            if (value != SUSPENDED) completion.resumeWith(ResultBox.wrap(value));
        };
    }
}
