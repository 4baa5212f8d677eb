// Stand-in for the Realtime Database's value listener: b gets the value, a a cancellation.
package g1;

import com.google.firebase.database.DataSnapshot;

public interface h_2 {
    void b(DataSnapshot snapshot);

    void a(a_2 error);
}
