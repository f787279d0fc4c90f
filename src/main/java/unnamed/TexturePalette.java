/*
 * Holds eight parallel slots, each an int color paired with a short alpha, copied from a
 * PaletteSource, with -1 marking unused slots. The setters write both arrays at the same index.
 * The replace methods store the caller's arrays by reference, so later writes through either side
 * are seen by both.
 */
package unnamed;

public class TexturePalette {

	int[] colors = new int[8];
	short[] alphas;

	public int[] getColors() {
		return this.colors;
	}

	public void replaceArrays(int[] intArr, short[] shArr) {
		this.colors = intArr;
		this.alphas = shArr;
	}

	public short[] getAlphasChecked(byte guard) {
		try {
			return this.alphas;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vs.al(" + ')');
		}
	}

	/**
	 * If colors accepts the index but alphas does not, the color is already written when the
	 * exception is thrown.
	 */
	public void setEntryChecked(int index, int color, short alpha, int guard) {
		try {
			this.colors[index] = color;
			this.alphas[index] = alpha;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vs.aj(" + ')');
		}
	}

	public void replaceArraysChecked(int[] intArr, short[] shArr, byte b) {
		try {
			this.colors = intArr;
			this.alphas = shArr;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vs.az(" + ')');
		}
	}

	public int[] getColorsChecked(byte guard) {
		try {
			return this.colors;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vs.ak(" + ')');
		}
	}

	
	public short[] getAlphas() {
		return this.alphas;
	}

	/**
	 * Copies as many entries as the source has colors. More than eight throws
	 * IndexOutOfBoundsException, and the source's alphas array must be at least that long.
	 */
	public TexturePalette(PaletteSource source) {
		alphas = new short[8];

		int count = 0;
		// Without entries, count stays 0 and all eight slots get -1.
		if (source.hasEntries((short) -250)) {
			count = source.getColors((byte) 0).length;
			System.arraycopy(source.getColors((byte) 0), 0, this.colors, 0, count);
			System.arraycopy(source.getAlphas(-1924565781), 0, this.alphas, 0, count);
		}

		// unused slots are marked with -1
		for (int i = count; i < 8; ++i) {
			this.colors[i] = -1;
			this.alphas[i] = -1;
		}

	}

	/**
	 * An index outside 0 to 7 throws. After a replace, the limit becomes the length of the new
	 * arrays.
	 */
	public void setEntry(int index, int color, short alpha) {
		this.colors[index] = color;
		this.alphas[index] = alpha;
	}

	public void putEntry(int i, int rgb, short bright) {
		this.colors[i] = rgb;
		this.alphas[i] = bright;
	}

	public void assignEntry(int i, int rgb, short bright) {
		this.colors[i] = rgb;
		this.alphas[i] = bright;
	}

	public void replaceBuffers(int[] colors, short[] alphas) {
		this.colors = colors;
		this.alphas = alphas;
	}
}
