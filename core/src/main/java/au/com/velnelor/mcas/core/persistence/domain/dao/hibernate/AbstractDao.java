package au.com.velnelor.mcas.core.persistence.domain.dao.hibernate;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * AbstractDao is a base class for Hibernate DAOs, wrapping a
 * {@link HibernateTemplate} built from the injected session factory.
 */
@Deprecated
public abstract class AbstractDao {

	protected HibernateTemplate hibernateTemplate;
	Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Save the instance as a new entity
	 */
	protected Object create(Object domainObject) {
		// Returns the generated identifier from save.
		return hibernateTemplate.save(domainObject);
	}

	/**
	 * Read an entity identical to the instance.
	 */
	protected List read(final Object domainObject) {
		@SuppressWarnings("unchecked")
		List result = hibernateTemplate.executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				return session
						.createCriteria(domainObject.getClass()).add(
								Example.create(domainObject)).list();
			}
		});
		return result;
	}

	/**
	 * Read an entity via its primary key id.
	 */
	protected Object readById(Class clazz, Serializable id) {
		return hibernateTemplate.get(clazz, id);
	}

	/**
	 * Update the instance to persistence storage
	 */
	protected void update(Object domainObject) {
		hibernateTemplate.update(domainObject);
	}

	/**
	 * SaveOrUpdate the instance to persistence storage
	 */
	@SuppressWarnings("unused")
	protected void saveOrUpdate(Object domainObject) {
		hibernateTemplate.saveOrUpdate(domainObject);
	}

	protected void saveOrUpdateAll(Collection domainObjects) {
		hibernateTemplate.saveOrUpdateAll(domainObjects);
	}

	/**
	 * Delete the entity
	 */
	protected void deleteById(Class clazz, Serializable id) {
		// Loads the entity first and then deletes it. If no entity has that id, nothing is deleted.
		Object domainObject = readById(clazz, id);
		if (domainObject != null) {
			hibernateTemplate.delete(domainObject);
		}
	}

	@SuppressWarnings("unused")
	protected void delete(Object domainObject) {
		hibernateTemplate.delete(domainObject);
	}

	/**
	 * Every DAO built on this class shares the session factory bean with this fixed name. The
	 * template is rebuilt each time the setter runs.
	 */
	@Resource(name = "core-hibernate-sessionFactory")
	public void setSessionFactory(SessionFactory sessionFactory) {
		hibernateTemplate = new HibernateTemplate(sessionFactory);
	}

	/**
	 * Merges through the current session of the factory rather than through the template, so a
	 * session must already be bound to the calling thread.
	 */
	public Object merge(Object domainObject) {
		return hibernateTemplate.getSessionFactory().getCurrentSession()
				.merge(domainObject);
	}

	@SuppressWarnings("unchecked")
	public List<Object> executeSQLQuery(final String sqlQuery) {
		List<Object> result = (List<Object>) hibernateTemplate
				.execute(new HibernateCallback() {
					public Object doInHibernate(Session session)
							throws HibernateException {
						return session.createSQLQuery(sqlQuery).list();
					}
				});
		return result;
	}
}
