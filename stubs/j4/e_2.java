// Stand-in for the serialization library's decoder type.
package j4;

public interface e_2 {
}
