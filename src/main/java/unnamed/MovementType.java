/*
 * A fixed set of movement types is built once in the static initializer. getValue exposes each
 * type's byte code through Keyed, so a lookup by the server's id can match a type by its code.
 */
package unnamed;

/**
 * How an actor or world entity moves along its path: the id the server sends and a speed factor
 * on the step length (walking 1, running 2, crawling 0.5). TELEPORT places the mover on its target
 * at once, and IDLE is the "no override" id of a player update.
 */
public class MovementType implements Keyed {
	static final MovementType CRAWL;
	static final MovementType WALK;
	static final MovementType RUN;
	static final MovementType SPRINT;
	static final MovementType SWIM;
	static final MovementType FLY;
	static final MovementType CLIMB;
	static final MovementType TELEPORT;
	static final MovementType IDLE;

	/** Every type, for a search by id. */
	static final MovementType[] speeds;

	final byte code;
	final double speed;

	static {
		CRAWL = new MovementType(0, 0.5D);
		WALK = new MovementType(1, 1.0D);
		RUN = new MovementType(2, 2.0D);
		SPRINT = new MovementType(3, 3.0D);
		SWIM = new MovementType(4, 1.0D);
		FLY = new MovementType(5, 1.0D);
		CLIMB = new MovementType(6, 0.5D);
		TELEPORT = new MovementType(127, 0.0D);
		IDLE = new MovementType(-1, 0.0D);
		// The array is not in code order (WALK first, IDLE last), so a search by id must compare
		// codes rather than index the array by them.
		speeds = new MovementType[] { WALK, RUN, TELEPORT, CRAWL, SPRINT, SWIM, FLY, CLIMB, IDLE };
	}

	MovementType(int code, double speed) {
		// Narrowing to byte keeps 127 as 127 and -1 as -1, since both fit in a byte; a code above
		// 127 would wrap to a negative value.
		this.code = (byte) code;
		this.speed = speed;
	}

	@Override
	public int getValue(int guard) {
		// The byte widens back to int with its sign, so IDLE gives -1.
		return this.code;
	}
}
