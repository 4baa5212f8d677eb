// Stand-in for the coroutine library's failure: an exception carried as a result.
package result;

public final class FailureBox {
    public final Throwable exception;

    private FailureBox(Throwable exception) {
        this.exception = exception;
    }

    public static Object createFailure(Throwable exception) {
        return new FailureBox(exception);
    }
}
