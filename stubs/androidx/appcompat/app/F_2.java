// Stand-in for a compiler helper that the component code calls with a value it only passes on.
package androidx.appcompat.app;

public abstract class F_2 {
    public static void a(Object value) {
    }
}
