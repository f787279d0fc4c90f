/*
 * Reads a name, a count and a flags byte from a buffer for an ActorSequence. Each lifecycle hook
 * (enter, tick, exit and apply) adds a new ActionEntry built from them to the FrameContext. load
 * and readState parse the same layout: an optional long, then a string, an int, a byte and a
 * trailing long that is read and discarded.
 */
package unnamed;

public class RequestEntry extends ActorComponent {
	
	byte flags;
	final ActorSequence owner;
	static final int VERSION_A = 2;
	String name = null;
	public static final int VERSION_B = 1;
	int count;
	
	RequestEntry(ActorSequence parent) {
		owner = parent;
	}
	
	@Override
	void load(Buffer buffer, int guard) {
		try {
			// A first byte of 255 means there is no leading long; any other value moves the
			// position back and reads a long that is dropped.
			if (buffer.readUnsignedByte(-278867108) != 255) {
				// load throws IllegalStateException only when the leading long is present and
				// guard equals 1106407033.
				if (guard == 1106407033) {
					throw new IllegalStateException();
				}
				
				buffer.position -= 1515618731;
				buffer.readLong(592908947);
			}
			
			name = buffer.readString(-1778408941);
			// count is kept in scaled form; each hook multiplies it by -2025218309 before giving
			// it to ActionEntry.
			count = buffer.readInt(1571838387) * 1326671621;
			flags = buffer.readByte(17988981);
			buffer.readLong(331627473);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gm.ak(" + ')');
		}
	}
	
	@Override
	void onEnter(FrameContext context) {
		// Every call creates a new entry, so calling several hooks adds several entries; the hooks
		// differ only in the byte passed to addEntry.
		ActionEntry entry = new ActionEntry();
		entry.username = new Username(name);
		entry.count = -2025218309 * count;
		entry.flag = flags;
		context.addEntry(entry, (byte) 65);
	}
	
	@Override
	void readState(Buffer buffer) {
		if (buffer.readUnsignedByte(-54480088) != 255) {
			buffer.position -= 1515618731;
			buffer.readLong(792707543);
		}
		
		name = buffer.readString(-1778408941);
		count = buffer.readInt(-1022141607) * 1326671621;
		flags = buffer.readByte(17988981);
		buffer.readLong(1047608159);
	}
	
	@Override
	void apply(FrameContext context, int guard) {
		try {
			ActionEntry entry = new ActionEntry();
			entry.username = new Username(name);
			entry.count = -2025218309 * count;
			entry.flag = flags;
			context.addEntry(entry, (byte) 98);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gm.al(" + ')');
		}
	}
	
	@Override
	void onTick(FrameContext context) {
		ActionEntry entry = new ActionEntry();
		entry.username = new Username(name);
		entry.count = -2025218309 * count;
		entry.flag = flags;
		context.addEntry(entry, (byte) -17);
	}
	
	@Override
	void onExit(FrameContext context) {
		ActionEntry entry = new ActionEntry();
		entry.username = new Username(name);
		entry.count = -2025218309 * count;
		entry.flag = flags;
		context.addEntry(entry, (byte) -61);
	}
}
