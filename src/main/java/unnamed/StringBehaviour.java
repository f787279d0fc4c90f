/*
 * Passes owner and name to NamedEntry; the value argument is dropped, not stored.
 */
package unnamed;

/**
 * A behaviour of a popup message whose value is text, which nothing reads (MinimapRenderer holds
 * the numeric ones).
 */
public class StringBehaviour extends NamedEntry {
	StringBehaviour(PopupMessage owner, String name, String value) {
		super(owner, name);
	}
}
