/*
 * On class load, caches the Europe/London time zone in zoneCache under a lock and builds a
 * Calendar for it. markDirty sets one flag in client.rootWidgetDirty.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class TimeUtils {

	public static final int CODE_ID = 11745;
	public static final long MILLIS_PER_DAY = 86400000L;
	static final HashMap zoneCache = new HashMap();
	public static final String SUPPORT_MESSAGE = "persists, please contact Acme Support.";
	static Archive2 zoneHolder;

	static {
		TimeZone zone;
		synchronized (zoneCache) {
			TimeZone cached = (TimeZone) zoneCache.get("Europe/London");
			if (null == cached) {
				cached = TimeZone.getTimeZone("Europe/London");
				zoneCache.put("Europe/London", cached);
			}
			zone = cached;
		}
		Calendar.getInstance(zone);
	}

	/**
	 * Acts only when entry is non-null and its lastCycle matches the current client cycle; check
	 * must then be 9637510 or IllegalStateException is thrown, and entry.rootIndex picks the flag
	 * to set.
	 */
	public static void markDirty(Actor3 entry, int check) {
		try {
			if (entry != null && entry.lastCycle * 2021773189 == client.cycle * -1456841351) {
				if (check != 9637510) {
					throw new IllegalStateException();
				}

				client.rootWidgetDirty[entry.rootIndex * 1651979771] = true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("me.nt(").append(')').toString());
		}
	}

	TimeUtils() throws Throwable {
		throw new Error();
	}
}
