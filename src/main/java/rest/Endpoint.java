/*
 * Marks an interface method with its request path; RUNTIME retention keeps it visible to
 * reflection when the proxy runs the call.
 */
package rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Relative path of a call, with {name} placeholders filled from its PathParam arguments. Read at run time by RestServiceReader.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Endpoint {
    String value();
}
