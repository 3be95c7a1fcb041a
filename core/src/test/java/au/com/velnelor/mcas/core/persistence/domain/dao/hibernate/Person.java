/*
 * Test entity for the Hibernate DAO tests whose String id is filled on insert by
 * VarcharSequenceGenerator from the sequence person_seq. Its fields are package-private so the
 * tests set and read them directly.
 */
package au.com.velnelor.mcas.core.persistence.domain.dao.hibernate;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A caller's entity whose String id comes from a database sequence.
 */
@Entity
public class Person {
	@Id
	@GeneratedValue(generator = "varchar")
	@GenericGenerator(name = "varchar", strategy = "au.com.velnelor.mcas.core.persistence.domain.dao.hibernate.VarcharSequenceGenerator",
			parameters = @Parameter(name = "sequence", value = "person_seq"))
	String id;
	String name;
	String city;

	/**
	 * JPA needs a no-argument constructor to build instances when loading rows.
	 */
	Person() {
	}

	Person(String name, String city) {
		this.name = name;
		this.city = city;
	}
}
