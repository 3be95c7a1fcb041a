/*
 * Declares a single operation that returns a list of JDBC health check results.
 */
package au.com.velnelor.mcas.core.healthcheck.application.facade;

import au.com.velnelor.mcas.core.healthcheck.bean.JDBCHealthCheckResult;

import java.util.List;

public interface HealthCheckFacade {
	List<JDBCHealthCheckResult> runJDBCHealthCheck();
}
