/*
 * Chooses which thread runs an annotated event handler; POSTING is the default.
 */
package com.renvivex.sdk.eventbus;

/**
 * POSTING: the handler runs on the thread that delivers the event; MAIN: on the main thread.
 */
public enum ThreadMode {
    POSTING, MAIN
}
