/*
 * Carries a text string and a long timestamp. Each read form peeks one byte: unless it is 255, it
 * moves position back and reads a long timestamp, then it reads the string. Each write form emits
 * the timestamp and text in one writeString call. Static helpers sit alongside: parseDate builds a
 * date from LoginScreen.dateFields, allTypes lists chat icon types, and executeIntOp answers
 * script opcodes 2500 to 2505 from a widget taken off the int stack.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextCodec extends DataCodec {

	String text;
	final UpdateGroup owner;
	/**
	 * Kept scaled: reads multiply by -3865515653817758159L, and writes multiply by
	 * 2791208581734828753L. When a read sees the 255 marker, the previous timestamp is kept.
	 */
	long timestamp = 3865515653817758159L;

	@Override
	void writeBody(ByteOutput normalizedRead) {
		normalizedRead.writeString(2791208581734828753L * this.timestamp, text, 0, 1979728601);
	}

	@Override
	void readWithMode(Buffer buffer, int mode) {
		try {
			// a leading 255 byte means no timestamp follows
			if (buffer.readUnsignedByte(1401714329) != 255) {
				// Once a timestamp is present, a mode of 1549568483 or less throws, so callers
				// must pass a higher mode.
				if (mode <= 1549568483) {
					throw new IllegalStateException();
				}
				// Moves position back so the long read starts at the peeked byte rather than after
				// it.
				buffer.position -= 1515618731;
				this.timestamp = buffer.readLong(534804626) * -3865515653817758159L;
			}

			text = buffer.readString(-1778408941);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fp.ak(").append(')').toString());
		}
	}

	static Date parseDate(int guard) throws ParseException {
		try {
			// The pattern is ddMMyyyyHH, the fields are joined in order, and the hour is always
			// 12. With lenient parsing off, out-of-range values such as a 13th month cause a
			// ParseException instead of rolling over.
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
			format.setLenient(false);
			StringBuilder dateBuilder = new StringBuilder();
			String[] parts = LoginScreen.dateFields;

			for (int index = 0; index < parts.length; ++index) {
				String part = parts[index];
				// Any null field reports a load error and returns null rather than throwing, so
				// callers must handle a null result.
				if (null == part) {
					if (guard >= 1885671407) {
						throw new IllegalStateException();
					}

					WorldMapDataBase.reportLoadError("Date not valid.", "Please ensure all characters are populated.", "", (byte) 75);
					return null;
				}

				dateBuilder.append(part);
			}

			dateBuilder.append("12");
			return format.parse(dateBuilder.toString());
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fp.av(").append(')').toString());
		}
	}

	@Override
	void readHeader(Buffer buffer) {
		if (buffer.readUnsignedByte(-307574348) != 255) {
			buffer.position -= 1515618731;
			this.timestamp = buffer.readLong(556100389) * -3865515653817758159L;
		}

		text = buffer.readString(-1778408941);
	}

	@Override
	void readBody(Buffer buffer) {
		if (buffer.readUnsignedByte(-449119372) != 255) {
			buffer.position -= 1515618731;
			this.timestamp = buffer.readLong(649699319) * -3865515653817758159L;
		}

		text = buffer.readString(-1778408941);
	}

	@Override
	void writeWithMode(ByteOutput output, byte mode) {
		try {
			output.writeString(2791208581734828753L * this.timestamp, text, 0, -1192383120);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fp.al(").append(')').toString());
		}
	}

	public static Archive archive;

	static final int typeId = 55;
	static final int slotCount = 4;

	@Override
	void writeHeader(ByteOutput buffer) {
		buffer.writeString(2791208581734828753L * this.timestamp, text, 0, -826520334);
	}

	TextCodec(UpdateGroup owner) {
		this.owner = owner;
		text = null;
	}

	static ChatIconType[] allTypes(int guard) {
		try {
			// Builds a new array of eight ChatIconType constants in this fixed order on each call.
			return new ChatIconType[] {ChatIconType.ICON_19, ChatIconType.ICON_20, ChatIconType.ICON_18, ChatIconType.VARIANT_NONE, ChatIconType.ICON_21, ChatIconType.ICON_27, ChatIconType.ICON_15, ChatIconType.ICON_16};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fp.ak(").append(')').toString());
		}
	}

	/**
	 * Pops one int and looks up the widget with that id before checking the opcode. For 2500 to
	 * 2505 it pushes x, y, width, height, flagged as 1 or 0, or parentId, and returns 1. Any other
	 * opcode returns 2 and leaves the popped value consumed. A guard of exactly 1467609228 throws
	 * in most branches.
	 */
	static int executeIntOp(int opcode, Script script, boolean flag, int guard) {
		try {
			Actor3 entry = GameContext.actorStore.getWidget(ScriptVars.intStack[(StackPointer.intStackSize -= 310369199) * -1194566833], (byte) -97);
			if (2500 == opcode) {
				if (guard == 1467609228) {
					throw new IllegalStateException();
				}
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -206303103 * entry.x;
				return 1;
			} else if (opcode == 2501) {
				if (guard == 1467609228) {
					throw new IllegalStateException();
				}
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = 1861166551 * entry.y;
				return 1;
			} else if (opcode == 2502) {
				if (guard == 1467609228) {
					throw new IllegalStateException();
				}
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = -1967565413 * entry.width;
				return 1;
			} else if (2503 == opcode) {
				if (guard == 1467609228) {
					throw new IllegalStateException();
				}
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.height * -73929865;
				return 1;
			} else if (2504 == opcode) {
				if (guard == 1467609228) {
					throw new IllegalStateException();
				}
				int[] stack = ScriptVars.intStack;
				int slot = (StackPointer.intStackSize += 310369199) * -1194566833 - 1;
				int flagValue;
				// A boolean is pushed as 1 for true or 0 for false, since the stack holds only
				// ints.
				if (entry.flagged) {
					if (guard == 1467609228) {
						throw new IllegalStateException();
					}
					flagValue = 1;
				} else {
					flagValue = 0;
				}
				stack[slot] = flagValue;
				return 1;
			} else if (2505 == opcode) {
				ScriptVars.intStack[(StackPointer.intStackSize += 310369199) * -1194566833 - 1] = entry.parentId * -1299073355;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fp.ad(").append(')').toString());
		}
	}
}
