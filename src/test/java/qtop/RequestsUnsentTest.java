/*
 * Sends QTopClient requests and VIP activate and check calls while all AsyncTask work is collected
 * instead of run, and expects none of these calls to queue a task.
 */
package qtop;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.vipcode.VipClientProvider;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RequestsUnsentTest {

    @Test
    public void requestsThatCannotBeEncryptedAreNotSent() {
        ArrayList<Runnable> sent = new ArrayList<>();
        // Every executed AsyncTask is added to sent and never runs.
        ShadowPausedAsyncTask.overrideExecutor(sent::add);
        Application context = RuntimeEnvironment.getApplication();

        QTopClient qTop = new QTopClient(context);
        qTop.requestQTop("Сколько дней в неделе?");
        qTop.requestLike("Сколько дней в неделе?");
        qTop.requestDislike("Сколько дней в неделе?", 2);

        // The provider is given a context before getClient is used.
        VipClientProvider.getInstance().init(context);
        VipClientProvider.getClient().activate("VIP-123", "301002", "test");
        VipClientProvider.getClient().check("VIP-123", "301002", "test");

        assertEquals(0, sent.size());
    }
}
