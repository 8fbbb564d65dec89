package com.taldaria.timbertree;

/**
 * A {@link Throwable} which wraps an error log message.
 */
public class ErrorLogRecorder extends Throwable {
    /**
     * Package-private, so only classes in this package can create one; the message becomes the
     * Throwable's detail message.
     */
    ErrorLogRecorder(String message) {
        super(message);
    }
}
