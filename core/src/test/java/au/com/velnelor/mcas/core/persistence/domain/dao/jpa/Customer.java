/*
 * JPA test entity whose id is set by the caller, with two named queries: Customer.byCity takes a
 * positional parameter and orders by id, and Customer.byName takes a parameter called name.
 */
package au.com.velnelor.mcas.core.persistence.domain.dao.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A caller's JPA entity.
 */
@Entity
@NamedQueries({ @NamedQuery(name = "Customer.byCity", query = "select c from Customer c where c.city = ?1 order by c.id"),
		@NamedQuery(name = "Customer.byName", query = "select c from Customer c where c.name = :name") })
public class Customer {
	@Id
	Long id;
	String name;
	String city;

	Customer() {
	}

	Customer(Long id, String name, String city) {
		this.id = id;
		this.name = name;
		this.city = city;
	}
}
