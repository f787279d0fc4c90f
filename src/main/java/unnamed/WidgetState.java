/*
 * Keeps a key, a flag byte, a value and a text for an ActorSequence and copies them into the
 * ActionEntry already held under that key in context.actions. load and readState both read them
 * from a buffer, and every lifecycle hook overwrites the entry in place. Static helpers in the
 * same class flush the Decompressor's data, index and extra files, compute a shifted pack, encode
 * a chat message into an outbound packet, and work out a widget's click-mask flags.
 */
package unnamed;

import net.runelite.api.IntegerNode;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;

public class WidgetState extends ActorComponent {
	
	/**
	 * Stored in scaled form; the hooks multiply it by -735242945 to get the lookup key. The
	 * initial value is what the readers store for a raw int of -1, since -1 * 1423661759 =
	 * -1423661759.
	 */
	int key = -1423661759;
	final ActorSequence owner;
	byte flag;
	String text;
	static final int KIND_DEFAULT = 1;
	int value;
	static SharedResource sharedRef;
	
	static final int KIND_COUNT = 4;
	
	@Override
	void onExit(FrameContext context) {
		// The entry must already exist under the key; unlike RequestEntry, the hooks change it in
		// place and add nothing.
		ActionEntry core = (ActionEntry) context.actions.get(-735242945 * key);
		core.flag = flag;
		core.count = value * 468830105;
		core.username = new Username(text);
	}
	
	@Override
	void apply(FrameContext context, int guard) {
		try {
			ActionEntry core = (ActionEntry) context.actions.get(-735242945 * key);
			core.flag = flag;
			core.count = value * 468830105;
			core.username = new Username(text);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gj.al(" + ')');
		}
	}
	
	WidgetState(ActorSequence parent) {
		owner = parent;
	}
	
	@Override
	void load(Buffer buffer, int guard) {
		try {
			// Layout: one byte ignored, int key, byte flag, int value, one long ignored, string
			// text, and a final byte ignored; readState reads the same layout without a guard.
			buffer.readUnsignedByte(1195174388);
			key = buffer.readInt(-885921288) * 1423661759;
			flag = buffer.readByte(17988981);
			value = buffer.readInt(1273729159) * -1071215745;
			buffer.readLong(-470411569);
			text = buffer.readString((byte) -1);
			buffer.readUnsignedByte(-37883330);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gj.ak(" + ')');
		}
	}
	
	@Override
	void readState(Buffer buffer) {
		buffer.readUnsignedByte(219366767);
		key = buffer.readInt(-110377393) * 1423661759;
		flag = buffer.readByte(17988981);
		value = buffer.readInt(995298010) * -1071215745;
		buffer.readLong(1178851438);
		text = buffer.readString((byte) -1);
		buffer.readUnsignedByte(847858512);
	}
	
	@Override
	void onEnter(FrameContext context) {
		ActionEntry core = (ActionEntry) context.actions.get(-735242945 * key);
		core.flag = flag;
		core.count = value * 468830105;
		core.username = new Username(text);
	}
	
	@Override
	void onTick(FrameContext context) {
		ActionEntry core = (ActionEntry) context.actions.get(-735242945 * key);
		core.flag = flag;
		core.count = value * 468830105;
		core.username = new Username(text);
	}
	
	/**
	 * Flushes the data file, then one index file per count of the shared counter, then the index
	 * and extra files. Any Exception is swallowed by the inner catch, including the
	 * IllegalStateException from a wrong guard. Either way, the remaining flushes are skipped.
	 */
	public static void resetWidgets(int guard) {
		try {
			try {
				Decompressor.dataFile.flush(1361400270);
				
				// The bound is the shared counter times its read constant, worked out again on
				// each pass.
				for (int i = 0; i < ModelHelper.sharedCounter * -1888550529; ++i) {
					if (guard != -2030374715) {
						throw new IllegalStateException();
					}
					
					Decompressor.indexFiles[i].flush(-170163720);
				}
				
				Decompressor.indexFile.flush(1750379095);
				Decompressor.extraFile.flush(148480481);
			} catch (Exception ignored) {
			}
			
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gj.at(" + ')');
		}
	}
	
	/**
	 * Subtraction binds tighter than shift, so this returns low + ((-3 - high) << 8); e.g. high 0
	 * and low 5 give 5 + (-768) = -763.
	 */
	public static int shiftPack(int high, int low, byte guard) {
		try {
			return low + (-3 - high << 8);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gj.al(" + ')');
		}
	}
	
	/**
	 * Packet layout: a placeholder length byte, then chatType, a command byte chosen by a leading
	 * color or pattern prefix, and an effect byte chosen by a following effect prefix. After these
	 * come any pattern digits, the remaining text, and target when chatType matches the current
	 * region value. Prefixes are tested on the lowercase copy, but the substrings come from the
	 * original message, so the body keeps its case.
	 */
	public static OutboundPacket encodeCommand(int chatType, String message, EventSink sink, int target, int guard) {
		try {
			OutboundPacket packet = OutboundPacket.create(PacketType.chatMessage, client.packetWriter.cipher, 197771328);
			// start is the position right after the placeholder, in the buffer's scaled read form;
			// the final writeLengthByte gets the end position minus start, which is the number of
			// bytes written after the placeholder.
			packet.buffer.writeByte(0, -1041806081);
			int start = 88109315 * packet.buffer.position;
			packet.buffer.writeByte(chatType, -1041806081);
			
			String processed = message;
			String lowercase = message.toLowerCase();
			int command = 0;
			byte[] countBytes = null;
			
			// The first prefix that matches wins. With no match, command stays 0 and the text is
			// unchanged.
			if (lowercase.startsWith(ChatConstants.colorPrefix0)) {
				command = 0;
				processed = processed.substring(ChatConstants.colorPrefix0.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix1)) {
				// Each branch checked against 1664267167 throws IllegalStateException when guard
				// is at most that value, and the outer catch wraps it, so callers must pass a
				// larger guard.
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 1;
				processed = processed.substring(ChatConstants.colorPrefix1.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix2)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 2;
				processed = processed.substring(ChatConstants.colorPrefix2.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix3)) {
				command = 3;
				processed = processed.substring(ChatConstants.colorPrefix3.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix4)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 4;
				processed = processed.substring(ChatConstants.colorPrefix4.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix5)) {
				command = 5;
				processed = processed.substring(ChatConstants.colorPrefix5.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix6)) {
				command = 6;
				processed = processed.substring(ChatConstants.colorPrefix6.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix7)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 7;
				processed = processed.substring(ChatConstants.colorPrefix7.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix8)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 8;
				processed = processed.substring(ChatConstants.colorPrefix8.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix9)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 9;
				processed = processed.substring(ChatConstants.colorPrefix9.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix10)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 10;
				processed = processed.substring(ChatConstants.colorPrefix10.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix11)) {
				command = 11;
				processed = processed.substring(ChatConstants.colorPrefix11.length());
			} else if (lowercase.startsWith(ChatConstants.colorPrefix12)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				command = 12;
				processed = processed.substring(ChatConstants.colorPrefix12.length());
			} else if (lowercase.startsWith(ChatConstants.patternPrefix)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				// After the prefix, each character maps to 0-9 for a digit and 10-35 for a-z (ch -
				// 87, so 'a' = 97 gives 10).
				int prefixLength = ChatConstants.patternPrefix.length();
				int digitCount = 0;
				byte[] digits = new byte[8];
				
				// parses up to 8 base-36 characters terminated by ':'
				byte[] result;
				while (true) {
					int index = prefixLength + digitCount;
					// Running out of text before a ':' gives null, so command stays 0 and the text
					// is unchanged.
					if (index >= lowercase.length()) {
						if (guard <= 1664267167) {
							throw new IllegalStateException();
						}
						
						result = null;
						break;
					}
					
					char ch = lowercase.charAt(index);
					if (ch == 58) {
						if (guard <= 1664267167) {
							throw new IllegalStateException();
						}
						
						// A ':' right after the prefix, with no digits, also gives null.
						if (0 == digitCount) {
							if (guard <= 1664267167) {
								throw new IllegalStateException();
							}
							
							result = null;
						} else {
							byte[] copy = new byte[digitCount];
							System.arraycopy(digits, 0, copy, 0, digitCount);
							result = copy;
						}
						break;
					}
					
					// A ninth character before the ':' gives null, which caps the digits at 8.
					if (digits.length == digitCount) {
						if (guard <= 1664267167) {
							throw new IllegalStateException();
						}
						
						result = null;
						break;
					}
					
					char code;
					if (ch >= 48) {
						if (guard <= 1664267167) {
							throw new IllegalStateException();
						}
					}
					
					if (ch >= 48 && ch <= 57) {
						code = (char) (ch - 48);
					} else {
						// Anything outside '0'-'9' and 'a'-'z' gives null, so an invalid pattern
						// is sent as plain text.
						if (ch < 97) {
							result = null;
							break;
						}
						
						if (guard <= 1664267167) {
							throw new IllegalStateException();
						}
						
						if (ch > 122) {
							result = null;
							break;
						}
						
						if (guard <= 1664267167) {
							throw new IllegalStateException();
						}
						
						code = (char) (ch - 87);
					}
					
					digits[digitCount++] = (byte) code;
				}
				
				countBytes = result;
				if (null != countBytes) {
					if (guard <= 1664267167) {
						throw new IllegalStateException();
					}
					
					// E.g. digits ab give countBytes {10, 11}, command 14, and a substring that
					// skips the prefix, the 2 digits and 1 for the colon.
					command = 12 + countBytes.length;
					processed = processed.substring(ChatConstants.patternPrefix.length() + countBytes.length + 1);
				}
			}
			
			// The effect prefix is tested on what remains after the color or pattern prefix, so
			// both can appear in that order; with no match, argumentsFlag stays 0.
			lowercase = processed.toLowerCase();
			int argumentsFlag = 0;
			if (lowercase.startsWith(ChatConstants.effectPrefix1)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				argumentsFlag = 1;
				processed = processed.substring(ChatConstants.effectPrefix1.length());
			} else if (lowercase.startsWith(ChatConstants.effectPrefix2)) {
				argumentsFlag = 2;
				processed = processed.substring(ChatConstants.effectPrefix2.length());
			} else if (lowercase.startsWith(ChatConstants.effectPrefix3)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				argumentsFlag = 3;
				processed = processed.substring(ChatConstants.effectPrefix3.length());
			} else if (lowercase.startsWith(ChatConstants.effectPrefix4)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				argumentsFlag = 4;
				processed = processed.substring(ChatConstants.effectPrefix4.length());
			} else if (lowercase.startsWith(ChatConstants.effectPrefix5)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				argumentsFlag = 5;
				processed = processed.substring(ChatConstants.effectPrefix5.length());
			}
			
			packet.buffer.writeByte(command, -1041806081);
			packet.buffer.writeByte(argumentsFlag, -1041806081);
			// Pattern digits follow the two selector bytes, one byte per digit, and only when the
			// pattern parsed.
			if (countBytes != null) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				for (int i = 0; i < countBytes.length; ++i) {
					if (guard <= 1664267167) {
						throw new IllegalStateException();
					}
					
					packet.buffer.writeByte(countBytes[i], -1041806081);
				}
			}
			
			FourIntEntry.writeString(packet.buffer, processed, -2074460642);
			// target is appended only for the chat type that equals the current region's value.
			if (chatType == RegionState.current.getValue(-152472014)) {
				if (guard <= 1664267167) {
					throw new IllegalStateException();
				}
				
				packet.buffer.writeByte(target, -1041806081);
			}
			
			// The length written counts the selector bytes, the digits, the text and any target
			// byte, but not the placeholder itself.
			packet.buffer.writeLengthByte(88109315 * packet.buffer.position - start, -1914872222);
			return packet;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gj.ak(" + ')');
		}
	}
	
	static int getClickMask2(Actor3 widget, int guard) {
		// The override table is keyed by the widget id in the high 32 bits plus its index; e.g. id
		// 5 and index 3 give (5L << 32) + 3.
		IntegerNode clickIndex = (IntegerNode) ((RSClient) NamedEntry.clientRef).getWidgetFlags().get(((long) ((Widget) widget).getId() << 32) + ((Widget) widget).getIndex());
		int flags;

		// With no override, the widget's own click mask is used.
		if (clickIndex == null) {
			flags = ((Widget) widget).getClickMask();
		} else {
			flags = clickIndex.getValue();
		}
		
		if (client.allWidgetsAreOpTargetable) {
			// When every widget is marked op-targetable, bit 21 (2097152 = 1 << 21) is added,
			// whichever source gave the flags.
			flags |= 2097152;
		}
		return flags;
	}
	
}
