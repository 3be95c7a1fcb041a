package au.com.velnelor.mcas.core.exception;

/**
 * client - this fault is due to client request (invalid parameter etc)
 * server - this fault is due to server error (DB down etc)
 * 
 *
 */
public enum ExceptionCategory {
    /**
     * Constant names are lowercase, so their names() are lowercase too.
     */
    client,
    server
}
