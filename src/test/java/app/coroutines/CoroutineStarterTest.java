/*
 * Checks that CoroutineStarter runs a block on its receiver and gives the block's value to the
 * completion continuation. It also checks that startContinuation resumes the continuation it is
 * given with UnitValue. Finally, an exception thrown at start must reach the completion wrapped in
 * a FailureBox and also be rethrown to the caller.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

import coroutine.CoroutineContinuation;
import result.FailureBox;
import result.UnitValue;

public class CoroutineStarterTest {
    private final ArrayList<Object> completed = new ArrayList<>();
    /**
     * Every value the starter completes with is appended here, so tests read it by index.
     */
    private final CoroutineContinuation completion = completed::add;

    @Test
    public void startCoroutineRunsTheBlockOnItsReceiverAndCompletesWithItsValue() {
        CoroutineStarter.startCoroutine((receiver, continuation) -> receiver + "!", "старт", completion);
        assertEquals("старт!", completed.get(0));

        ArrayList<Object> steps = new ArrayList<>();
        CoroutineStarter.startContinuation(steps::add, completion);
        assertSame(UnitValue.INSTANCE, steps.get(0));
    }

    @Test
    public void aFailingStartReachesTheCompletionAndTheCaller() {
        IllegalStateException failure = new IllegalStateException("сбой");
        try {
            CoroutineStarter.startCoroutine((receiver, continuation) -> { throw failure; }, null, completion);
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
        assertSame(failure, ((FailureBox) completed.get(0)).exception);
    }
}
