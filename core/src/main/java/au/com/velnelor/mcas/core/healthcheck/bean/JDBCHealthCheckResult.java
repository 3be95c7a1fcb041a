package au.com.velnelor.mcas.core.healthcheck.bean;

/**
 * The outcome of the health check of one data source: its URL and whether a connection was had.
 */
public class JDBCHealthCheckResult {

	private final String url;

	private final boolean success;

	/**
	 * Both fields are final and set only here, so a result never changes once built.
	 */
	public JDBCHealthCheckResult(String url, boolean success) {
		this.url = url;
		this.success = success;
	}

	public String getUrl() {
		return url;
	}

	public boolean isSuccess() {
		return success;
	}
}
