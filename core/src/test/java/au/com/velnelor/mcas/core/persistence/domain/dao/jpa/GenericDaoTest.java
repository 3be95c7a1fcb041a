/*
 * Exercises the JPA GenericDao through CustomerDao, beginning and committing transactions by hand
 * with the shared context's JpaTransactionManager around each group of writes. Reads made outside
 * a transaction check what the earlier commits stored. The last test drives
 * PersistenceUnitPropertySetter on its own, without the context.
 */
package au.com.velnelor.mcas.core.persistence.domain.dao.jpa;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.persistenceunit.MutablePersistenceUnitInfo;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import au.com.velnelor.mcas.core.persistence.domain.dao.hibernate.AbstractDaoTest;

public class GenericDaoTest {

	/**
	 * The bean is looked up as CustomerDao but held as GenericDao<Customer>, so the tests use only
	 * the interface's methods.
	 */
	private final GenericDao<Customer> dao = AbstractDaoTest.CONTEXT.getBean(CustomerDao.class);

	private final JpaTransactionManager transactions = AbstractDaoTest.CONTEXT.getBean(JpaTransactionManager.class);

	private TransactionStatus begin() {
		return transactions.getTransaction(new DefaultTransactionDefinition());
	}

	/**
	 * Ids are compared position by position, so the queries under test must return a fixed order;
	 * byCity gets it by ordering on id.
	 */
	private void assertIds(List<Customer> customers, Long... ids) {
		assertEquals(ids.length, customers.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], customers.get(i).id);
		}
	}

	@Test
	public void entityClassComesFromTheTypeArgument() {
		// A CustomerDao built with new, outside the context, must still know its entity class from
		// the type argument alone.
		assertEquals(Customer.class, new CustomerDao().getEntityClass());
	}

	@Test
	public void crudAndQueriesThroughTheInjectedEntityManager() {
		TransactionStatus status = begin();
		dao.createEntity(new Customer(1L, "Ann", "Perth"));
		dao.createEntity(new Customer(2L, "Bob", "Perth"));
		dao.createEntity(new Customer(3L, "Cid", "Hobart"));
		dao.flush();
		transactions.commit(status);

		assertEquals("Ann", dao.find(1L).name);
		// A find on an absent key is expected to return null, not throw.
		assertNull(dao.find(99L));
		assertEquals(3, dao.findAll().size());
		assertIds(dao.findByNamedQuery("Customer.byCity", "Perth"), 1L, 2L);
		// Named parameters go in as a map from parameter name to value.
		assertIds(dao.findByNamedQueryAndNamedParams("Customer.byName", Collections.singletonMap("name", "Cid")), 3L);

		Customer ann = dao.find(1L);
		ann.name = "Anne";
		status = begin();
		dao.updateEntity(ann);
		// Only city is set in the example, so only Cid in Hobart is expected to match.
		assertIds(dao.findByExample(new Customer(null, null, "Hobart")), 3L);
		Customer bob = dao.find(2L);
		bob.name = "changed";
		// refresh is expected to return the same instance and overwrite the unsaved "changed" name
		// with the stored "Bob".
		assertSame(bob, dao.refreshEntity(bob));
		assertEquals("Bob", bob.name);
		dao.deleteEntity(dao.find(3L));
		transactions.commit(status);

		assertEquals("Anne", dao.find(1L).name);
		assertNull(dao.find(3L));
	}

	@Test
	public void propertySetterReplacesTheUnitsPropertiesOnlyWhenSet() {
		MutablePersistenceUnitInfo unit = new MutablePersistenceUnitInfo();
		unit.addProperty("hibernate.hbm2ddl.auto", "validate");
		PersistenceUnitPropertySetter setter = new PersistenceUnitPropertySetter();
		// With no properties set the setter leaves the unit's own value "validate" alone; once
		// set, the unit's properties are expected to equal the given set as a whole.
		setter.postProcessPersistenceUnitInfo(unit);
		assertEquals("validate", unit.getProperties().getProperty("hibernate.hbm2ddl.auto"));
		Properties properties = new Properties();
		properties.setProperty("hibernate.hbm2ddl.auto", "create");
		setter.setJpaProperties(properties);
		setter.postProcessPersistenceUnitInfo(unit);
		assertEquals(properties, unit.getProperties());
	}
}
