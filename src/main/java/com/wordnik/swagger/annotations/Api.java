/*
 * Declares a runtime-retained annotation, readable by reflection, for types only; value is
 * required and every other member has a default.
 */
package com.wordnik.swagger.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Api {
    public String value();
    public String description() default "";
    public String basePath() default "";
    public String produces() default "";
    public String consumes() default "";
    public String protocols() default "";
    /**
     * The default is a one-element array, not an empty one.
     */
    public Authorization[] authorizations() default @Authorization("");
    public int position() default 0;
}
