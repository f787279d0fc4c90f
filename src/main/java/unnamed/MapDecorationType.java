/*
 * Defines a fixed set of decoration types keyed by the first constructor argument; the second
 * argument is accepted but not stored, so types differ only by the first. The id field keeps that
 * argument multiplied by one constant, and each getValue method multiplies id by another constant
 * to produce the Keyed value. The three isInRange methods test a value against the span from WALL
 * through WALL_SQUARE_CORNER and against WALL_DIAGONAL.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecorationType;

public class MapDecorationType implements Keyed, RSWorldMapDecorationType {

	public static final MapDecorationType WALL = new MapDecorationType(0, 0);

	static final MapDecorationType SPECIAL_A = new MapDecorationType(1, 0);

	public static final MapDecorationType WALL_CORNER = new MapDecorationType(2, 0);

	public static final MapDecorationType WALL_SQUARE_CORNER = new MapDecorationType(3, 0);

	public static final MapDecorationType WALL_DIAGONAL = new MapDecorationType(9, 2);

	public static final MapDecorationType SPECIAL_E = new MapDecorationType(4, 1);

	public static final MapDecorationType SPECIAL_F = new MapDecorationType(5, 1);

	public static final MapDecorationType SPECIAL_G = new MapDecorationType(6, 1);

	public static final MapDecorationType SPECIAL_H = new MapDecorationType(7, 1);

	public static final MapDecorationType SPECIAL_I = new MapDecorationType(8, 1);

	static final MapDecorationType SPECIAL_J = new MapDecorationType(12, 2);

	static final MapDecorationType SPECIAL_K = new MapDecorationType(13, 2);

	static final MapDecorationType SPECIAL_L = new MapDecorationType(14, 2);

	static final MapDecorationType SPECIAL_M = new MapDecorationType(15, 2);

	static final MapDecorationType SPECIAL_N = new MapDecorationType(16, 2);

	static final MapDecorationType SPECIAL_O = new MapDecorationType(17, 2);

	static final MapDecorationType SPECIAL_P = new MapDecorationType(18, 2);

	static final MapDecorationType SPECIAL_Q = new MapDecorationType(19, 2);

	static final MapDecorationType SPECIAL_R = new MapDecorationType(20, 2);

	static final MapDecorationType SPECIAL_S = new MapDecorationType(21, 2);

	public static final MapDecorationType SPECIAL_T = new MapDecorationType(10, 2);

	public static final MapDecorationType SPECIAL_U = new MapDecorationType(11, 2);

	public static final MapDecorationType FLOOR_DECORATION = new MapDecorationType(22, 3);

	/**
	 * Stored in scaled form, so read it through a getValue method rather than comparing it
	 * directly.
	 */
	public final int id;

	@Override
	public int getValue(int i) {
		try {
			return id * -1516079251;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "oi.ak(" + ')');
		}
	}

	public static boolean isInRange3(int value) {
		// True for values from WALL's value through WALL_SQUARE_CORNER's value inclusive, and also
		// for WALL_DIAGONAL's value. All bounds are read through the same multiplier as getValue.
		return value >= WALL.id * -1516079251 && value <= -1516079251 * WALL_SQUARE_CORNER.id || value == -1516079251 * WALL_DIAGONAL.id;
	}

	@Override
	public int getValue2() {
		// Returns the same result as the other two getValue methods.
		return id * -1516079251;
	}

	@Override
	public int getValue() {
		return id * -1516079251;
	}

	/**
	 * Applies the same test as isInRange3.
	 */
	public static boolean isInRange(int value) {
		return value >= WALL.id * -1516079251 && value <= -1516079251 * WALL_SQUARE_CORNER.id || value == -1516079251 * WALL_DIAGONAL.id;
	}

	MapDecorationType(int sprite, int shape) {
		// The shape argument is dropped here, so two types built with the same first argument
		// would report the same value.
		id = sprite * -1339348379;
	}

	/**
	 * Applies the same test as isInRange3.
	 */
	public static boolean isInRange2(int value) {
		return value >= WALL.id * -1516079251 && value <= -1516079251 * WALL_SQUARE_CORNER.id || value == -1516079251 * WALL_DIAGONAL.id;
	}
}
