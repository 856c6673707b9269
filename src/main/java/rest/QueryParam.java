/*
 * Names the query parameter a method argument supplies; the argument's toString becomes its value,
 * added after the path is filled.
 */
package rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Adds the argument as the query parameter named value; a null argument is left out. Read at run time by RestServiceReader.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParam {
    String value();
}
