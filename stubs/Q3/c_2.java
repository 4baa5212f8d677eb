// Stand-in for a Kotlin class reference: the Java class it stands for.
package Q3;

public final class c_2 {
    public final Class<?> jClass;

    public c_2(Class<?> jClass) {
        this.jClass = jClass;
    }
}
