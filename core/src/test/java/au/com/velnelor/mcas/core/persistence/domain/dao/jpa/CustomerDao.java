package au.com.velnelor.mcas.core.persistence.domain.dao.jpa;

/**
 * A caller's JPA DAO; its entity class comes from the type argument.
 */
public class CustomerDao extends AbstractGenericDaoImpl<Customer> {
}
