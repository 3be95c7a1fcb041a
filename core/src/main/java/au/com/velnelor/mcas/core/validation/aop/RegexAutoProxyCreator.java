package au.com.velnelor.mcas.core.validation.aop;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.aop.framework.autoproxy.BeanNameAutoProxyCreator;

/**
 * Simple extension to BeanNameAutoProxyCreator to allow matching with regular expressions.
 * 
 * Matching is naive, simply performs a find operation on the pattern with the supplied string. All matching
 * concepts in the parent Class beanNames still apply but behind the scenes we are not using Simple strings. This 
 * allows us to match 'service.*' for matching all service classes which are used as autoproxies. By default Spring only supports *Service.
 * 
 *
 */
public class RegexAutoProxyCreator extends BeanNameAutoProxyCreator {

    private static final long serialVersionUID = 6300153048861264524L;

    /**
     * {@inheritDoc}
     * <p/>
     * This has been modified to perform a regex 'find' on the whole string
     * 
     */
    @Override
    protected boolean isMatch(String beanName, String mappedName) {
        // The mapped name is compiled as a regex on every call, so a plain name like "*Service" is
        // no longer a wildcard and is an invalid pattern.
        Pattern pattern = Pattern.compile(mappedName);

        Matcher matcher = pattern.matcher(beanName);
        // find() matches anywhere in the bean name, so "service" matches "orderServiceImpl";
        // anchor with ^ and $ for whole-name matching.
        return matcher.find();
    }

}
