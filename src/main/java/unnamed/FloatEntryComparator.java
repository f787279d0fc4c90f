/*
 * Orders Map entries by their Float values from largest to smallest and checks a login name. Every
 * compare variant casts both values to Float and calls second.compareTo(first), so an entry with
 * 2.5 sorts before one with 1.0. Values that are not Floats throw ClassCastException, which
 * compare wraps through ExceptionWrapper. validateLoginName trims the stored username and picks
 * three message lines from the validation result.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

import net.runelite.rs.api.RSByteArrayNode;

class FloatEntryComparator implements Comparator, RSByteArrayNode {

	/**
	 * Enclosing HttpHeaders instance supplied to the constructor.
	 */
	final HttpHeaders outer;

	public static final int maxEntries = 32768;

	static final int maxIndex = 1001;

	int compareDescending(Map.Entry first, Map.Entry second) {
		// Float.compareTo ranks NaN above every number and 0.0 above -0.0, so under this reversed
		// order NaN values come first.
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	int compareReversed(Map.Entry first, Map.Entry second) {
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	int compareEntries(Map.Entry first, Map.Entry second, byte check) {
		try {
			return ((Float) second.getValue()).compareTo((Float) first.getValue());
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rl.ak(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Object.equals, so two comparators are equal only when they are the same instance.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rl.equals(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// The Comparator entry point; both arguments must be Map.Entry objects or the cast
			// throws ClassCastException, and a null value throws NullPointerException, both
			// wrapped.
			return compareEntries((Map.Entry) first, (Map.Entry) second, (byte) 32);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rl.compare(" + ')');
		}
	}

	public boolean equalsUnchecked(Object other) {
		return super.equals(other);
	}

	public boolean equalsIdentity(Object other) {
		return super.equals(other);
	}

	public int compareEntriesFirst(Object first, Object second) {
		return compareEntries((Map.Entry) first, (Map.Entry) second, (byte) 3);
	}

	public int compareEntriesSecond(Object first, Object second) {
		return compareEntries((Map.Entry) first, (Map.Entry) second, (byte) 55);
	}

	public int compareEntriesThird(Object first, Object second) {
		return compareEntries((Map.Entry) first, (Map.Entry) second, (byte) 37);
	}

	int compareEntriesAsc(Map.Entry first, Map.Entry second) {
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	public boolean equalsGuarded(Object other) {
		return super.equals(other);
	}

	FloatEntryComparator(HttpHeaders outer) {
		this.outer = outer;
	}

	static void validateLoginName(int check) {
		try {
			LoginScreen.username = LoginScreen.username.trim();
			client.onUsernameChanged(-1);
			// Trimming comes first, so a name of only spaces counts as empty and shows the
			// empty-name lines.
			if (LoginScreen.username.length() == 0) {
				if (check <= 1722409035) {
					throw new IllegalStateException();
				}

				WorldMapSection.setConfigStrings(ChatConstants.emptyNameLine1, ChatConstants.emptyNameLine2, ChatConstants.emptyNameLine3, 1003711701);
			} else {
				long sessionId = UiUpdater.getSessionId(-684090664);
				int result;
				// A session id of 0 skips validation and maps straight to result 5's lines.
				if (0L == sessionId) {
					result = 5;
				} else {
					result = NameValidator.validate(sessionId, LoginScreen.username, (byte) 1);
				}

				switch (result) {
					case 2:
						WorldMapSection.setConfigStrings(ChatConstants.result2Line1, ChatConstants.result2Line2, ChatConstants.result2Line3, 1428228459);
						// Result 2 alone also moves the login screen, to index 6; results outside
						// 2 to 7 change nothing.
						ParamDefinition.updateLoginIndex(6, 1637382308);
						break;
					case 3:
						WorldMapSection.setConfigStrings(ChatConstants.result3Line1, ChatConstants.result3Line2, ChatConstants.result3Line3, 937646329);
						break;
					case 4:
						WorldMapSection.setConfigStrings(ChatConstants.result4Line1, ChatConstants.result4Line2, ChatConstants.result4Line3, 1033156170);
						break;
					case 5:
						WorldMapSection.setConfigStrings(ChatConstants.result5Line1, ChatConstants.result5Line2, ChatConstants.result5Line3, 1875750134);
						break;
					case 6:
						WorldMapSection.setConfigStrings(ChatConstants.result6Line1, ChatConstants.result6Line2, ChatConstants.result6Line3, 386710110);
						break;
					case 7:
						WorldMapSection.setConfigStrings(ChatConstants.result7Line1, ChatConstants.result7Line2, ChatConstants.result7Line3, 959491159);
						break;
					default:
						break;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rl.ay(" + ')');
		}
	}
}
