// Stand-in for the coroutine library's continuation: what runs next with a step's result.
package coroutine;

public interface CoroutineContinuation {
    void resumeWith(Object result);
}
