// Stand-in for a Realtime Database error; the stand-in database never cancels a read.
package g1;

public interface a_2 {
}
