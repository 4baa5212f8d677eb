// Stand-in for the component runtime's remote component interface.
package remote;

import java.util.concurrent.ExecutorService;

public interface RemoteComponent {
    void request(boolean flag, Callback callback);

    void subscribe(ExecutorService service, Listener listener);

    interface Callback {
        void onSuccess(Object value);
    }

    interface Listener {
    }
}
