// Stand-in for the game server's room: there are no other people here. Joining seats this device's
// player, then four computer players one by one at random intervals of 1 to 3 s, each reported to
// the listener; packets are relayed to the other people in the room, of whom there are none.
package gameroom;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameRoom {
    public interface Listener {
        void onPlayerIdReceived(String id, String name);
    }

    private final Listener listener;
    private final List<String> computerNames = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private int seated;

    public GameRoom(Listener listener, String[] computerNames) {
        this.listener = listener;
        Collections.addAll(this.computerNames, computerNames);
        Collections.shuffle(this.computerNames, random);
    }

    public void join(String name) {
        handler.post(() -> seat(name));
    }

    private void seat(String name) {
        seated++;
        listener.onPlayerIdReceived(String.valueOf(seated), name);
        if (seated < 5)
            handler.postDelayed(() -> seat(computerNames.get(seated - 1)), 1000 + random.nextInt(2001));
    }

    public void sendPacket(int to, int from, int type, int flag, String data) {
    }

    public void leave() {
        handler.removeCallbacksAndMessages(null);
    }
}
