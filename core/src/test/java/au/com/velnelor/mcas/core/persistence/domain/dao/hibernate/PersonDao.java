package au.com.velnelor.mcas.core.persistence.domain.dao.hibernate;

/**
 * A caller's DAO; the session factory comes in through the base class's resource setter.
 */
public class PersonDao extends AbstractDao {
}
