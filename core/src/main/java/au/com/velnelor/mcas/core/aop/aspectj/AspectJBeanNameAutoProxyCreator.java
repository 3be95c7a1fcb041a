package au.com.velnelor.mcas.core.aop.aspectj;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.aop.aspectj.annotation.AnnotationAwareAspectJAutoProxyCreator;

/**
 * Auto proxy creator subclass for ASPECTJ based aspects, allows to filter based
 * on the bean name.
 * @see org.springframework.aop.aspectj.annotation.AnnotationAwareAspectJAutoProxyCreator
 *
 */
public class AspectJBeanNameAutoProxyCreator extends AnnotationAwareAspectJAutoProxyCreator  {

	private static final long serialVersionUID = 4898530925001984711L;
	private List<Pattern> includeBeanPatterns;
	private List<Pattern> excludeBeanPatterns;

	/**
	 * Each pattern is compiled once here and later matched against the whole bean name with
	 * matches(). A null list throws NullPointerException.
	 */
	public void setIncludeBeanPatterns(List<String> patterns) {
		includeBeanPatterns = new ArrayList<Pattern>(patterns.size());
		for (String patternText : patterns) {
			includeBeanPatterns.add(Pattern.compile(patternText));
		}
	}
	
	public void setExcludeBeanPatterns(List<String> patterns) {
		excludeBeanPatterns = new ArrayList<Pattern>(patterns.size());
		for (String patternText : patterns) {
			excludeBeanPatterns.add(Pattern.compile(patternText));
		}
	}
	
	@Override
	protected boolean shouldSkip(Class beanClass, String beanName) {
		// A bean name matching any exclude pattern is skipped, and the exclude list is checked
		// before the include list.
		if (CollectionUtils.isNotEmpty(excludeBeanPatterns)) {
			for (Pattern pattern : excludeBeanPatterns) {
				if (pattern.matcher(beanName).matches()) {
					return true;
				}
			}
		}
		// A bean name matching any include pattern goes on to the normal aspect skip rules; one
		// matching none is skipped. A null or empty include list lets every bean through.
		if (CollectionUtils.isNotEmpty(includeBeanPatterns)) {
			for (Pattern pattern : includeBeanPatterns) {
				if (pattern.matcher(beanName).matches()) {
					return super.shouldSkip(beanClass, beanName);
				}
			}
			return true;
		}
		// Only names that pass both filters reach the normal aspect skip rules.
		return super.shouldSkip(beanClass, beanName);
	}
}
