/*
 * Tests TaskAwaiter.await, which bridges a Play services Task to a CoroutineContinuation. A
 * finished task gives its value at once, and a failed one throws its exception at once. A pending
 * task returns CoroutineCreator.suspendedMarker() and later resumes the continuation with the
 * result, or with a FailureBox on failure.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;

import coroutine.CoroutineContinuation;
import intrinsics.CoroutineCreator;
import result.FailureBox;

public class TaskAwaiterTest {
    private final ArrayList<Object> resumed = new ArrayList<>();
    /**
     * Records every value the continuation is resumed with, in order.
     */
    private final CoroutineContinuation caller = resumed::add;

    @Test
    public void aFinishedTaskGivesItsValueAtOnce() {
        assertEquals("готово", TaskAwaiter.await(Tasks.forResult("готово"), caller));
        // Nothing is resumed when the value comes back directly.
        assertTrue(resumed.isEmpty());
    }

    @Test
    public void aFailedTaskThrowsItsOwnException() {
        IOException failure = new IOException("нет сети");
        try {
            TaskAwaiter.await(Tasks.forException(failure), caller);
            fail();
        } catch (Exception e) {
            assertSame(failure, e);
        }
    }

    @Test
    public void aLaterTaskSuspendsThenResumesTheCaller() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        assertSame(CoroutineCreator.suspendedMarker(), TaskAwaiter.await(source.getTask(), caller));
        assertTrue(resumed.isEmpty());
        source.setResult("позже");
        // The resume happens during setResult itself, with no looper run in between.
        assertEquals("позже", resumed.get(0));

        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        IOException failure = new IOException("сбой");
        TaskAwaiter.await(failing.getTask(), caller);
        failing.setException(failure);
        // A failed task resumes the caller with a FailureBox whose exception field is that same
        // object.
        assertSame(failure, ((FailureBox) resumed.get(1)).exception);
    }
}
