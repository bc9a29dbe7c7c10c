/*
 * Hands uncaught thread exceptions to the job manager's error reporter, read at failure time; with
 * no reporter set, the exception is silently dropped.
 */
package app.jobs;

public class TaskExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final JobManager owner;

    public TaskExceptionHandler(JobManager jobManager) {
        owner = jobManager;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ErrorReporter reporter = owner.errorReporter;
        if (reporter != null) {
            reporter.reportError("Job execution failed", ex);
        }
    }
}
