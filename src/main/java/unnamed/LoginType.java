/*
 * Fixed set of nine login-type constants, each holding an id and a name, all built in the static
 * initializer. The composite THIRD is given five of the others. Both constructors keep only the
 * id, stored scaled by a constant, and the name; index, label, flag and the array are not stored.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginType implements RSLoginType {
	static final LoginType EIGHTH;
	final int id;
	public static final LoginType DEFAULT;
	static final LoginType SEVENTH;
	static final LoginType FIRST;
	static final LoginType FIFTH;
	static final LoginType ZERO;
	static final LoginType ONE;
	public static final LoginType THIRD;
	static final LoginType FOURTH;
	final String name;

	static {
		DEFAULT = new LoginType(2, 0, "", "");
		FIRST = new LoginType(6, 1, "", "");
		EIGHTH = new LoginType(8, 2, "", "");
		SEVENTH = new LoginType(7, 3, "", "");
		FOURTH = new LoginType(4, 4, "", "");
		FIFTH = new LoginType(5, 5, "", "");
		ZERO = new LoginType(0, 6, "", "");
		ONE = new LoginType(1, 7, "", "");
		// Built last because its array reads five other constants, which would still be null if it
		// ran before them.
		THIRD = new LoginType(3, -1, "", "", true, new LoginType[]{DEFAULT, FIRST, EIGHTH, FOURTH, SEVENTH});
	}

	LoginType(int id, int index, String label, String name, boolean flag, LoginType[] others) {
		this.id = id * 1769232257;
		this.name = name;
	}

	LoginType(int id, int index, String label, String name) {
		this.id = id * 1769232257;
		this.name = name;
	}

	@Override
	public String toString() {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ux.toString(" + ')');
		}
	}

	public String getName() {
		return this.name;
	}

	public String getDisplayName() {
		return this.name;
	}

	public String getLabel() {
		return this.name;
	}
}
