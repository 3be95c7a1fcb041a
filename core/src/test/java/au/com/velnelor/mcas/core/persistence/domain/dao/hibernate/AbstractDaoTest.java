/*
 * Exercises the Hibernate AbstractDao through PersonDao against the database set up by
 * persistence-context.xml. CONTEXT is built once when this class loads and is reused by the health
 * check and JPA tests, so they all share one database. Rows made by one test stay for the others,
 * so the Hobart and Broome counts here hold only while no other test writes those cities.
 */
package au.com.velnelor.mcas.core.persistence.domain.dao.hibernate;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class AbstractDaoTest {

	/** The caller's persistence context, shared by the database tests. */
	public static final ClassPathXmlApplicationContext CONTEXT = new ClassPathXmlApplicationContext("persistence-context.xml");

	/**
	 * The DAO is fetched by type, so the context must hold exactly one PersonDao.
	 */
	private final PersonDao dao = CONTEXT.getBean(PersonDao.class);

	private Person read(String id) {
		return (Person) dao.readById(Person.class, id);
	}

	@Test
	public void crudThroughTheSessionFactoryResource() {
		// create returns the generated key, which for Person is the String made from the sequence.
		String annId = (String) dao.create(new Person("Ann", "Perth"));
		dao.create(new Person("Bob", "Hobart"));
		Person ann = read(annId);
		assertEquals("Ann", ann.name);
		// The example has a null name, and the test expects matching on city alone, so Bob is the
		// one Hobart row at this point.
		assertEquals(1, dao.read(new Person(null, "Hobart")).size());
		assertEquals("Bob", ((Person) dao.read(new Person(null, "Hobart")).get(0)).name);

		ann.city = "Darwin";
		dao.update(ann);
		assertEquals("Darwin", read(annId).city);

		Person cid = new Person("Cid", "Hobart");
		// saveOrUpdate inserts Cid; saveOrUpdateAll then updates Cid, now in Broome, and inserts
		// Dan, which leaves Bob and Dan in Hobart.
		dao.saveOrUpdate(cid);
		cid.city = "Broome";
		Person dan = new Person("Dan", "Hobart");
		dao.saveOrUpdateAll(Arrays.asList(cid, dan));
		assertEquals("Broome", read(cid.id).city);
		assertEquals(Arrays.<Object> asList("Bob", "Dan"), dao.executeSQLQuery("select name from Person where city = 'Hobart' order by name"));

		// delete takes a loaded entity, deleteById a class and key; afterwards only Bob is left in
		// Hobart or Broome.
		dao.delete(read(dan.id));
		dao.deleteById(Person.class, cid.id);
		assertNull(read(dan.id));
		assertNull(read(cid.id));
		assertEquals(Collections.singletonList("Bob"), dao.executeSQLQuery("select name from Person where city in ('Hobart', 'Broome')"));
	}

	@Test
	public void mergeUsesTheTransactionsSession() {
		Person eve = read((String) dao.create(new Person("Eve", "Perth")));
		eve.name = "Evelyn";
		HibernateTransactionManager transactions = CONTEXT.getBean(HibernateTransactionManager.class);
		// merge is called inside an open transaction and is expected to return the session's own
		// copy, not the detached object passed in; the commit then writes the new name.
		TransactionStatus status = transactions.getTransaction(new DefaultTransactionDefinition());
		assertNotSame(eve, dao.merge(eve));
		transactions.commit(status);
		assertEquals("Evelyn", read(eve.id).name);
	}

	@Test
	public void idsComeFromTheSequenceAsStrings() {
		String first = (String) dao.create(new Person("Fay", "Perth"));
		// Two creates in a row take consecutive sequence values, so an id of "7" is followed by
		// "8"; parseInt needs the id to be numeric.
		assertEquals(String.valueOf(Integer.parseInt(first) + 1), dao.create(new Person("Gus", "Perth")));
	}

	@Test
	public void noRowForAKey() {
		// No row has key "0": read is expected to return null and deleteById to complete without
		// throwing.
		assertNull(read("0"));
		dao.deleteById(Person.class, "0");
	}
}
