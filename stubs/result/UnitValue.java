// Stand-in for the coroutine library's Unit: the one "no value" value.
package result;

public enum UnitValue {
    INSTANCE
}
