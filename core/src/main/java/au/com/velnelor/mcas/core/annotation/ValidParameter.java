package au.com.velnelor.mcas.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.groups.Default;

/**
 * Annotation to mark a method parameter for validation.
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidParameter {
    /**
     * Validation groups
     */
    Class<?>[] groups() default Default.class;
}
