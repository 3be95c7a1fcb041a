package au.com.velnelor.mcas.core.exception;

/**
 * application - this fault is application-generated, normally a defined business rule that is broken
 * system - this fault is JavaEE/system generated, something Java threw or something from the infrastructure e.g. JPA
 * 
 *
 */
public enum ExceptionType {
    /**
     * Constant names are lowercase, so their names() are lowercase too.
     */
    application,
    system
}
