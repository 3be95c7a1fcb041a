package au.com.velnelor.mcas.core.persistence.domain.dao.jpa;

import java.util.Properties;

import org.springframework.orm.jpa.persistenceunit.MutablePersistenceUnitInfo;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;

/**
 * Injects JPA properties into the {@link javax.persistence.spi.PersistenceUnitInfo} instance that
 * is used to load the JPA persistence provider. This class is used when the Hibernate configuration
 * properties are manually supplied to Spring.
 */
public class PersistenceUnitPropertySetter implements PersistenceUnitPostProcessor {

    /** The JPA properties. */
    private Properties mJpaProperties;

    /**
     * @return the jpaProperties.
     */
    public Properties getJpaProperties() {
        return mJpaProperties;
    }

    /**
     * @param jpaProperties the jpaProperties to set.
     */
    public void setJpaProperties(Properties jpaProperties) {
        this.mJpaProperties = jpaProperties;
    }

    /**
     * {@inheritDoc}
     */
    public void postProcessPersistenceUnitInfo( MutablePersistenceUnitInfo persistenceUnitInfo ) {
        // With no properties set, the unit's existing properties are left unchanged. When
        // properties are set, setProperties replaces them as a whole instead of merging.
        if( mJpaProperties != null ) {
            persistenceUnitInfo.setProperties(mJpaProperties);
        }
    }
}
