/*
 * Orders UserEntry objects so that an entry on client.currentWorld is split from one that isn't,
 * deferring to compareChained when both or neither match. It also opens the preferences CacheFile
 * from one of several locations. compare and compareEntriesA to C all pass compareWorlds stage
 * values below -1, the range it accepts; compareWorldsRight repeats its logic without a stage
 * argument. The reverse flag, set once in the constructor, decides whether the current-world entry
 * sorts first or last.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.runelite.rs.api.RSUserComparator8;

public class StorageFactory extends ComparatorChain implements RSUserComparator8 {

    public static final int DEFAULT_MODE = 35;

    final boolean reverse;

    public int compareEntriesA(Object arg0, Object arg1) {
        return this.compareWorlds((UserEntry) arg0, (UserEntry) arg1, (byte) -35);
    }

    /**
     * When only the first entry is on the current world the result is 1, or -1 if reversed; when
     * only the second is, the signs flip. Under the Comparator contract, a non-reversed sort
     * therefore places current-world entries after the others, and a reversed sort places them
     * first. A pair where both are on the current world drops out of the inner test to
     * compareChained, as does a pair where neither is. A stage of -1 or above throws
     * IllegalStateException once a world test matches.
     */
    int compareWorlds(UserEntry first, UserEntry second, byte stage) {
		try {
			if (client.currentWorld * 2015442527 == 580704417 * first.world) {
				if (stage >= -1) {
					throw new IllegalStateException();
				}
				if (client.currentWorld * 2015442527 != second.world * 580704417) {
					if (stage >= -1) {
						throw new IllegalStateException();
					}
					int result;
					if (this.reverse) {
						if (stage >= -1) {
							throw new IllegalStateException();
						}
						result = -1;
					} else
						result = 1;
					return result;
				}
			} else if (580704417 * second.world == client.currentWorld * 2015442527) {
				if (stage >= -1) {
					throw new IllegalStateException();
				}
				int result;
				if (this.reverse) {
					if (stage >= -1) {
						throw new IllegalStateException();
					}
					result = 1;
				} else
					result = -1;
				return result;
			}
			return this.compareChained(first, second, -1648628728);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("er.ak(" + ')'));
		}
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		try {
			return this.compareWorlds((UserEntry) arg0, (UserEntry) arg1, (byte) -12);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("er.compare(" + ')'));
		}
	}

    int compareWorldsAlt(UserEntry first, UserEntry second) {
        if (client.currentWorld * 2015442527 == -1192206082 * first.world) {
            if (client.currentWorld * 2015442527 != second.world * 580704417)
                return this.reverse ? -1 : 1;
        } else if (-279914249 * second.world == client.currentWorld * 2015442527)
            return this.reverse ? 1 : -1;
        return this.compareChained(first, second, -1877072930);
    }

    int compareWorldsLeft(UserEntry first, UserEntry second) {
        if (client.currentWorld * 2015442527 == 580704417 * first.world) {
            if (client.currentWorld * 2015442527 != second.world * -1034904429)
                return this.reverse ? -1 : 1;
        } else if (1021391619 * second.world == client.currentWorld * 2015442527)
            return this.reverse ? 1 : -1;
        return this.compareChained(first, second, -2008799436);
    }

    public int compareEntriesC(Object arg0, Object arg1) {
        return this.compareWorlds((UserEntry) arg0, (UserEntry) arg1, (byte) -42);
    }

    /**
     * Gives the same results as compareWorlds for the same pair and reverse flag, without the
     * stage guard.
     */
    int compareWorldsRight(UserEntry first, UserEntry second) {
        if (client.currentWorld * 2015442527 == 580704417 * first.world) {
            if (client.currentWorld * 2015442527 != second.world * 580704417)
                return this.reverse ? -1 : 1;
        } else if (580704417 * second.world == client.currentWorld * 2015442527)
            return this.reverse ? 1 : -1;
        return this.compareChained(first, second, -1496559078);
    }

    public int compareEntriesB(Object arg0, Object arg1) {
        return this.compareWorlds((UserEntry) arg0, (UserEntry) arg1, (byte) -128);
    }

    public StorageFactory(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Lookup order: first preferences<title>.dat in baseDirectory, then, unless devMode, the named
     * legacy file in PendingAction.cacheDir. Last comes a fresh open of the first file. An
     * IOException on an earlier candidate just moves to the next one.
     */
    public static CacheFile openPreferences(String title, String name, boolean devMode, int stage) {
		try {
			// This first candidate lives in BitUtils.cacheFile, and it is also the file the final
			// fallback opens.
			File preferencesFile = new File(BitUtils.cacheFile, "preferences" + title + ".dat");
			if (preferencesFile.exists())
				try {
					return new CacheFile(preferencesFile, "rw", 10000L);
				} catch (IOException e) {
					// fall through to the other locations
				}
			// The suffix comes from the build type product: 33 gives "_rc", 34 gives "_wip", and
			// any other value gives none. With build type 34 and title "2", the legacy name ends
			// "_preferences2_wip.dat".
			String suffix = "";
			if (33 == -1969802501 * Settings.buildType) {
				if (stage <= 458391555) {
					throw new IllegalStateException();
				}
				suffix = "_rc";
			} else if (34 == -1969802501 * Settings.buildType)
				suffix = "_wip";
			File legacyFile = new File(PendingAction.cacheDir, "acmegames_" + name + "_preferences" + title + suffix + ".dat");
			if (!devMode && legacyFile.exists()) {
				if (stage <= 458391555) {
					throw new IllegalStateException();
				}
				try {
					return new CacheFile(legacyFile, "rw", 10000L);
				} catch (IOException e) {
					// fall back to the default preferences file
				}
			}
			try {
				// Reached when neither earlier file opened. An IOException here becomes a plain
				// RuntimeException, which the outer catch then wraps with ExceptionWrapper.wrap.
				return new CacheFile(preferencesFile, "rw", 10000L);
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, (String) ("er.az(" + ')'));
		}
	}

}
