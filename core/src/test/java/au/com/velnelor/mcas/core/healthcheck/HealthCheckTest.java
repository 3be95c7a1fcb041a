/*
 * Runs the JDBC health check bean from the shared persistence context and expects one result per
 * configured data source, in list order.
 */
package au.com.velnelor.mcas.core.healthcheck;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import au.com.velnelor.mcas.core.healthcheck.application.facade.HealthCheckFacade;
import au.com.velnelor.mcas.core.healthcheck.bean.JDBCHealthCheckResult;
import au.com.velnelor.mcas.core.persistence.domain.dao.hibernate.AbstractDaoTest;

public class HealthCheckTest {

	@Test
	public void oneResultPerDataSourceEvenWhenOneRefuses() {
		List<JDBCHealthCheckResult> results = AbstractDaoTest.CONTEXT.getBean("healthCheck", HealthCheckFacade.class).runJDBCHealthCheck();
		assertEquals(2, results.size());
		assertEquals("jdbc:h2:mem:dao", results.get(0).getUrl());
		assertTrue(results.get(0).isSuccess());
		// The second data source is expected to fail, and its failure still yields a result, with
		// a null URL and no success, instead of aborting the check.
		assertNull(results.get(1).getUrl());
		assertFalse(results.get(1).isSuccess());
	}
}
