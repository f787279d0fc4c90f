package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Fixed set of kinds, each pairing an id with one GameEngine constant. The constructor keeps
 * neither argument.
 */
public class KindTable {
	static final KindTable KIND_ONE = new KindTable(1, GameEngine.SECOND);
	static final KindTable KIND_ZERO = new KindTable(0, GameEngine.FIRST);
	static final KindTable KIND_TWO = new KindTable(2, GameEngine.THIRD);
	static final KindTable KIND_THREE = new KindTable(3, GameEngine.FOURTH);
	static final KindTable KIND_FOUR = new KindTable(4, GameEngine.FIFTH);
	static final KindTable KIND_FIVE = new KindTable(5, GameEngine.SIXTH);
	static ScheduledExecutorService scheduler;
	static final KindTable KIND_SIX = new KindTable(6, GameEngine.SEVENTH);
	static final int VERSION = 22;

	KindTable(int id, GameEngine varcTable) {
	}
}
