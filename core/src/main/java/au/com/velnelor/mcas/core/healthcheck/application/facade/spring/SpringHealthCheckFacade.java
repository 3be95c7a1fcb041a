/*
 * Checks each data source from the injected config by opening a connection, reading its URL and
 * closing it, and returns one result per source in list order. Failures are logged and recorded as
 * a null URL with a false flag, not thrown.
 */
package au.com.velnelor.mcas.core.healthcheck.application.facade.spring;

import au.com.velnelor.mcas.core.healthcheck.application.facade.HealthCheckFacade;
import au.com.velnelor.mcas.core.healthcheck.bean.JDBCHealthCheckConfig;
import au.com.velnelor.mcas.core.healthcheck.bean.JDBCHealthCheckResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository(value = "healthCheck")
public class SpringHealthCheckFacade implements HealthCheckFacade {

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	protected JDBCHealthCheckConfig jDBCHealthCheckConfig;

	public List<JDBCHealthCheckResult> runJDBCHealthCheck() {
		List<JDBCHealthCheckResult> results = new ArrayList<JDBCHealthCheckResult>();
		// The list is read on every call, and an empty list gives an empty result.
		for (DataSource dataSource : jDBCHealthCheckConfig
				.getDataSourcesList()) {
			JDBCHealthCheckResult jDBCHealthCheckResult = null;
			Connection conn = null;
			try {
				conn = dataSource.getConnection();
				// Success only means a connection opened and its metadata returned a URL; no query
				// is run.
				jDBCHealthCheckResult = new JDBCHealthCheckResult(conn
						.getMetaData().getURL(), true);
			} catch (SQLException e) {
				logger.error("Error getting DB connection for health check", e);
				jDBCHealthCheckResult = new JDBCHealthCheckResult(null, false);
			} finally {
				// conn is still null if getConnection threw; a close failure is logged and leaves
				// the result unchanged.
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
						logger.error("Error closing DB connection for health check",
								e);
					}

				}
			}
			results.add(jDBCHealthCheckResult);
		}
		return results;
	}

}
