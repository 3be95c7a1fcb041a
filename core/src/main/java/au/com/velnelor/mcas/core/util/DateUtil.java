package au.com.velnelor.mcas.core.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Conversions between Calendar and Date.
 */
public final class DateUtil {

	/**
	 * Instantiates a new date util.
	 */
	private DateUtil() {
		// Hide the constructor
	}

	/**
	 * Convert a calendar into a date.
	 *
	 * @param calendar the calendar
	 * @return the date of the same instant, or null if the calendar is null
	 */
	public static Date convertCalendarToDate(final Calendar calendar) {
		// Each call to getTime builds a new Date, so changing the result does not affect the
		// calendar.
		return calendar == null ? null : calendar.getTime();
	}

	/**
	 * Convert a date into a calendar.
	 *
	 * @param date the date
	 * @return a calendar set to the same instant, or null if the date is null
	 */
	public static Calendar convertDateToCalendar(final Date date) {
		if (date == null) {
			return null;
		}
		// Calendar.getInstance uses the default time zone and locale. The instant matches the
		// date, but field values such as HOUR_OF_DAY depend on that zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
}
