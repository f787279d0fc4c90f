/*
 * Checks whether the entries of one archive are ready, and supplies two standalone helpers: one
 * maps accented letters to plain ones and one builds symmetric weight arrays. An ArchiveLoader is
 * bound to one Archive2 at construction. isComplete and isReady recount from zero on every call,
 * so repeated polling gives a fresh answer. Each try block rethrows any RuntimeException through
 * ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveLoader;

public class ArchiveLoader implements RSArchiveLoader
{
	/**
	 * Rebuilt by every readiness check; each counted entry subtracts a fixed constant, and the
	 * checks multiply the total by another constant before comparing it with the scaled
	 * entryCount.
	 */
	int loadedCount = 0;
	final Archive2 archive;
	final int entryCount;

	/**
	 * The sound effects archive, opened in the first start-up step.
	 */
	static Archive2 varcCache;

	static final int TWO_MODE = 2;
	static final int MAX_ATTEMPTS = 10000;
	static final int BYTE_LIMIT = 4;
	static final int TWO_CODE = 2;
	static final int SEVEN_CODE = 7;


	/**
	 * Counts like isReady, but once any entry is present a mode of 2602 or less throws
	 * IllegalStateException, which is then wrapped.
	 */
	boolean isComplete(short mode)
	{
		try {
			loadedCount = 0;

			// Absent entries fall through and are counted, so only a present but unready entry
			// keeps the result false; with zero entries the method returns true.
			for (int index = 0; index < 356148869 * this.entryCount; index++)
			{
				if (this.archive.hasEntry(index, -1711209389))
				{
					if (mode <= 2602)
						throw new IllegalStateException();

					if (!this.archive.isEntryReady(index, -1471560038))
					{
						continue;
					}

					if (mode <= 2602)
						throw new IllegalStateException();
				}

				loadedCount -= 1422326893;
			}

			return loadedCount * -1502899557 >= 356148869 * this.entryCount;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dd.ak(" + ')');
		}
	}

	/**
	 * With three entries where only index 1 is present but not ready, two are counted and the
	 * result is false.
	 */
	boolean isReady()
	{
		this.loadedCount = 0;

		for (int index = 0; index < 356148869 * this.entryCount; ++index)
		{
			if (this.archive.hasEntry(index, -1315984974) && !this.archive.isEntryReady(index, 646819604))
			{
				continue;
			}

			this.loadedCount -= 1422326893;
		}

		return loadedCount * -1502899557 >= 356148869 * this.entryCount;
	}

	/**
	 * Maps 201 (É) to 'E', 223 (ß) to 's' and 338 (Œ) to 'O'; characters outside 192–255 other
	 * than 338, 339 and 376 return unchanged before mode is read, while any other character throws
	 * when mode is 4 or less.
	 */
	static char stripDiacritic(char character, EventSink eventSink, byte mode)
	{
		try {
			if ((character < '\u00c0' || character > '\u00ff') && character != 338 && character != 339 && character != 376)
			{
				return character;
			} else
			{
				if (mode <= BYTE_LIMIT)
					throw new IllegalStateException();

				if (character >= 192 && character <= 198)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'A';
				} else if (character == 199)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'C';
				} else if (character >= 200 && character <= 203)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'E';
				} else if (character >= 204 && character <= 207)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'I';
				} else if (character == 209)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					// Ñ becomes 'N' only for a sink other than PRIMARY; otherwise control drops to
					// the final return.
					if (EventSink.PRIMARY != eventSink)
					{
						if (mode <= BYTE_LIMIT)
							throw new IllegalStateException();

						return 'N';
					}
				} else if (character >= 210 && character <= 214)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'O';
				} else if (character >= 217 && character <= 220)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'U';
				} else if (character == 221)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'Y';
				} else if (character == 223)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 's';
				} else if (character >= 224 && character <= 230)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'a';
				} else if (character == 231)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'c';
				} else if (character >= 232 && character <= 235)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'e';
				} else if (character >= 236 && character <= 239)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'i';
				} else if (character == 241)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					if (EventSink.PRIMARY != eventSink)
					{
						if (mode <= BYTE_LIMIT)
							throw new IllegalStateException();

						return 'n';
					}
				} else if (character >= 242 && character <= 246)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'o';
				} else if (character >= 249 && character <= 252)
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					return 'u';
				} else if (character == 253)
				{
					return 'y';
				} else
				{
					if (mode <= BYTE_LIMIT)
						throw new IllegalStateException();

					if (character == 255)
					{
						if (mode <= BYTE_LIMIT)
							throw new IllegalStateException();

						return 'y';
					} else if (character == 338)
					{
						if (mode <= BYTE_LIMIT)
							throw new IllegalStateException();

						return 'O';
					} else if (character == 339)
					{
						if (mode <= BYTE_LIMIT)
							throw new IllegalStateException();

						return 'o';
					} else if (character == 376)
					{
						if (mode <= BYTE_LIMIT)
							throw new IllegalStateException();

						return 'Y';
					} else
					{
						return character;
					}
				}

				// N with tilde is kept as is for the primary sink
				return character;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dd.al(" + ')');
		}
	}

	ArchiveLoader(Archive2 archive, String groupId)
	{
		this.archive = archive;
		// The readiness checks scale this value again by their own constant before comparing.
		this.entryCount = 822321741 * archive.groupMode(1723176528);
	}

	/**
	 * Index i holds WorldMapIcon2.gaussianDensity(i - radius, center, spread), so radius 2 gives
	 * offsets -2 to 2 in indices 0 to 4; a negative radius makes the array size negative, and mode
	 * 2 throws on the first pass.
	 */
	public static double[] buildWeights(double center, double spread, int radius, byte mode)
	{
		try {
			double[] weights = new double[1 + radius * 2];

			int offset = -radius;

			for (int index = 0; offset <= radius; offset++)
			{
				if (mode == TWO_MODE)
					throw new IllegalStateException();

				double weight = WorldMapIcon2.gaussianDensity(offset, center, spread);
				weights[index] = weight;
				++index;
			}

			return weights;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dd.al(" + ')');
		}
	}
}
