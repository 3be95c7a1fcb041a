package au.com.velnelor.mcas.core.properties;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Loads properties files from the classpath.
 */
public final class PropertyLoader {

   private PropertyLoader() {
      // Hide the constructor
   }

   /**
    * Reads the named properties file from the classpath; each call reads the file again.
    * @param name the classpath location of the properties file.
    * @return the properties read.
    * @throws IllegalArgumentException if the file cannot be found or read.
    */
   public static Properties loadProperties(String name) {
      try {
         // ClassPathResource resolves from the classpath root and strips a leading slash, so
         // "/app.properties" and "app.properties" are the same file. A null name fails in
         // ClassPathResource.
         return PropertiesLoaderUtils.loadProperties(new ClassPathResource(name));
      }
      catch (IOException e) {
         // The checked IOException is wrapped so that callers need no throws clause. The original
         // is kept as the cause.
         throw new IllegalArgumentException("Unable to load properties file: " + name, e);
      }
   }
}
