package com.my.target;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An error report: what went wrong, where and why. The report server can't be reached from here,
 * so sending writes the report to the library's log.
 */
public final class ErrorReporter {
    @NonNull
    private final String report;
    @Nullable
    private String source;
    @Nullable
    private String message;

    @NonNull
    public static ErrorReporter report(@NonNull String report) {
        return new ErrorReporter(report);
    }

    private ErrorReporter(@NonNull String report) {
        this.report = report;
    }

    /**
     * Setters return this so a report can be built and sent in one chain.
     */
    @NonNull
    public ErrorReporter setSource(@Nullable String source) {
        this.source = source;
        return this;
    }

    @NonNull
    public ErrorReporter setMessage(@Nullable String message) {
        this.message = message;
        return this;
    }

    public void send(@NonNull Context context) {
        // An unset source or message shows as the text "null", because string concatenation prints
        // null that way.
        Log2.log("error report from " + context.getPackageName() + ", " + source + ": " + message + ": " + report);
    }
}
