package com.renvivex.sdk.internal.model;

/**
 * Marks the classes that travel as JSON between the SDK and the board service (commands,
 * responses, models).
 */
public interface SDKParsable {
}
