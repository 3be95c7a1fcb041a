package au.com.velnelor.mcas.core.properties;

/**
 * Classes which implement this interface 
 * make the properties they wrap available 
 * via a reload() method.
 * <p>
 * Subclasses are required to load their properties at least
 * once on initialisation, preferbaly by using the 
 * {@link AbstractPropertiesContainer} abstract class
 * <p>
 */
public interface ReloadableProperties {
   
   /**
    * Re-reads the backing properties source and applies the values to this object.
    */
   void reload();
}
