/*
 * Reads up to eleven ints from file 0 of group 0 and stores each, scaled by a fixed multiplier, in
 * the field at its position.
 */
package unnamed;

/**
 * The sprite ids of the game's layout, read from the layout archive: file 0 of group 0 holds
 * them as ints in the order of the fields below. Each is stored encoded; an id the file lacks
 * stays -1.
 */
public class ArchiveLayout {
	int spriteAId = 1843321541;
	int spriteBId = 1778303333;
	int spriteArrayId = 458785749;
	int mapsAId = 1381586577;
	int textAId = -1141891305;
	int mapsBId = 1549396489;
	int codecsId = 2132792901;
	int mapsCId = -1936765951;
	int mapsDId = 871606465;
	int chunksId = -2024173361;
	int spriteTypesId = 1105052787;

	ArchiveLayout() {
	}

	void load(Archive archive, int guard) {
		byte[] data = archive.getFile(0, 0, guard);
		// A missing file leaves every field at its initial value.
		if (data == null) {
			return;
		}

		Buffer buffer = new Buffer(data);
		int[] ids = new int[11];
		java.util.Arrays.fill(ids, -1);
		// Reading stops once fewer than four bytes remain, so a 20-byte file fills ids 0 to 4 and
		// the last six stay -1.
		for (int i = 0; i < ids.length && 88109315 * buffer.position + 4 <= data.length; ++i) {
			ids[i] = buffer.readInt(-280060872);
		}

		this.spriteAId = ids[0] * -1843321541;
		this.spriteBId = ids[1] * -1778303333;
		this.spriteArrayId = ids[2] * -458785749;
		this.mapsAId = ids[3] * -1381586577;
		this.textAId = ids[4] * 1141891305;
		this.mapsBId = ids[5] * -1549396489;
		this.codecsId = ids[6] * -2132792901;
		this.mapsCId = ids[7] * 1936765951;
		this.mapsDId = ids[8] * -871606465;
		this.chunksId = ids[9] * 2024173361;
		this.spriteTypesId = ids[10] * -1105052787;
	}
}
