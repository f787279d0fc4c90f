package unnamed;

import java.applet.Applet;

/**
 * The applet that client extends: the page reaches the client through it (parameters, the window
 * object for cookies).
 */
public abstract class GameEngine extends Applet {

	/**
	 * An item quantity as drawn after an item name: its digits in groups of three, separated by
	 * commas, for example 1,234,567.
	 */
	static String formatQuantity(int quantity, int guard) {
		String digits = Integer.toString(Math.abs(quantity));
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < digits.length(); ++i) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				builder.append(',');
			}

			builder.append(digits.charAt(i));
		}

		return quantity < 0 ? "-" + builder : builder.toString();
	}
}
