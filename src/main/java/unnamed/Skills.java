/*
 * Holds skill tables: membership flags for 25 skills, with only the last one false, and an
 * experience table filled once in the static initializer. stopMusic resets fade settings and
 * selections, then either releases entities at once or queues a delay task, a fade-out task and a
 * clearing task, in that order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSSkills;

public class Skills implements RSSkills {

    public static final boolean[] membership = new boolean[]{true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true, true, true, true, true, true, false};
    static CacheEntry2[] skillHandlers;
	public static int[] xpTable = new int[99];
	public static final int SKILL_COUNT = 25;

	static {
		int local = 0;
		// Each step adds (int)(n + 300 * 2^(n/7)) for n = level + 1 to a running total and stores
		// the total divided by 4. Example: n = 1 adds 332, giving 83; n = 2 adds 367 for a total
		// of 699, giving 174.
		for (int level = 0; level < 99; level++) {
			int nextLevel = level + 1;
			int delta = (int) (nextLevel + 300.0 * Math.pow(2.0, ((float) nextLevel) / 7.0));
			local += delta;
			xpTable[level] = local / 4;
		}
	}



    Skills() throws Throwable {
        throw new Error();
    }


	public static void stopMusic(int fadeOutDelay, int fadeOutSteps, int guard) {
        try {
            MapRenderer.setFadeTimes(fadeOutDelay, fadeOutSteps, 0, 0, -888761210);
            UnitSelection.selectedEntities.clear();
            UnitSelection.commandQueue.clear();
			if (!UnitSelection.activeEntities.isEmpty()) {
                // When entities are active, guard must be below 472109483 or IllegalStateException
                // is thrown.
                if (guard >= 472109483) {
                    throw new IllegalStateException();
                }
				// When the delay and the steps are both 0, or when nothing is active, only a reset runs.
				if (0 == fadeOutDelay) {
                    if (guard >= 472109483) {
                        throw new IllegalStateException();
                    }
					if (fadeOutSteps == 0) {
						UnitSelection.releaseEntities();
						return;
					}
                    if (guard >= 472109483) {
                        throw new IllegalStateException();
                    }
				}
				UnitSelection.commandQueue.add(new DelayFadeTask(null, -1205264695 * UnitSelection.fadeOutDelay));
				UnitSelection.commandQueue.add(new FadeOutTask(null, 0, false, -442404381 * UnitSelection.fadeOutSteps));
				// The active entries are copied into a new list, so the queued ClearRequestTask
				// keeps the set as it was when stopMusic ran.
				ArrayList<ResourceRequest> requests = new ArrayList<ResourceRequest>();
				Iterator iterator = UnitSelection.activeEntities.iterator();

				while (iterator.hasNext()) {
                    if (guard >= 472109483) {
                        throw new IllegalStateException();
                    }
					ResourceRequest request = (ResourceRequest) iterator.next();
					requests.add(request);
				}

				UnitSelection.commandQueue.add(new ClearRequestTask(null, requests));
			} else {
				UnitSelection.releaseEntities();
			}
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "op.az(" + ')');
        }
    }
}
