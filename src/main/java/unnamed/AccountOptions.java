/*
 * Answers, for the title screen, whether the client was started with any of three credential
 * options; each check ignores its guard and always returns false.
 */
package unnamed;

/**
 * The credentials the client was started with in place of a typed login; with any of them the
 * title screen would open on the play page (login page 10). This tree starts with none.
 */
public class AccountOptions {
	/**
	 * The single shared instance callers read; the constructor keeps no state.
	 */
	static AccountOptions instance = new AccountOptions();

	AccountOptions() {
	}

	boolean hasPrimaryOption(int guard) {
		return false;
	}

	boolean hasSecondaryOption(int guard) {
		return false;
	}

	boolean hasTertiaryOption(int guard) {
		return false;
	}
}
