// Stand-in for the coroutine library's result box: a value, or a FailureBox holding an exception.
package result;

public final class ResultBox {
    public static Object wrap(Object value) {
        return value;
    }

    /** The value inside, or the failure's exception thrown. */
    public static Object unwrap(Object result) throws Throwable {
        if (result instanceof FailureBox) throw ((FailureBox) result).exception;
        return result;
    }
}
