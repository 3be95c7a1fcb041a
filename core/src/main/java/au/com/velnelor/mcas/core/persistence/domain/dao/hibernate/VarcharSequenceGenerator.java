package au.com.velnelor.mcas.core.persistence.domain.dao.hibernate;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.SequenceGenerator;

/**
 * Subclass of the {@link SequenceGenerator} which returns the generated
 * sequence value as a string.
 */
public class VarcharSequenceGenerator extends SequenceGenerator {
    /**
     * {@inheritDoc}
     */
    public Serializable generate( final SessionImplementor session, final Object object )
        throws HibernateException {
        // A null result from the parent generator is passed through as null. Any other value
        // becomes its toString form, so a sequence value of 42 becomes the string "42".
        final Object sequenceResult = getSuperGenerate( session, object );
        return sequenceResult == null ? null : sequenceResult.toString();
    }

    /**
     * Delegates to the superclass generator.
     *
     * @param session The session.
     * @param object The object for which the identifier is being sought.
     * @return The super generated identifier.
     */
    protected Serializable getSuperGenerate( SessionImplementor session, Object object ) {
        return super.generate( session, object );
    }
}
