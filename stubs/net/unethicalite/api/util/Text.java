// Stand-in for the host-side Text helper: cleans names and option text that the client shows.
package net.unethicalite.api.util;

import java.util.regex.Pattern;

public final class Text
{
	private static final Pattern TAG = Pattern.compile("<[^>]*>");

	private Text()
	{
	}

	/**
	 * Drops the formatting tags and turns non-breaking spaces into plain ones:
	 * "<col=ffff00>Oak\u00a0tree</col>" becomes "Oak tree". Null stays null.
	 */
	public static String sanitize(String text)
	{
		if (text == null)
		{
			return null;
		}
		return TAG.matcher(text).replaceAll("").replace('\u00a0', ' ');
	}
}
