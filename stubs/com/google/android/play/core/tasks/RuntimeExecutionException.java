package com.google.android.play.core.tasks;

/** Stand-in for Play Core's failure of a task, with the asset pack error code. */
public class RuntimeExecutionException extends RuntimeException {
    private final int errorCode;

    public RuntimeExecutionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
