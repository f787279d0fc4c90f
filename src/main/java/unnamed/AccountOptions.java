package unnamed;

/**
 * The credentials the client was started with in place of a typed login; with any of them the
 * title screen opens on the play page (login page 10).
 */
public class AccountOptions {
	static AccountOptions instance = new AccountOptions();
	boolean primary;
	boolean secondary;
	boolean tertiary;

	AccountOptions() {
	}

	boolean hasPrimaryOption(int guard) {
		return this.primary;
	}

	boolean hasSecondaryOption(int guard) {
		return this.secondary;
	}

	boolean hasTertiaryOption(int guard) {
		return this.tertiary;
	}
}
