/*
 * The annotation keeps RUNTIME retention so that it can be found on methods by reflection while
 * the app runs.
 */
package com.renvivex.sdk.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-argument method that receives board events of its parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnEventOfOS {
    /**
     * Left unset, the handler runs on the delivering thread.
     */
    ThreadMode threadMode() default ThreadMode.POSTING;
}
