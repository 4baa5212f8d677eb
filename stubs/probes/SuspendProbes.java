// Stand-in for the coroutine library's debug probes: with no debugger attached they record nothing.
package probes;

import coroutine.CoroutineContinuation;

public abstract class SuspendProbes {
    public static void onSuspended(CoroutineContinuation continuation) {
    }
}
