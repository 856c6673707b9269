/*
 * Names the path placeholder a parameter fills; the argument's toString replaces every matching
 * {name} in the Endpoint path.
 */
package rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fills the {value} placeholder of the method's Endpoint path. Read at run time by RestServiceReader.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PathParam {
    String value();
}
