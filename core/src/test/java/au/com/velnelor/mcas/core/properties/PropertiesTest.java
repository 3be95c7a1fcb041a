/*
 * Tests AbstractPropertiesContainer filling @Property fields from a classpath properties file and
 * reloading it, and PropertiesReloadServlet listing and reloading the container beans it is given.
 * Before each test the whole settings.properties file is rewritten in the root of the test
 * classpath directory, so every container reads the freshly written values. The servlet test
 * starts a root web context from reload-context.xml and tears it down in a finally block.
 */
package au.com.velnelor.mcas.core.properties;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Properties;

import javax.servlet.ServletContextEvent;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;

public class PropertiesTest {

	/**
	 * Settings has one field of each type the container is expected to convert: String, URL, and
	 * Boolean, Integer, Long, Double and Float in both boxed and primitive form.
	 */
	public static class Settings extends AbstractPropertiesContainer {
		@Property(key = "name") private String name;
		@Property(key = "url") private URL url;
		@Property(key = "flag") private Boolean flag;
		@Property(key = "on") private boolean on;
		@Property(key = "count") private Integer count;
		@Property(key = "size") private int size;
		@Property(key = "big") private Long big;
		@Property(key = "small") private long small;
		@Property(key = "rate") private Double rate;
		@Property(key = "ratio") private double ratio;
		@Property(key = "weight") private Float weight;
		@Property(key = "share") private float share;
		/**
		 * The written file never has an absent key, so this field is expected to keep its initial
		 * "kept".
		 */
		@Property(key = "absent") private String absent = "kept";

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public URL getUrl() { return url; }
		public void setUrl(URL url) { this.url = url; }
		public Boolean getFlag() { return flag; }
		public void setFlag(Boolean flag) { this.flag = flag; }
		public boolean isOn() { return on; }
		public void setOn(boolean on) { this.on = on; }
		public Integer getCount() { return count; }
		public void setCount(Integer count) { this.count = count; }
		public int getSize() { return size; }
		public void setSize(int size) { this.size = size; }
		public Long getBig() { return big; }
		public void setBig(Long big) { this.big = big; }
		public long getSmall() { return small; }
		public void setSmall(long small) { this.small = small; }
		public Double getRate() { return rate; }
		public void setRate(Double rate) { this.rate = rate; }
		public double getRatio() { return ratio; }
		public void setRatio(double ratio) { this.ratio = ratio; }
		public Float getWeight() { return weight; }
		public void setWeight(Float weight) { this.weight = weight; }
		public float getShare() { return share; }
		public void setShare(float share) { this.share = share; }
		public String getAbsent() { return absent; }
		public void setAbsent(String absent) { this.absent = absent; }
	}

	/**
	 * Entries alternate key then value, so write("a", "1") sets a=1; an odd count fails on
	 * entries[i + 1].
	 */
	private void write(String... entries) throws Exception {
		Properties properties = new Properties();
		for (int i = 0; i < entries.length; i += 2) {
			properties.setProperty(entries[i], entries[i + 1]);
		}
		// getResource("/") yields the classpath root as a URL, and toURI into File only works
		// while the test classes sit in a directory.
		FileOutputStream out = new FileOutputStream(new File(new File(getClass().getResource("/").toURI()), "settings.properties"));
		properties.store(out, null);
		out.close();
	}

	@Before
	public void writeSettings() throws Exception {
		// on is written as "TRUE" in upper case, and the test still expects it to read as true.
		write("name", "Ann", "url", "http://localhost/a", "flag", "true", "on", "TRUE", "count", "1", "size", "2", "big", "3",
				"small", "4", "rate", "1.5", "ratio", "2.5", "weight", "3.5", "share", "4.5");
	}

	@Test
	public void fillsPropertyFieldsAndReloadsEdits() throws Exception {
		Settings settings = new Settings();
		// Setting the file name is expected to load the file at once, since the fields are checked
		// with no further call.
		settings.setPropertiesFileName("settings.properties");
		assertEquals("Ann", settings.name);
		assertEquals(new URL("http://localhost/a"), settings.url);
		assertTrue(settings.flag && settings.on);
		assertEquals(Integer.valueOf(1), settings.count);
		assertEquals(2, settings.size);
		assertEquals(Long.valueOf(3), settings.big);
		assertEquals(4L, settings.small);
		assertEquals(Double.valueOf(1.5), settings.rate);
		assertEquals(2.5, settings.ratio, 0);
		assertEquals(Float.valueOf(3.5f), settings.weight);
		assertEquals(4.5f, settings.share, 0);
		assertEquals("kept", settings.absent);

		// The rewrite keeps only four keys and gives url and count text that cannot be converted.
		// After reload, name and size take the new values, while url and count are expected to
		// keep their old ones instead of failing the reload.
		write("name", "Bob", "url", "no url", "count", "one", "size", "5");
		settings.reload();
		assertEquals("Bob", settings.name);
		assertEquals(new URL("http://localhost/a"), settings.url);
		assertEquals(Integer.valueOf(1), settings.count);
		assertEquals(5, settings.size);
	}

	@Test
	public void unknownFileIsNamed() {
		try {
			// A missing file is expected to raise IllegalArgumentException whose message names the
			// file.
			new Settings().setPropertiesFileName("no-such.properties");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("no-such.properties"));
		}
	}

	@Test
	public void servletListsAndReloadsTheBeans() throws Exception {
		MockServletContext servletContext = new MockServletContext();
		servletContext.addInitParameter("contextConfigLocation", "classpath:reload-context.xml");
		ContextLoaderListener listener = new ContextLoaderListener();
		// The listener builds the root web context from reload-context.xml and registers it in the
		// servlet context, where the servlet is expected to find the beans named in its init
		// parameter.
		listener.contextInitialized(new ServletContextEvent(servletContext));
		try {
			PropertiesReloadServlet servlet = new PropertiesReloadServlet();
			MockServletConfig config = new MockServletConfig(servletContext);
			// PROPERTIES_BEANS is a comma-separated list of bean names.
			config.addInitParameter("PROPERTIES_BEANS", "settings,moreSettings");
			servlet.init(config);
			MockHttpServletResponse response = new MockHttpServletResponse();
			// A GET with no action only lists the bean names, each followed by <br>, then a rule
			// and a Confirm link back to the same path with action=confirm.
			servlet.service(new MockHttpServletRequest("GET", "/reload"), response);
			assertTrue(response.getContentAsString().contains(
					"settings<br>moreSettings<br><hr><a href=\"/reload?action=confirm\">Confirm</a>"));

			// The file changes between the listing and the confirm, so the new name shows that
			// both beans were really read again and counted in "2 beans reloaded!".
			write("name", "Bob");
			MockHttpServletRequest confirm = new MockHttpServletRequest("GET", "/reload");
			confirm.addParameter("action", "confirm");
			response = new MockHttpServletResponse();
			servlet.service(confirm, response);
			assertTrue(response.getContentAsString().contains("2 beans reloaded!"));
			assertEquals("Bob", ((Settings) servlet.getApplicationContext().getBean("settings")).name);
			assertEquals("Bob", ((Settings) servlet.getApplicationContext().getBean("moreSettings")).name);
		} finally {
			listener.contextDestroyed(new ServletContextEvent(servletContext));
		}
	}
}
