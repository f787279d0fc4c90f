/*
 * Slot subtype whose process and onIdle bodies do nothing, so the buffer and values passed in are
 * left as they are.
 */
package unnamed;

public class NoOpMovement extends Slot {
	public NoOpMovement(int value) {
		super(value);
	}

	@Override
	void process(Buffer buffer, int value, int flag) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "su.ak(" + ')');
		}
	}

	@Override
	void onIdle(Buffer buffer, int rate) {
	}
}
