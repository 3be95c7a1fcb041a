package au.com.velnelor.mcas.core.healthcheck.bean;

import java.util.List;

import javax.sql.DataSource;

/**
 * The data sources the JDBC health check connects to, in the order they are checked.
 */
public class JDBCHealthCheckConfig {

	private List<DataSource> dataSourcesList;

	/**
	 * Returns the stored list itself, which is null until the setter runs.
	 */
	public List<DataSource> getDataSourcesList() {
		return dataSourcesList;
	}

	public void setDataSourcesList(List<DataSource> dataSourcesList) {
		this.dataSourcesList = dataSourcesList;
	}
}
