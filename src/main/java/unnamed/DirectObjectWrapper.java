/*
 * Wraps an object held directly: readValue and getObject both return the stored value, and every
 * state check (null, empty, valid, ready, final) reports false.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class DirectObjectWrapper extends TypedResult implements RSDirectWrapper {
	DirectObjectWrapper(Object obj, int dataType) {
		super(dataType);
		this.value = obj;
	}

	@Override
	Object readValue() {
		return this.value;
	}

	@Override
	Object getObject() {
		return this.value;
	}

	@Override
	boolean isNull() {
		return false;
	}

	Object value;

	@Override
	boolean isEmpty() {
		return false;
	}

	@Override
	boolean isValid() {
		return false;
	}

	@Override
	boolean isReady() {
		return false;
	}

	@Override
	boolean isFinal() {
		return false;
	}
}
