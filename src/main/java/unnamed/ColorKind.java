/*
 * Defines a fixed set of ColorKind instances, each created from an integer index. The constructor
 * stores that index multiplied by a constant, so the public index field holds a scaled value
 * rather than the raw argument.
 */
package unnamed;

public class ColorKind {

	public static final ColorKind BINARY = new ColorKind(0);

	public static final ColorKind WORLD_MAP = new ColorKind(1);

	public static final ColorKind WORLD_MAP_GEOGRAPHY = new ColorKind(2);

	public static final ColorKind DIALOGS = new ColorKind(3);

	public static final ColorKind FALLBACK = new ColorKind(4);

	public static final ColorKind FONTS = new ColorKind(5);

	public static final ColorKind INTERFACES = new ColorKind(6);

	public static final ColorKind LAYOUT = new ColorKind(7);

	public static final ColorKind MAPS = new ColorKind(8);

	public static final ColorKind MODELS = new ColorKind(9);

	public static final ColorKind MUSIC_JINGLES = new ColorKind(10);

	public static final ColorKind MUSIC_PATCHES = new ColorKind(11);

	public static final ColorKind MUSIC_SAMPLES = new ColorKind(12);

	public static final ColorKind MUSIC_TRACKS = new ColorKind(13);

	public static final ColorKind SKELETONS = new ColorKind(14);

	public static final ColorKind SOUND_EFFECTS = new ColorKind(15);

	/**
	 * DEFAULT uses 255, while the other instances use 0 through 15 and 17 through 22, so 16 is not
	 * used by any instance.
	 */
	static final ColorKind DEFAULT = new ColorKind(255);

	public static final ColorKind SPRITES = new ColorKind(17);

	public static final ColorKind ANIMATIONS = new ColorKind(18);

	public static final ColorKind TEXTURES = new ColorKind(19);

	public static final ColorKind VERSION_DATA = new ColorKind(20);

	public static final ColorKind CONFIGS = new ColorKind(21);

	public static final ColorKind WORLD_MAP_GROUND = new ColorKind(22);

	public final int index;

	ColorKind(int index) {
		// Any code comparing index must apply the matching scale rather than compare against the
		// raw number.
		this.index = -1329732963 * index;
	}
}
