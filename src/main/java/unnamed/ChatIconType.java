/*
 * Fixed set of chat icon types, each holding an icon id and an offset, with a static BY_ID table
 * that finds a type by its id.
 */
package unnamed;

public class ChatIconType implements IconType {

	public static final ChatIconType ICON_19;
	public static final ChatIconType ICON_20;
	public static final ChatIconType ICON_18;
	public static final ChatIconType VARIANT_NONE;
	public static final ChatIconType ICON_21;
	static final ChatIconType ICON_27;
	public static final ChatIconType ICON_15;
	public static final ChatIconType ICON_16;
	static final ChatIconType[] BY_ID;
	public final int iconId;
	public final int iconOffset;

	/**
	 * Returns a new array on each call, so callers may change it freely.
	 */
	static ChatIconType[] values() {
		return new ChatIconType[]{ICON_19, ICON_20, ICON_18, VARIANT_NONE, ICON_21, ICON_27, ICON_15, ICON_16};
	}

	static String imgTag(int id, int flag) {
		try {
			return "<img=" + id + ">";
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("mj.ak(").append(')').toString());
		}
	}
	/**
	 * Id and offset are stored through multipliers and must be read back through the matching
	 * ones, as the BY_ID loop does for the id.
	 */
	ChatIconType(int id, int offset) {
		this.iconId = id * -1457932085;
		this.iconOffset = offset * -220808075;
	}

	static ChatIconType[] valuesCopy() {
		return new ChatIconType[]{ICON_19, ICON_20, ICON_18, VARIANT_NONE, ICON_21, ICON_27, ICON_15, ICON_16};
	}

	static {
		ICON_19 = new ChatIconType(19, -2);
		ICON_20 = new ChatIconType(20, 58);
		ICON_18 = new ChatIconType(18, -2);
		VARIANT_NONE = new ChatIconType(14, 0);
		ICON_21 = new ChatIconType(21, 37);
		ICON_27 = new ChatIconType(27, 0);
		ICON_15 = new ChatIconType(15, 4);
		ICON_16 = new ChatIconType(16, -2);

		// Lookup table indexed by icon id
		BY_ID = new ChatIconType[32];
		ChatIconType[] types = TextCodec.allTypes(901583378);

		for (int i = 0; i < types.length; ++i) {
			// Each type's id is its index here, so an id of 32 or more would throw during class
			// initialization.
			BY_ID[types[i].iconId * 717417699] = types[i];
		}

	}
}
