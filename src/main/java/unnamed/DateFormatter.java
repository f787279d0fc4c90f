/*
 * Keeps a shared GMT calendar and fixed English name tables in static fields; the constructor
 * throws, so they are reached only statically.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The calendar and the day and month names that cookie expiry dates are written with, in GMT.
 */
public class DateFormatter {
	/**
	 * One shared instance: setting its time changes it for every user of this field.
	 */
	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	// indexed by Calendar.DAY_OF_WEEK - 1, so Sunday first
	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	// monthNames[0] holds the English names, indexed by Calendar.MONTH
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};

	DateFormatter() throws Throwable {
		throw new Error();
	}
}
