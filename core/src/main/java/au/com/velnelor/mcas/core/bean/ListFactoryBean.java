/*
 * Spring factory bean that exposes its configured string list as the bean object; the list is
 * empty until the setter runs.
 */
package au.com.velnelor.mcas.core.bean;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;

public class ListFactoryBean implements FactoryBean {

	private List<String> annotatedClassList = Collections.emptyList();
	
	@Override
	public Object getObject() throws Exception {
		return annotatedClassList;
	}

	@Override
	public boolean isSingleton() {
		return false;
	}

	public List<String> getAnnotatedClassList() {
		return annotatedClassList;
	}

	public void setAnnotatedClassList(List<String> annotatedClassList) {
		this.annotatedClassList = annotatedClassList;
	}

	/**
	 * Reports the runtime class of the current list, which changes whenever the setter swaps in
	 * another list.
	 */
	public Class<?> getObjectType() {
		return annotatedClassList.getClass();
	}
}
