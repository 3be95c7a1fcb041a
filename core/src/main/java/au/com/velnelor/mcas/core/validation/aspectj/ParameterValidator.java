package au.com.velnelor.mcas.core.validation.aspectj;

import au.com.velnelor.mcas.core.annotation.ValidParameter;
import au.com.velnelor.mcas.core.exception.InvalidParameterException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

@Component("ParameterValidator")
@Aspect
public class ParameterValidator {

	private Validator validator;

	/**
	 * The validator is built once after injection; validate() depends on this having run.
	 */
	@PostConstruct
	public void init() throws Exception {
		ValidatorFactory validatorFactory = Validation
				.buildDefaultValidatorFactory();
		validator = validatorFactory.getValidator();
	}

	/**
	 * To validate the parameter before being executed
	 * 
	 * @param joinPoint
	 * @throws NoSuchMethodException
	 */
	@Before("execution(* au.com.velnelor..*application.facade.spring.*Facade*.*(..))")
	public void validate(JoinPoint joinPoint) throws NoSuchMethodException {

		// To follow the method signature
		Set<ConstraintViolation<?>> violations = new HashSet<ConstraintViolation<?>>();
		List<InvalidParameterException.PropertyError> nullParameters = new ArrayList<InvalidParameterException.PropertyError>();

		// interface is defined @javax.jws ,still can retrieve the parameter annotation from the implemented method
		// alternatively, just define the annotation over the parameter in the interface level.
		Method method = ((MethodSignature)joinPoint.getSignature()).getMethod();
		// Re-resolves the method on the target class, because parameter annotations on the
		// implementation are not visible through the interface signature. Throws
		// NoSuchMethodException if the method is not public on the target.
		method = joinPoint.getTarget().getClass().getMethod(method.getName(),method.getParameterTypes());

		Annotation[][] annotationParameters = method.getParameterAnnotations();
		for (int i = 0; i < annotationParameters.length; i++) {
			Annotation[] annotations = annotationParameters[i];
			for (Annotation annotation : annotations) {
				if (annotation.annotationType().equals(ValidParameter.class)) {
					ValidParameter validParameter = (ValidParameter) annotation;
					// The parameter index i lines up with the argument index, so each
					// ValidParameter applies to its own argument.
					Object arg = joinPoint.getArgs()[i];
					// The validator refuses a null bean, so a null argument is itself a property
					// error. Violations from every annotated argument are collected before any
					// failure is raised, so one exception reports them all.
					if (arg == null) {
						nullParameters.add(new InvalidParameterException.PropertyError(method.getParameters()[i].getName(), null, "may not be null"));
					} else {
						violations.addAll(validator.validate(arg, validParameter
								.groups()));
					}
				}
			}
		}

		// fail then create a run time exception
		if (!violations.isEmpty() || !nullParameters.isEmpty()) {
			InvalidParameterException exception = new InvalidParameterException();
			exception.getErrors().addAll(nullParameters);
			for (ConstraintViolation<?> constraintViolation : violations) {
				InvalidParameterException.PropertyError propertyError = new InvalidParameterException.PropertyError(constraintViolation.getPropertyPath().toString(),constraintViolation.getInvalidValue(),constraintViolation.getMessage());
				exception.getErrors().add(propertyError);
				
			}
			// Thrown only when at least one violation exists; each violation becomes one property
			// error with path, value and message.
			throw exception;
		}
	}
}
