/*
 * Abstract base for results that carry a type code fixed at construction; subclasses supply the
 * value and state checks such as isNull, isReady and isValid.
 */
package unnamed;

import net.runelite.rs.api.RSWrapper;

public abstract class TypedResult extends BaseDefinition implements RSWrapper {

	final int typeCode;

	/**
	 * Evictions since the entry was last used (SpriteCache).
	 */
	long age;

	abstract Object readValue();

	TypedResult(int typeCode) {
		this.typeCode = typeCode;
	}

	abstract boolean isNull();

	abstract Object getObject();

	abstract boolean isReady();

	abstract boolean isEmpty();

	abstract boolean isValid();

	abstract boolean isFinal();
}
