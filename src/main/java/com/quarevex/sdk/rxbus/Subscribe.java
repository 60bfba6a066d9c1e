package com.quarevex.sdk.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method, with no argument or one for the payload, that RxBus calls for the code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Compared with the code given to RxBus.send; kept at run time so it can be read by
     * reflection.
     */
    int code();
}
