/*
 * Subclasses decode entries from an opcode stream. decode calls process for each opcode until a
 * zero, then calls onIdle once, and isSet reports whether a value has been stored.
 */
package unnamed;

/**
 * One entry of a SlotTable, decoded from its file: the value it holds with the type of that value
 * (definition.valueClass), once a subclass has read one.
 */
public abstract class Slot {
	LoadType definition;
	Object value;

	/**
	 * The id is not kept.
	 */
	Slot(int id) {
	}

	/**
	 * Reads opcodes until 0, handing each to process, then lets the subclass finish.
	 */
	void decode(Buffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1253698427);
			if (opcode == 0) {
				this.onIdle(buffer, guard);
				return;
			}

			this.process(buffer, opcode, guard);
		}
	}

	abstract void process(Buffer buffer, int opcode, int flag);

	abstract void onIdle(Buffer buffer, int rate);

	boolean isSet(short guard) {
		return this.value != null;
	}

	Object getValue(int guard) {
		return this.value;
	}
}
