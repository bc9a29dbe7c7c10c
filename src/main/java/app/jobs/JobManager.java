package app.jobs;

/**
 * Runs the jobs; where their failures go is its errorReporter (none drops them).
 */
public class JobManager {
    public ErrorReporter errorReporter;
}
