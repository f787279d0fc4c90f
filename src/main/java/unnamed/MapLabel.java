/*
 * Stores a label text with a MenuState2 size and a width and height, both kept multiplied by
 * constants. Its static helpers rotate a corner coordinate and requeue the selected resource
 * requests.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.runelite.rs.api.RSWorldMapLabel;

public class MapLabel implements RSWorldMapLabel {

	String text;
	int width;
	int height;
	MenuState2 size;
	static List labelList;
	static int labelCounter;
	static final int MAX_LABEL_COUNT = 1024;

	/**
	 * The low two bits of orient pick the result: 0 returns z, 1 returns 7 - v, 2 returns 7 - z
	 * and 3 returns v. For example, orient 5 gives 7 - v. guard must exceed 2002446542 on the
	 * first three paths.
	 */
	public static int rotateCorner(int v, int z, int orient, int guard) {
		try {
			int rotation = orient & 3;
			if (0 == rotation) {
				if (guard <= 2002446542) {
					throw new IllegalStateException();
				}
				return z;
			} else if (1 == rotation) {
				if (guard <= 2002446542) {
					throw new IllegalStateException();
				}
				return 7 - v;
			} else if (2 == rotation) {
				if (guard <= 2002446542) {
					throw new IllegalStateException();
				}
				return 7 - z;
			} else {
				return v;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lh.ak(" + ')');
		}
	}

	public static void refreshLabels(Archive archive, int size, int guard) {
		try {
			// With no selected entries nothing is requeued; a guard equal to 760045932 throws on
			// either path.
			if (UnitSelection.selectedEntities.isEmpty()) {
				if (guard == 760045932) {
					throw new IllegalStateException();
				}
			} else {
				ArrayList loaders = new ArrayList();
				Iterator iterator = UnitSelection.selectedEntities.iterator();
				while (iterator.hasNext()) {
					if (guard == 760045932) {
						throw new IllegalStateException();
					}
					ResourceRequest entry = (ResourceRequest) iterator.next();
					// Each request's flags are cleared and its scale zeroed so it starts again,
					// and it is pointed at the given archive and size. The whole list then goes to
					// buildListing with UnitSelection's fade settings.
					entry.complete = false;
					entry.loaded = false;
					entry.failed = false;
					entry.ready = false;
					entry.archive = archive;
					entry.size = size * 243613617;
					entry.scale = 0.0F;
					loaders.add(entry);
				}
				ScriptFrameImpl.buildListing(loaders, UnitSelection.fadeOutDelay * -1205264695, UnitSelection.fadeOutSteps * -442404381, -889756167 * UnitSelection.fadeInDelay, -405285165 * UnitSelection.fadeInSteps, false, (byte) 40);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lh.at(" + ')');
		}
	}

	MapLabel(String text, int width, int height, MenuState2 size) {
		this.text = text;
		this.width = width * -1594366507;
		this.height = height * -1833729887;
		this.size = size;
	}
}
