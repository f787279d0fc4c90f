/*
 * Constant display text grouped by page: the login form, the invalid-credentials message, the
 * authenticator, password recovery, the age notice, the restricted world, the terms, account
 * status and the world list. The constructor throws, so the class only holds these constants.
 */
package unnamed;

/**
 * The text the title screen, its login pages and the world list draw.
 */
public class Strings {
	/**
	 * loading is the full message, and loadingText is the shorter word on its own.
	 */
	static final String loading = "Loading - please wait.";
	static final String loadingText = "Loading";
	/**
	 * Both labels end in a colon and a space, like pinLabel and emailLabel.
	 */
	static final String usernameLabel = "Login: ";
	static final String passwordLabel = "Password: ";
	static final String welcome = "Welcome";
	static final String newUser = "New User";
	static final String existingUser = "Existing User";
	/**
	 * continueLabel and ageNoticeButton hold the same text as separate constants, so either can
	 * change without the other.
	 */
	static final String continueLabel = "Continue";
	static final String cancel = "Cancel";
	static final String rememberUsername = "Remember username";
	static final String hideUsername = "Hide username";
	static final String login = "Login";
	/**
	 * primaryLink and primaryLinkAlternate are two wordings of the same prompt; nothing in this
	 * class picks between them.
	 */
	static final String primaryLink = "Forgotten your password? Click here.";
	static final String primaryLinkAlternate = "Can't log in? Click here.";
	static final String secondaryLink = "Still having trouble logging in? Click here.";
	static final String invalidTitle = "Invalid credentials.";
	static final String invalidLine1 = "Your username or password was not correct.";
	static final String invalidLine2 = "Please check them and try again.";
	static final String tryAgain = "Try again";
	static final String recoverAccount = "Forgotten password?";
	static final String authenticatorTitle = "Authenticator";
	static final String pinLabel = "PIN: ";
	/**
	 * The trust prompt is split over two constants, and trustLine2 ends in a colon and a space
	 * like the field labels.
	 */
	static final String trustLine1 = "Trust this computer";
	static final String trustLine2 = "for 30 days: ";
	static final String recoveryTitle = "Forgotten your password?";
	static final String emailLabel = "Email: ";
	static final String recover = "Recover";
	static final String back = "Back";
	static final String ageNoticeTitle = "Age notice";
	static final String ageNoticeLine1 = "This game contains content that is";
	static final String ageNoticeLine2 = "not suitable for younger players.";
	static final String ageNoticeButton = "Continue";
	static final String restrictedTitle = "Restricted account";
	static final String restrictedLine1 = "This account cannot log in to";
	static final String restrictedLine2 = "this world.";
	static final String restrictedButton = "Change world";
	/**
	 * The terms message takes four lines, and the declined message below it takes two.
	 */
	static final String termsLine1 = "Before you can play, you must";
	static final String termsLine2 = "accept our terms of use and";
	static final String termsLine3 = "privacy policy. Please read them";
	static final String termsLine4 = "on our website.";
	static final String accept = "Accept";
	static final String decline = "Decline";
	static final String declinedLine1 = "You must accept our terms of use";
	static final String declinedLine2 = "and privacy policy to play.";
	/**
	 * The disabled, locked and restricted messages take three lines each. disabledLine2 and
	 * disabledLine3 repeat restrictedAccountLine2 and restrictedAccountLine3, and lockedLine3
	 * repeats termsLine4, each as a separate constant.
	 */
	static final String disabledLine1 = "Your account has been disabled.";
	static final String disabledLine2 = "Please visit the support page";
	static final String disabledLine3 = "for more information.";
	static final String lockedLine1 = "Your account has been locked";
	static final String lockedLine2 = "to keep it safe. Please unlock it";
	static final String lockedLine3 = "on our website.";
	static final String restrictedAccountLine1 = "Your account is restricted.";
	static final String restrictedAccountLine2 = "Please visit the support page";
	static final String restrictedAccountLine3 = "for more information.";
	static final String unlock = "Unlock";
	static final String support = "Support";
	static final String ok = "Ok";
	static final String proceed = "Proceed";
	static final String worldSelectTitle = "Select a world";
	static final String membersWorldsLabel = "Members only world";
	static final String freeWorldsLabel = "Free world";
	/**
	 * worldColumnLabel and worldLabel hold the same word as separate constants, so either can
	 * change alone.
	 */
	static final String worldColumnLabel = "World";
	static final String playersColumnLabel = "Players";
	static final String locationColumnLabel = "Location";
	static final String typeColumnLabel = "Type";
	/**
	 * Short upper-case status words, unlike the mixed-case labels around them.
	 */
	static final String offline = "OFF";
	static final String full = "FULL";
	static final String worldLabel = "World";
	/**
	 * worldSwitchBusy ends in an ellipsis, while loadingText holds the bare word.
	 */
	static final String worldSwitchBusy = "Loading...";
	static final String worldSwitchHint = "Click to switch";

	Strings() throws Throwable {
		throw new Error();
	}
}
