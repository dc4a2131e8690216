/*
 * Unchecked exception for reflection failures, optionally wrapping the underlying cause.
 */
package com.renvivex.sdk.util.reflect;

/**
 * Wraps reflection exceptions
 */
@SuppressWarnings("unused")
public class ReflectException extends RuntimeException {
    public ReflectException() {
    }

    public ReflectException(Throwable e) {
        super(e);
    }
}
