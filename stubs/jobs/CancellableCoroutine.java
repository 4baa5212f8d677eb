// Stand-in for the coroutine library's cancellable continuation.
package jobs;

import coroutine.CoroutineContinuation;

public interface CancellableCoroutine extends CoroutineContinuation {
    boolean cancel(Throwable cause);

    final class Defaults {
        /**
         * Mask ignored, unlike Kotlin's null-cause default.
         */
        public static boolean cancel(CancellableCoroutine continuation, Throwable cause, int mask, Object unused) {
            return continuation.cancel(cause);
        }
    }
}
