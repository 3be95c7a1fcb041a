package au.com.velnelor.mcas.core.persistence.domain.dao.jpa;

import au.com.velnelor.mcas.core.reflect.impl.DefaultTypeArgumentResolver;
import au.com.velnelor.mcas.core.reflect.impl.TypeDispatcher;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang.ArrayUtils;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.util.CollectionUtils;

/**
 * The default implementation of the {@link GenericDao} interface.
 *
 */
public abstract class AbstractGenericDaoImpl<E> implements GenericDao<E> {

    /** The class logger. */
    private final Logger mLogger = LoggerFactory.getLogger(getClass());

    /** The entity (domain object) class. */
    private final Class<E> mEntityClass;

    /** The JPA entity manager. */
    private EntityManager mEntityManager;

    /**
     * Constructor for AbstractGenericDaoImpl, that dynamically determines the entity
     * type by reflection at runtime. The type is assessed from the type variable associated
     * with the generic DAO implementation at the point of declaration.
     */
    @SuppressWarnings("unchecked")
    public AbstractGenericDaoImpl() {
        // A null class makes the other constructor work out the entity type from the subclass's
        // generic declaration.
        this(null);
    }

    /**
     * Constructor for AbstractGenericDaoImpl, that accepts the entity type.
     * 
     * @param entityClass The class of the entity type.
     */
    @SuppressWarnings("unchecked")
    public AbstractGenericDaoImpl(final Class<E> entityClass) {
        if (entityClass != null) {
            mEntityClass = entityClass;
        } else {
            // Resolves type argument 0 of GenericDao as declared by the concrete subclass. For
            // example, given class FooDao extends AbstractGenericDaoImpl<Foo>, this yields Foo.
            Type resolvedType = DefaultTypeArgumentResolver.INSTANCE.resolve(GenericDao.class, getClass(), 0);
            mEntityClass = (Class<E>) TypeDispatcher.INSTANCE.dispatchClass(resolvedType);
        }
    }

    /**
     * @return the logger for the concrete class.
     */
    protected Logger getLogger() {
        return mLogger;
    }

    /**
     * {@inheritDoc}
     */
    public void createEntity( final E entity ) {
        mLogger.debug("Saving domain entity: {}", entity);
        mEntityManager.persist(entity);
    }

    /**
     * {@inheritDoc}
     */
    public E updateEntity(final E entity) {
        mLogger.debug("Updating domain entity: {}", entity);
        return mEntityManager.merge(entity);
    }

    /**
     * {@inheritDoc}
     */
    public void deleteEntity(final E entity) {
        mLogger.debug("Deleting persistent entity: {}", entity);
        mEntityManager.remove(entity);
    }

    /**
     * {@inheritDoc}
     */
    public E refreshEntity( final E entity ) {
        mLogger.debug("Refreshing persistent entity: {}", entity);
        mEntityManager.refresh(entity);
        // The same instance is returned after refresh has overwritten its state from the database.
        return entity;
    }

    /**
     * {@inheritDoc}
     */
    public E find(final Serializable primaryKey) {
        mLogger.debug("Finding an instance of '{}' by its primary key: {}", mEntityClass, primaryKey);
        // Returns null when no row has that key.
        return mEntityManager.find(mEntityClass, primaryKey);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    public List<E> findAll() {
        mLogger.debug("Finding all instances of domain type '{}'", mEntityClass);
        // The JPQL query uses the fully qualified class name as the entity name.
        String query = String.format("SELECT domain FROM %s as domain", mEntityClass.getName());
        return mEntityManager.createQuery(query).getResultList();
    }

    /**
     * {@inheritDoc}
     */
    public List<E> findByNamedQuery( final String queryName,
                                     final Object... values ) {
        if( mLogger.isDebugEnabled() ) {
            mLogger.debug(String.format("Finding instances of '%s' using named query '%s' and the following parameter values: %s",
                    mEntityClass, queryName, Arrays.toString(values)));
        }

        Query namedQuery = mEntityManager.createNamedQuery(queryName);
        // A null or empty varargs array binds nothing. JPA positional parameters are numbered from
        // 1, so values[0] binds to ?1.
        if (ArrayUtils.isNotEmpty(values)) {
            for (int i = 0; i < values.length; i++) {
                namedQuery.setParameter(i + 1, values[i]);
            }
        }

        return namedQuery.getResultList();
    }

    /**
     * {@inheritDoc}
     */
    public List<E> findByNamedQueryAndNamedParams( final String queryName,
                                                   final Map<String, ? extends Object> parameters ) {
        if( mLogger.isDebugEnabled() ) {
            mLogger.debug(String.format("Finding instances of '%s' using named query '%s' and the following parameter/value(s): %s",
                    mEntityClass, queryName, parameters));
        }

        Query namedQuery = mEntityManager.createNamedQuery(queryName);
        // A null or empty map binds nothing.
        if (!CollectionUtils.isEmpty(parameters)) {
            for( Map.Entry<String, ? extends Object> param : parameters.entrySet() ) {
                namedQuery.setParameter(param.getKey(), param.getValue());
            }
        }
        return namedQuery.getResultList();
    }

    /**
     * {@inheritDoc}
     */
    public void flush() {
        getEntityManager().flush();
    }

    /**
     * {@inheritDoc}
     */
    public List<E> findByExample( final E exampleEntity ) {
        mLogger.debug("Finding instance(s) of '{}' using example entity: {}", mEntityClass, exampleEntity);
        // Retrieve the session from the JPA entity manager.
        Session session = (Session) getEntityManager().getDelegate();

        @SuppressWarnings("unchecked")
        List<E> list = session.createCriteria(mEntityClass).add(Example.create(exampleEntity)).list();
        return list;
    }

    /**
     * Gets the entity (domain object) class managed by this data access object.
     *
     * @return The entity class.
     */
    public Class<E> getEntityClass() {
        return mEntityClass;
    }

    /**
     * @return the entityManager.
     */
    public EntityManager getEntityManager() {
        return mEntityManager;
    }

    /**
     * @param entityManager the entityManager to set.
     */
    @Required
    @PersistenceContext
    public void setEntityManager( final EntityManager entityManager ) {
        this.mEntityManager = entityManager;
    }
}
