package au.com.velnelor.mcas.core.properties;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract base class, that implements {@link ReloadableProperties}, and
 * is responsible for populating the container with properties loaded from the correct source.
 * Following are the properties supported by the container:
 * 
 * <ul>
 * <li>String values</li>
 * <li>URL values</li>
 * <li>Boolean values</li>
 * <li>Int values</li>
 * <li>Long values</li>
 * <li>Float values</li>
 * <li>Double values</li>
 * </ul>
 * 
 * <p>
 * To use subclasses must declare the following:
 * 
 * <ol>
 * <li>A field for each of the properties it wishes to set. If the field
 * is not annotated with a {@link Property} annotation then the property
 * will simply be ignored. The {@link Property} annotation allows the
 * filed to be linked to a property key in the properties file</li>
 * <li>The <code>setPropertiesFileName</code> method of this class<br>
 * <pre>
 *    /**
       * Sets the properties files name and loads the properties 
       * from the file. 
       * @param propertiesFileName the properties files name to set.
       * /
  
      @Required 
      public void setPropertiesFileName(String propertiesFileName) {
         super.setPropertiesFileName(propertiesFileName);
      }
 * </pre>
 * To the subclass
 * </ol>
 * <p> 
 */
public abstract class AbstractPropertiesContainer implements ReloadableProperties {
   
   // Class logger
   private final Logger logger = LoggerFactory.getLogger(AbstractPropertiesContainer.class);
   
   // The file name for the properties file
   String propertiesFilename = null;


   /**
    * Sets the properties files name and loads the properties from the file.
    * @param fileName the properties files name to set.
    */

   public void setPropertiesFileName(String fileName) {
      // The name is kept so that reload reads the same file again.
      this.propertiesFilename = fileName;
      Properties properties = PropertyLoader.loadProperties(fileName);
      // The loop logs every value, including any sensitive ones, whenever debug logging is on.
      if (logger.isDebugEnabled()) {
         logger.debug("The following properties have been supplied: ");

         for (Object key : properties.keySet()) {
            logger.debug("Key: " + key + " Value: " + properties.getProperty((String) key));
         }
      }

      populateContainer(properties);
   }

   // Populates the container from the fields of the object which have
   // been marked with a Property annotation
   private void populateContainer(Properties properties) {
      // Only fields declared on the concrete class are scanned. Annotated fields inherited from
      // intermediate superclasses are skipped.
      for (Field f : this.getClass().getDeclaredFields()) {
         Property p = f.getAnnotation(Property.class);
         if (p != null) {
            String value = properties.getProperty(p.key());

            // A key that is missing from the file leaves the field at its current value, so on
            // reload the old value remains.
            if (value != null) {

               try {
                  // Each annotated field needs a bean setter that matches the field name.
                  // Otherwise an IntrospectionException is logged and the field is skipped.
                  PropertyDescriptor pd = new PropertyDescriptor(f.getName(), this.getClass());
                  Method m = pd.getWriteMethod();

                  for (Class<?> parmType : m.getParameterTypes()) {

                     // The checks run in this order, with boxed types before primitives. Only the
                     // first matching type is used for each parameter.
                     if (parmType.isAssignableFrom(String.class)) {
                        m.invoke(this, value);
                     } 
                     else if (parmType.isAssignableFrom(Integer.class)) {
                        // A malformed number throws NumberFormatException, which is an
                        // IllegalArgumentException, so it is logged and the field keeps its
                        // previous value.
                        m.invoke(this, Integer.valueOf(value));
                     } 
                     else if (parmType.isAssignableFrom(Boolean.class)) {
                        // Boolean parsing never fails: any text other than "true", in any case,
                        // gives false.
                        m.invoke(this, Boolean.valueOf(value));
                     } 
                     else if (parmType.isAssignableFrom(Long.class)) {
                        m.invoke(this, Long.valueOf(value));
                     } 
                     else if (parmType.isAssignableFrom(Double.class)) {
                        m.invoke(this, Double.valueOf(value));
                     } 
                     else if (parmType.isAssignableFrom(Float.class)) {
                        m.invoke(this, Float.valueOf(value));
                     } 
                     else if (parmType.isAssignableFrom(URL.class)) {
                        m.invoke(this, new URL(value));
                     } 
                     else if (parmType.isAssignableFrom(boolean.class)) {
                        m.invoke(this, Boolean.parseBoolean(value));
                     } 
                     else if (parmType.isAssignableFrom(int.class)) {
                        m.invoke(this, Integer.parseInt(value));
                     } 
                     else if (parmType.isAssignableFrom(long.class)) {
                        m.invoke(this, Long.parseLong(value));
                     } 
                     else if (parmType.isAssignableFrom(double.class)) {
                        m.invoke(this, Double.parseDouble(value));
                     } 
                     else if (parmType.isAssignableFrom(float.class)) {
                        m.invoke(this, Float.parseFloat(value));
                     }
                  }
               } 
               catch (IllegalArgumentException e) {
                  logger.error("Error setting property.", e);
               } 
               catch (IllegalAccessException e) {
                  logger.error("Error setting property.", e);
               } 
               catch (IntrospectionException e) {
                  logger.error("Error getting property descriptor.", e);
               } 
               catch (InvocationTargetException e) {
                  logger.error("Error setting property.", e);
               } 
               catch (MalformedURLException e) {
                  logger.error("Error setting URL property. Probably and invalid URL.", e);
               }
            }
         }
      }

   }

   /**
    * Reloads properties from the properties file and repopulates the properties container.
    */
   public void reload() {
      // Calling reload before the file name has been set passes null to the loader.
      Properties properties = PropertyLoader.loadProperties(this.propertiesFilename);
      populateContainer(properties);
   }
}
