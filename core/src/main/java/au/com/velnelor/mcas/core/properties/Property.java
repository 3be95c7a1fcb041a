package au.com.velnelor.mcas.core.properties;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Simple annotation to identify fields as 
 * being linked to a key in a properties file
 * <p>
 * It is used by the class AbstractPropertiesContainer
 * to set the fields of any class which extend 
 * that class
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
   /**
    * The key in the properties file that is read into the annotated field.
    */
   String key();
}
