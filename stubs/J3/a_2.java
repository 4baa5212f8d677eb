// Stand-in for the function type that names an array's element class to the serializer lookup.
package J3;

public interface a_2 {
}
