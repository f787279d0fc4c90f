/*
 * Abstract base for the entries an ActorSequence builds from a Buffer: each subclass reads its own
 * data in load, then acts on a FrameContext through apply and the enter, exit and tick hooks.
 */
package unnamed;

public abstract class ActorComponent extends Node2 {

	static Task lastTask;

	abstract void load(Buffer buffer, int guard);

	static final int getSizeLimit(int guard) {
		try {
			return 1214762271 * client.menuOptionsCount - 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "gy.mz(" + ')');
		}
	}

	abstract void apply(FrameContext context, int guard);

	abstract void readState(Buffer buffer);

	abstract void onEnter(FrameContext context);

	ActorComponent() {
	}

	abstract void onExit(FrameContext context);

	abstract void onTick(FrameContext context);
}
