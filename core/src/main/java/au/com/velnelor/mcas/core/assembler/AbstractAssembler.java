package au.com.velnelor.mcas.core.assembler;

import au.com.velnelor.mcas.core.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class does simple conversions between a dto enum type and a
 * value/model enum type.
 * 
 */
public abstract class AbstractAssembler {
	/** logger */
	protected static final Logger logger = LoggerFactory.getLogger(AbstractAssembler.class);
	/** Value representing an invalid int. */
	public static final int INVALID_INT = -1;
	/** static. Each implementing class should manage it's own set of mappings */
	protected static final Map<Class<? extends Enum<?>>, BidirectionalHashMap<?, ? extends Enum<?>>> enumMappings = new HashMap<Class<? extends Enum<?>>, BidirectionalHashMap<?, ? extends Enum<?>>>();

	

	/**
	 * Convert a dto enum to a value/model enum. THis method is generic and
	 * identifies the target class type based on the Class<VE> argument. It then
	 * does a lookup to see the assembles have stored a dto to value mapping for
	 * that class type.
	 * 
	 * @param targetClass
	 *            the value/model enum type to convert to
	 * @param dtoEnum
	 *            the dto enum
	 * @return the converted value/model enum
	 * @throws IllegalArgumentException
	 *             if the type is not recognised
	 */
	@SuppressWarnings("unchecked")
    protected static <VE extends Enum<VE>> VE convertDtoEnumToValueEnum(Class<VE> targetClass, Object dtoEnum)
			throws IllegalArgumentException {
		// A null dto value converts to null, so a missing value never raises an error.
		if (dtoEnum == null) {
			return null;
		}
		// The mapping is looked up by the target value enum class, so an unregistered target type
		// fails even for a valid dto value.
		BidirectionalHashMap<?, ?> conversionMap = enumMappings.get(targetClass);
		// No map is registered for the target type; the error is logged as well as thrown.
		if (conversionMap == null) {
			String errorMsg = "Unknown dto enum type (can't map to a value/model enum) No mapping found for this type: : "
					+ dtoEnum.getClass().getSimpleName() + ": " + dtoEnum.toString();
			logger.error(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}
		// The unchecked cast relies on every map registered under a class holding values of that
		// same enum type.
		VE valueEnum = (VE) conversionMap.get(dtoEnum);
		// The type is known but this dto value has no entry.
		if (valueEnum == null) {
			String errorMsg = "Unknown dto enum type (can't map to a value/model enum) "
					+ "Type is recognised but not this value. Mapping needs to be updated: " 
					+ dtoEnum.getClass().getSimpleName() + ": " + dtoEnum.toString();
			logger.error(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}
		return valueEnum;
	}

	
	/**
	 * Convert a value (model) enum to a dto enum. This method is generic and
	 * attempt to identify the correct mapping for that conversion. If it cannot
	 * it will throw an exception.
	 * 
	 * @param valueEnum
	 *            the value/model enum
	 * @return the converted dto enum
	 * @throws IllegalArgumentException
	 *             if the type is not recognised
	 */
	@SuppressWarnings("unchecked")
    protected static <VE extends Enum<VE>> Object convertValueEnumToDtoEnum(VE valueEnum) throws IllegalArgumentException {
		if (valueEnum == null) {
			return null;
		}
		// getDeclaringClass() is used because an enum constant with its own body has an anonymous
		// subclass as getClass(), which would miss the mapping.
		BidirectionalHashMap<?, VE> conversionMap = (BidirectionalHashMap<?, VE>)enumMappings.get(valueEnum.getDeclaringClass());
		if (conversionMap == null) {
			String errorMsg = "Unknown value/model enum type (can't map to a dto enum) No mapping found for this type: "
					+ valueEnum.getDeclaringClass().getSimpleName() + ": " + valueEnum.toString();
			logger.error(errorMsg);
			throw new IllegalArgumentException(errorMsg);
		}
		// This is the reverse lookup from value to key, so each value enum must map back to
		// exactly one dto value.
		Object dtoEnum =  conversionMap.getKey(valueEnum);
        if (dtoEnum == null) {
            String errorMsg = "Unknown value/model enum type (can't map to a dto enum) "
                    + "Type is recognised but not this value. Mapping needs to be updated: " 
                    + valueEnum.getDeclaringClass().getSimpleName() + ": " + valueEnum.toString();
            logger.error(errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }
        return dtoEnum;
	}

	/**
	 * Convert a calendar into a date.
	 * 
	 * @param c the calendar
	 * @return the date
	 */
	protected static Date convertCalendarToDate(Calendar c) {
		return DateUtil.convertCalendarToDate(c);
	}

	/**
	 * Convert a date into a calendar.
	 * 
	 * @param d the date
	 * @return the calendar
	 */
	protected static Calendar convertDateToCalendar(Date d) {
		return DateUtil.convertDateToCalendar(d);
	}

	

	

}
