package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Fixed set of kinds, each pairing an id with one Context constant. The constructor keeps
 * neither argument.
 */
public class KindTable {
	static final KindTable KIND_ONE = new KindTable(1, Context.SECOND);
	static final KindTable KIND_ZERO = new KindTable(0, Context.FIRST);
	static final KindTable KIND_TWO = new KindTable(2, Context.THIRD);
	static final KindTable KIND_THREE = new KindTable(3, Context.FOURTH);
	static final KindTable KIND_FOUR = new KindTable(4, Context.FIFTH);
	static final KindTable KIND_FIVE = new KindTable(5, Context.SIXTH);
	static ScheduledExecutorService scheduler;
	static final KindTable KIND_SIX = new KindTable(6, Context.SEVENTH);
	static final int VERSION = 22;

	KindTable(int id, Context varcTable) {
	}
}
