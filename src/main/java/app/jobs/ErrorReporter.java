package app.jobs;

import android.util.Log;

/**
 * Reports the errors of the jobs of a JobManager to the log.
 */
public class ErrorReporter {

    public ErrorReporter(JobManager owner) {
    }

    public void reportError(String message, Throwable error) {
        Log.e("JobManager", message, error);
    }
}
