/*
 * Declares a runtime-retained annotation for methods and fields, readable by reflection; every
 * member has a default, so it can be applied with no arguments at all.
 */
package com.wordnik.swagger.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ApiModelProperty {
    String value() default "";
    String allowableValues() default "";
    boolean required() default false;
    String access() default "";
    String notes() default "";
    String dataType() default "";
    boolean hidden() default false;
    int position() default 0;
}
