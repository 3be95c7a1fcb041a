/*
 * Spring before-advice that validates call arguments before the target method runs. It checks each
 * non-null argument whose class the injected Validator supports and is annotated with Validatable.
 * Arguments are checked in order, and the first one with errors aborts the call with a
 * ValidationException, so the target never sees an invalid annotated bean.
 */
package au.com.velnelor.mcas.core.validation.aop;

import au.com.velnelor.mcas.core.exception.ValidationException;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.validation.BindException;
import org.springframework.validation.Validator;
import org.springmodules.validation.bean.conf.loader.annotation.Validatable;

public class BeanValidationAdvice implements MethodBeforeAdvice {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Set by the constructor or the setter. before() dereferences it as soon as any argument is
     * non-null, so the no-arg constructor must be followed by setBeanValidator.
     */
    private Validator beanValidator;

    /**
     * It is injected by Spring IOC. The Validator is normally set up as
     * EnhancedConditionalValidator which supports multiple validation per class,
     * alternatively a standard Validator with validation-map xml setup can be
     * injected.
     * 
     * @param beanValidator
     */
    public BeanValidationAdvice(Validator beanValidator) {
        super();
        this.beanValidator = beanValidator;
    }

    public BeanValidationAdvice() {
    }

    public void before(Method method, Object[] args, Object target) throws Throwable {
        if (logger.isDebugEnabled()) {
            logger.debug("method = " + method.getName());
            logger.debug("before(Method, Object[], Object) - start");
            logger.debug("method = " + method.getName());

        }
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                // The null test comes first so getClass() is never called on null. For args
                // (order, null, "x"), only order can be validated, and only if its class carries
                // Validatable.
                if (args[i] != null && beanValidator.supports(args[i].getClass())
                        && args[i].getClass().isAnnotationPresent(Validatable.class)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("validation class: " + args[i].getClass());
                    }
                    // BindException serves as the Errors target, named by the argument's fully
                    // qualified class name.
                    BindException errors = new BindException(args[i], args[i].getClass().getName());
                    beanValidator.validate(args[i], errors);
                    if (errors.hasErrors()) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Fail to validate beans", errors);
                        }
                        throw new ValidationException(args[i], errors);
                    }
                }
            }

        }
        if (logger.isDebugEnabled()) {
            logger.debug("before(Method, Object[], Object) - end");
        }
    }

    public void setBeanValidator(Validator beanValidator) {
        this.beanValidator = beanValidator;
    }

}
