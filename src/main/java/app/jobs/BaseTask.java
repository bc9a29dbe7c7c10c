/*
 * Runs subclass setup through start, marking started only after onStart returns, so checkStarted
 * throws IllegalStateException before that or when onStart fails.
 */
package app.jobs;

public abstract class BaseTask extends ErrorReporter {

    public boolean started;

    public BaseTask(JobManager owner) {
        super(owner);
    }

    public boolean isStarted() {
        return started;
    }

    public abstract void onStart();

    public void start() {
        onStart();
        started = true;
    }

    public void checkStarted() {
        if (!isStarted()) {
            throw new IllegalStateException("Not initialized");
        }
    }

}
