/*
 * Checks how Log4jConfigurator picks its configuration. With no resource set, afterPropertiesSet
 * leaves the library logger at FATAL. A system property under DEFAULT_LOG4J_CONFIGURATION_KEY wins
 * over a resource set explicitly. A missing resource throws FileNotFoundException and keeps the
 * earlier setup.
 */
package au.com.velnelor.mcas.core.util;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

public class Log4jConfiguratorTest {

	/**
	 * Logger whose level shows which configuration is active: FATAL under the default, null after
	 * the override file.
	 */
	private final Logger library = Logger.getLogger("au.com.velnelor.mcas");

	@After
	public void restoreLogging() throws Exception {
		// The property is cleared before reconfiguring, so later tests start from the default
		// configuration again.
		System.clearProperty(Log4jConfigurator.DEFAULT_LOG4J_CONFIGURATION_KEY);
		new Log4jConfigurator().afterPropertiesSet();
	}

	@Test
	public void configuresFromTheResourceOrTheSystemProperty() throws Exception {
		Log4jConfigurator configurator = new Log4jConfigurator();
		configurator.afterPropertiesSet();
		assertEquals(Level.FATAL, library.getLevel());
		System.setProperty(Log4jConfigurator.DEFAULT_LOG4J_CONFIGURATION_KEY, "classpath:log4j-override.properties");
		configurator.setResource(new ClassPathResource("log4j.xml"));
		configurator.setRefreshInterval(60000);
		configurator.afterPropertiesSet();
		assertEquals(Level.DEBUG, Logger.getLogger("override").getLevel());
		// The override file sets no level for the library logger, so null here shows the earlier
		// configuration was fully replaced.
		assertNull(library.getLevel());
	}

	@Test
	public void missingResourceLeavesLoggingAsItWas() throws Exception {
		Log4jConfigurator configurator = new Log4jConfigurator();
		configurator.setResource(new ClassPathResource("missing-log4j.xml"));
		try {
			configurator.afterPropertiesSet();
			fail();
		} catch (FileNotFoundException expected) {
		}
		assertEquals(Level.FATAL, library.getLevel());
	}
}
