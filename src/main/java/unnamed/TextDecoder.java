/*
 * Holds three static helpers that keep no state of their own: a byte decoder that drops zero
 * bytes, a layout hook that only marks a component for redraw when forced, and a sentence-case
 * formatter for chat. The constructor always throws, so the class is only used through its
 * statics.
 */
package unnamed;

/**
 * Decodes Windows-1252 bytes to text; also sizes a component in its parent (drawLabel) and puts
 * player chat into sentence case.
 */
public class TextDecoder {

	TextDecoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Zero bytes are skipped; bytes 128 to 159 map through SpecialChars, unassigned ones to '?'.
	 */
	static String decode(byte[] bytes, int offset, int length, int guard) {
		// The buffer is sized for the case where no byte is zero. count records how many chars
		// were written, so the final String takes only those.
		char[] chars = new char[length];
		int count = 0;
		for (int i = 0; i < length; ++i) {
			byte value = bytes[offset + i];
			// A zero byte is skipped and does not end the loop, so the bytes 65, 0, 66 give "AB".
			if (value != 0) {
				chars[count++] = NpcSyncHandler.decodeCp1252Char(value, 0);
			}
		}

		return new String(chars, 0, count);
	}

	/**
	 * Sizes a component within its parent's width and height when the parent is laid out
	 * (HitSplatDefinition.updateActors). Components in this tree carry no size mode, so the width
	 * and height they were given stand; a forced layout (flag) marks the component for redraw.
	 */
	static void drawLabel(Actor3 component, int parentWidth, int parentHeight, boolean flag, int guard) {
		if (flag) {
			TimeUtils.markDirty(component, 9637510);
		}
	}

	/**
	 * Player chat as sentences: lower case, with the first letter of the text and the first one
	 * after each '.', '!' or '?' upper-cased. The guard is not read.
	 */
	static String decode(String text, byte guard) {
		// For example, "hi. yOU?" becomes "Hi. You?". The flag stays set across spaces and digits
		// until the next letter, and a punctuation mark after a letter sets it again.
		char[] chars = text.toLowerCase().toCharArray();
		boolean sentenceStart = true;
		for (int i = 0; i < chars.length; ++i) {
			char c = chars[i];
			if (sentenceStart && Character.isLetter(c)) {
				chars[i] = Character.toUpperCase(c);
				sentenceStart = false;
			} else if (c == '.' || c == '!' || c == '?') {
				sentenceStart = true;
			}
		}

		return new String(chars);
	}
}
