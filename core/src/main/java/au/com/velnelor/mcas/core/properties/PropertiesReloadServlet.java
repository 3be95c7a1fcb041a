package au.com.velnelor.mcas.core.properties;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.util.HtmlUtils;

/**
 * Allows the reloading of properties objects that implement the {@link ReloadableProperties} 
 * interface. Initially displays a list of Spring beans that will be reloaded. Once the bean
 * list has been confirmed will reload all the properties beans.
 * <p>
 * To reload the properties,  "PROPERTIES_BEANS" needs to be specified in the web.xml as an 
 * init parameter with a comma separated value of spring bean ids that are properties that 
 * implement {@link ReloadableProperties}. For example:
 * 
 * <pre>
     &lt;servlet&gt;
         &lt;servlet-name&gt;propertiesReloadServlet&lt;/servlet-name&gt;
         &lt;servlet-class&gt;au.com.velnelor.mcas.core.properties.PropertiesReloadServlet&lt;/servlet-class&gt;
         &lt;init-param&gt;
            &lt;param-name&gt;PROPERTIES_BEANS&lt;/param-name&gt;
            &lt;param-value&gt;propertiesBean1,propertiesBean2&lt;/param-value&gt;
         &lt;/init-param&gt;
     &lt;/servlet&gt;
 * </pre>
 * 
 * <p>
 */
public class PropertiesReloadServlet extends HttpServlet {
   
	private static final long serialVersionUID = 4411505365623772345L;
	
	// The name of the PROPERTIES_BEANS init parameter 
	private static final String PROPERTIES_BEANS = "PROPERTIES_BEANS";

	
	// Internal list of bean ids that are ReloadableProperties
	String[] propertiesBeanIds = new String[0];
	
   
   /* (non-Javadoc)
    * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
    */
   @Override
   public void init(ServletConfig config) throws ServletException {
      super.init(config);
      // The init parameter holds comma-separated bean ids. Entries are not trimmed, so "a, b"
      // looks up " b" including the space.
      String initParameter = config.getInitParameter(PROPERTIES_BEANS);
      if (initParameter != null)
      	 propertiesBeanIds = initParameter.split(",");
   }
   
   

   /* (non-Javadoc)
    * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
    */
   @Override
   protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
      
      ServletOutputStream sos = resp.getOutputStream();   
      String action = req.getParameter("action");

      sos.print("<html><body>");
      // Without an action the servlet only lists the beans. Reloading happens solely through
      // action=confirm.
      if (action == null) {
      	sos.println("Following beans will be reloaded:<br><hr>");
      	for (String beanId : propertiesBeanIds)
      		sos.print(beanId + "<br>");
      	// The request URI is HTML-escaped before being written into the link.
      	sos.println("<hr><a href=\"" + HtmlUtils.htmlEscape(req.getRequestURI()) + "?action=confirm\">Confirm</a>");
      } else if ("confirm".equalsIgnoreCase(action)) {
      		// Get the application context
            ApplicationContext context = getApplicationContext();
            for (String beanId : propertiesBeanIds) {
               // getBean throws when an id is unknown, which aborts the remaining reloads.
               Object bean = context.getBean(beanId);
               // Beans that do not implement ReloadableProperties are skipped silently, yet they
               // are still counted in the message below.
               if (bean instanceof ReloadableProperties)
               ((ReloadableProperties) bean).reload();
            }
            sos.print(propertiesBeanIds.length + " beans reloaded!");
      }
      sos.print("</html></body>");
      
      sos.flush();

   }


   // Looks up the current web application context
   ApplicationContext getApplicationContext() {
      // Get the application context
      return ContextLoader.getCurrentWebApplicationContext();
   }
}
