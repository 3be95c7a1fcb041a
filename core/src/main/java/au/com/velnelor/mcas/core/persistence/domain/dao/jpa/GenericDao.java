package au.com.velnelor.mcas.core.persistence.domain.dao.jpa;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A generic interface defining standard JPA CRUD operations on a type. In practice, each concrete DAO will
 * implement this interface (or more likely, extend the supplied implementation {@link AbstractGenericDaoImpl}
 * which implements this interface) to deal with a concrete JPA entity type.
 * <p>
 * Each method in the interface that takes or returns a collection uses a java.util.List to simplify its
 * consumption on the view/interface side of the application.
 */
public interface GenericDao<E> {

    /**
     * Gets the entity (domain object) class managed by this data access object.
     *
     * @return The entity class.
     */
    Class<E> getEntityClass();

    /**
     * Saves the supplied entity so that it becomes persistent.
     *
     * @param entity The transient entity instance to persist.
     */
    void createEntity(E entity);

    /**
     * Updates an entity in the underlying persistence storage (e.g. database) with changes that have been made.
     * <p>
     * The given entity objects are exactly the same in Java type as the entities returned from this method.
     * If you pass a new entity (i.e. a transient entity) then the entity instances you pass into the method
     * will remain transient.
     *
     * @param entity The persistent or detached entity instance to update.
     * @return The updated entity.
     */
    E updateEntity(E entity);

    /**
     * Removes the given entity instance from the underlying persistence storage.
     * @param entity The persistent entity instance to delete from the underlying persistence storage.
     */
    void deleteEntity( E entity );

    /**
     * Forces reload of entity from database
     *
     * @param entity The entity to refresh.
     */
    E refreshEntity(E entity);

    /**
     * Finds an instance of the domain type by its primary key.
     *
     * @param primaryKey The object that identifies the entity.
     * @return The entity (domain object) instance. If no entity can be found with the supplied primary pey, then
     *  null is returned.
     */
    E find(Serializable primaryKey);

    /**
     * Finds all instances of the domain type.
     *
     * @return A list of the entities (domain objects) of the specified domain type. If there are no instances,
     *  then an empty list is returned.
     */
    List<E> findAll();

    /**
     * Flushes all pending changes to the underlying persistence storage.
     * <p>
     * When in JTA transactions, the transaction should be completed by JTA's
     * <code>UserTransaction.commit()</code> call or by ending an EJB CMT session with
     * a committing session method. Else, a corresponding
     * <code>EntityTransaction.commit()</code> call has to be managed.
     * <p>
     * Generally recommended to perform a <code>rollback()</code> after an exception
     * in a JTA transaction, or a respective <code>EntityTransaction.rollback()</code>
     * call in a JPA resource-local transaction. This is particularly important when
     * using Hibernate <code>EntityManager</code> on the underlying Hibernate
     * <code>Session</code> level! See the Hibernate reference documentation for details.
     *
     * @see javax.persistence.EntityManager#flush()
     * @see javax.persistence.EntityManager#refresh(Object)
     * @see javax.persistence.EntityManager#clear()
     */
    void flush();

    /**
     * Retrieves all persistent entities that share the same state as the supplied example entity instance.
     *
     * @param exampleEntity The example entity to use to search for entities with the matching state.
     * @return A list of the matching entities, or an empty list if none could be found.
     */
    List<E> findByExample(E exampleEntity);

    /**
     * Retrieves entities from the persistence storage based on the supplied named query. This is a
     * convenience method that allows the value objects to be passed through to the query for binding
     * to its parameters, such as in the following example:
     * <pre>
     * SELECT p FROM Person p WHERE p.name=? AND p.age=?.
     * </pre>
     *
     * @param queryName The name of the named query.
     * @param values Optional values for use in parameter binding. If none are supplied, then this argument can
     *   be omitted. If the named query requires no parameters, then both this argument and the query name itself
     *   are sufficient.
     * List of people can be implemented via:
     * <pre>
     * List people = findByNamedQuery("findAllPeople");
     * </pre>
     * A single person can be obtained via
     * <pre>
     * Person person = findByNamedQuery("findPersonByNameAndId", "JohnSmith", 1).get(0);
     * </pre>
     * <p>
     * LIMITATIONS: this method currently supports only positional parameters and is thus restricted in that if
     * the SQL parameters require a different order from the supplied <code>values</code>, then they need to be
     * fed into the named query in the correct order.
     * 
     * @return A list of entities that match the named query.
     */
    List<E> findByNamedQuery( final String queryName, final Object... values );

    /**
     * Retrieves entities from the persistence storage based on the supplied named query. This is a
     * convenience method that allows the value objects to be passed through to the query for binding
     * to its named parameters, such as in the following example:
     * <pre>
     * SELECT p FROM Person p WHERE p.name = :name AND p.age = :age.
     * </pre>
     *
     * @param queryName The name of the named query.
     * @param parameters Parameter name/value pairs supplied in a java.util.Map of name/value tuples.
     *
     * @return A list of entities that match the named query.
     */
    List<E> findByNamedQueryAndNamedParams( final String queryName, final Map<String, ? extends Object> parameters );
}
