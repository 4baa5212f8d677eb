/*
 * Lazily created process-wide holder of one VipCodeClient. init must run with a Context before
 * getClient returns a non-null client. log discards its arguments.
 */
package app.vipcode;

import android.content.Context;

public class VipClientProvider {
    private Context context;
    private VipCodeClient client;
    private static VipClientProvider instance;

    public static void log(String tag, String message) {}

    /**
     * Synchronized so that two threads making the first call concurrently still share one
     * instance.
     */
    public static synchronized VipClientProvider getInstance() {
        VipClientProvider result;
        if (VipClientProvider.instance == null) {
            VipClientProvider.instance = new VipClientProvider();
        }
        result = VipClientProvider.instance;

        return result;
    }

    public static VipCodeClient getClient() {
        return VipClientProvider.getInstance().client;
    }

    /**
     * Each call replaces the client, so listeners registered on the previous client stop being
     * reachable through getClient.
     */
    public void init(Context context) {
        this.context = context;
        this.client = new VipCodeClient(context);
    }
}
