// Stand-in for the coroutine library's one-argument function type.
package functions;

public interface UnaryFunction {
    Object invoke(Object value);
}
