package unnamed;

/**
 * A behaviour of a popup message whose value is text (MinimapRenderer holds the numeric ones).
 */
public class StringBehaviour extends NamedEntry {
	final String value;

	StringBehaviour(PopupMessage owner, String name, String value) {
		super(owner, name);
		this.value = value;
	}
}
