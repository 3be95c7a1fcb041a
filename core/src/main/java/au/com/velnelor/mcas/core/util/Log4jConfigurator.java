package au.com.velnelor.mcas.core.util;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.util.Assert;
import org.springframework.util.Log4jConfigurer;
import org.springframework.util.ResourceUtils;

/**
 * Configures the application logging.
 * <p/>
 * By defaut, this class will configure logging from the first of:
 * <ol>
 * <li>If a system property {@value #DEFAULT_LOG4J_CONFIGURATION_KEY} is set, the value of that
 * property will be used to locate the log4j configuration file.</li>
 * <li>If the system property is not present, but an external configuration resource is provided, that resource is
 * used.  If no resource is provided, the default configuration file of {@value #DEFAULT_LOG4J_CONFIGURATION_FILE}
 * will be used.</li>
 * </ol>
 * Where a URL configuration location is specified, it must be well formed (according to the allowances of {@link java.net.URL})
 * as the value will be parsed with classes defined in {@link org.springframework.util.ResourceUtils}.
 *
 */

public class Log4jConfigurator implements InitializingBean {
	/** Name of the default configuration file. */
	public static final String DEFAULT_LOG4J_CONFIGURATION_FILE = "log4j.xml";

	/** Name of the key to use to locate the configuration file. */
	public static final String DEFAULT_LOG4J_CONFIGURATION_KEY = "log4j.configuration";

	/** The configuration resource to use for logging configuration. */
	private Resource mResource;

	/** The refresh interval to be used if the log4j configuration is watched. */
	private long mRefreshInterval;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// An explicitly set resource takes priority over the classpath default, but the system
		// property checked next overrides both.
		if (mResource == null) {
			mResource = new ClassPathResource(DEFAULT_LOG4J_CONFIGURATION_FILE);
		}

		// Override the default if the system property is set.
		String log4jOverride = System.getProperty(DEFAULT_LOG4J_CONFIGURATION_KEY);
		if (StringUtils.isNotBlank(log4jOverride)) {
			// The property value can be a "classpath:" location, a URL or a plain file path, as
			// resolved by ResourceUtils. An unresolvable value throws FileNotFoundException.
			mResource = new UrlResource(ResourceUtils.getURL(log4jOverride));
		}
		// This check runs before resetConfiguration, so a missing file fails startup with the
		// existing logging setup left intact.
		if (!mResource.exists()) {
			throw new FileNotFoundException(String.format("Log4j configuration file not found: %s", mResource.getDescription()));
		}

		// Reset all configuration settings to standards
		LogManager.resetConfiguration();

		String uri = mResource.getURL().toExternalForm();

		// Watching only works for files on disk. A resource inside a jar or at a remote URL is
		// loaded once even when an interval is set.
		if ((mRefreshInterval > 0) && isFileResource(mResource)) {
			Log4jConfigurer.initLogging(uri, mRefreshInterval);
		} else {
			Log4jConfigurer.initLogging(uri);
		}

		Logger logger = Logger.getLogger(getClass());
		logger.info("Configured logging from " + uri);
	}

	private boolean isFileResource(Resource resource) {
		Assert.notNull(resource);
		boolean result = false;
		try {
			// Only whether getFile succeeds matters; the returned File is discarded.
			resource.getFile();
			result = true;
		} catch (IOException ex) {
			// Squelch the exception generated from determining if the Resource
			// corresponds to a file; false will be returned.
		}
		return result;
	}

	/**
	 * Sets the configuration file to be used for logging configuration.
	 * 
	 * @param configuration
	 *            the log4j configuration file. This may be blank.
	 */
	public void setResource(Resource configuration) {
		this.mResource = configuration;
	}

	/**
	 * Sets the refresh interval for log4j monitoring of the configuration file.
	 * 
	 * @param refreshInterval
	 *            the number of milliseconds to poll at.
	 */
	public void setRefreshInterval(long refreshInterval) {
		this.mRefreshInterval = refreshInterval;
	}
}
