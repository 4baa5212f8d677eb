// Stand-in for the serialization library's serial descriptor type.
package i4;

public interface f_2 {
}
