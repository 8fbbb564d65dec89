package com.taldaria.timbertree;

/**
 * A {@link RuntimeException} which is thrown if an actual log level is at or above the
 * fail-fast priority as defined in {@link FailFastTree}.
 */
@SuppressWarnings("WeakerAccess")
public class LogPriorityExceededException extends RuntimeException {
    /**
     * Both numbers are Log priority ints, e.g. "actual:6 >= fail-fast:6" for an error log under
     * the default threshold.
     */
    private static final String LOG_FORMAT = "Log priority exceeded: actual:%d >= fail-fast:%d";

    LogPriorityExceededException(int actualLog, int failFastPriority) {
        super(String.format(LOG_FORMAT, actualLog, failFastPriority));
    }

    /**
     * Keeps the logged throwable as the cause, so its stack trace follows this exception.
     */
    LogPriorityExceededException(int actualLog, int failFastPriority, Throwable t) {
        super(String.format(LOG_FORMAT, actualLog, failFastPriority), t);
    }
}
