package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

/**
 * STAND-IN for the Google Analytics exception parser: describes an exception by its class, the
 * place it was thrown and the thread, e.g. "IllegalStateException (@Foo:bar:12) {main}".
 */
public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        StringBuilder description = new StringBuilder(t.getClass().getSimpleName());
        StackTraceElement[] trace = t.getStackTrace();
        if (trace.length > 0) {
            description.append(" (@").append(trace[0].getClassName()).append(':')
                    .append(trace[0].getMethodName()).append(':').append(trace[0].getLineNumber()).append(')');
        }
        return description.append(" {").append(threadName).append('}').toString();
    }
}
