/*
 * Robolectric tests of job plumbing: a BaseTask counts as started only once its onStart returns
 * normally, and TaskExceptionHandler logs a crash only through the ErrorReporter set on its
 * JobManager.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobsTest {

    /**
     * Builds a task whose onStart throws the given failure, or returns normally when it is null.
     */
    private static BaseTask task(JobManager manager, RuntimeException failure) {
        return new BaseTask(manager) {
            @Override
            public void onStart() {
                if (failure != null) {
                    throw failure;
                }
            }
        };
    }

    @Test
    public void baseTaskIsInitializedOnlyAfterOnStartReturns() {
        BaseTask failing = task(new JobManager(), new IllegalStateException("no network"));
        try {
            // The exception from onStart must reach the caller of start rather than being
            // swallowed.
            failing.start();
            fail("onStart's error was swallowed");
        } catch (IllegalStateException expected) {
        }
        assertFalse(failing.isStarted());
        try {
            // A task whose onStart threw stays unstarted, so the check must throw.
            failing.checkStarted();
            fail("a task that never started passed the check");
        } catch (IllegalStateException expected) {
            assertEquals("Not initialized", expected.getMessage());
        }

        BaseTask task = task(new JobManager(), null);
        task.start();
        assertTrue(task.isStarted());
        task.checkStarted();
    }

    @Test
    public void taskExceptionHandlerReportsThroughTheOwnersReporterOnly() {
        JobManager manager = new JobManager();
        RuntimeException crash = new RuntimeException("boom");
        // With no errorReporter on the manager the crash is dropped and nothing is logged under
        // the JobManager tag.
        new TaskExceptionHandler(manager).uncaughtException(Thread.currentThread(), crash);
        assertTrue(ShadowLog.getLogsForTag("JobManager").isEmpty());

        manager.errorReporter = new ErrorReporter(manager);
        // Once a reporter is set, the same crash yields exactly one log entry, Job execution
        // failed, carrying the crash itself as its throwable.
        new TaskExceptionHandler(manager).uncaughtException(Thread.currentThread(), crash);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JobManager");
        assertEquals(1, logs.size());
        assertEquals("Job execution failed", logs.get(0).msg);
        assertSame(crash, logs.get(0).throwable);
    }
}
