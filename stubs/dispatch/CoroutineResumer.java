// Stand-in for the coroutine library's dispatch: resumes a continuation on the calling thread.
package dispatch;

import coroutine.CoroutineContinuation;

public abstract class CoroutineResumer {
    public static void resume(CoroutineContinuation continuation, Object result) {
        continuation.resumeWith(result);
    }
}
