/*
 * Moves each queued ResourceRequest from UnitSelection.pendingEntities to
 * UnitSelection.activeEntities, first setting its listener to a MidiSynth chosen from
 * UnitSelection.sourceEntities. The methods execute, execute(int), step and poll all drain the
 * queue the same way. Each request is peeked, handled, then popped, and null entries are popped
 * and skipped. Choosing a synth also changes the chosen synth's voiceCount and may reset and
 * silence it, so each request changes the state seen by the next.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends Task2 {
	public static short[][] grid;
	static Task ioHandle;

	@Override
	public boolean execute() {
		// The pop sits in the loop update, so the continue for a null entry still removes it;
		// otherwise the loop would peek the same null forever.
		for (; !UnitSelection.pendingEntities.isEmpty(); UnitSelection.pendingEntities.pop()) {
			ResourceRequest resourceRequest = (ResourceRequest) UnitSelection.pendingEntities.peek();
			if(resourceRequest == null){
				continue;
			}
			// When sourceEntities holds no non-null synth, the listener is null and the request is
			// still made active.
			resourceRequest.listener = pollNextTask(-1043214319);
			UnitSelection.activeEntities.add(resourceRequest);
		}

		return true;
	}

	@Override
	public boolean execute(int ignored) {
		try {
			while (!UnitSelection.pendingEntities.isEmpty()) {

				// Any argument of 709593493 or less throws on the first pass, before anything is
				// popped; with an empty queue no check runs and true is returned.
				if (709593493 >= ignored) throw new IllegalStateException();

				ResourceRequest resourceRequest = (ResourceRequest) UnitSelection.pendingEntities.peek();
				if(resourceRequest == null){
					UnitSelection.pendingEntities.pop();
					continue;
				}
				resourceRequest.listener = pollNextTask(-1043214319);
				UnitSelection.activeEntities.add(resourceRequest);
				UnitSelection.pendingEntities.pop();
			}

			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qh.ak(" + ')');
		}

	}

	public AddRequestTask(Task2 parent) {
		super(parent);
		name = "AddRequestTask";
	}

	/**
	 * Picks the candidate with the lowest voice count, or a silent one that is still playing,
	 * and updates its voice count.
	 * @return the chosen MidiSynth, or null if there is none
	 */
	MidiSynth pollNextTask(int x) {
		try {
			MidiSynth bestStrategy = null;
			for (Iterator candidateEntities = UnitSelection.sourceEntities.iterator(); candidateEntities.hasNext();) {

				// Any argument other than -1043214319 throws once a candidate exists; with no
				// candidates the method returns null without checking.
				if (x != -1043214319) throw new IllegalStateException();

				MidiSynth midiSynth = (MidiSynth) candidateEntities.next();

				if (null != midiSynth) {

					if (x != -1043214319) throw new IllegalStateException();

					// A later candidate replaces the pick when the two voiceCount values, each
					// scaled by the same constant, compare greater, or when its volume value is
					// zero and isPlaying holds. Among several such silent candidates, the last in
					// list order wins.
					if (null == bestStrategy || (-473293717 * bestStrategy.voiceCount > midiSynth.voiceCount * -473293717) || midiSynth.getVolumeValueB((byte) 0) == 0 && midiSynth.isPlaying((byte) 22)) {

						if (x != -1043214319) throw new IllegalStateException();

						bestStrategy = midiSynth;
					}
				}
			}

			if (null != bestStrategy) {

				if (x != -1043214319) throw new IllegalStateException();

				// The pick's voiceCount drops by a fixed constant each time it is chosen, which
				// affects the next comparison.
				bestStrategy.voiceCount -= 1611419581;
				if (bestStrategy.getVolumeValueB((byte) 0) == 0) {

					if (x != -1043214319) throw new IllegalStateException();

					if (bestStrategy.isPlaying((byte) 23)) {

						if (x != -1043214319) throw new IllegalStateException();

						// A silent pick that is still playing is reset, then its tracks are
						// flushed and its volume is set to 0, before it is returned.
						bestStrategy.resetPlayback(434124726);
						bestStrategy.flushTracks(-1969490221);
						bestStrategy.setVolumeWithFlag(0, 44606335);
					}
				}
			}
			return bestStrategy;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qh.al(" + ')');
		}

	}

	@Override
	public boolean step() {
		while (!UnitSelection.pendingEntities.isEmpty()) {
			ResourceRequest resourceRequest = (ResourceRequest) UnitSelection.pendingEntities.peek();
			if(resourceRequest == null){
				UnitSelection.pendingEntities.pop();
				continue;
			}
			resourceRequest.listener = pollNextTask(-1043214319);
			UnitSelection.activeEntities.add(resourceRequest);
			UnitSelection.pendingEntities.pop();
		}

		return true;
	}

	@Override
	public boolean poll() {
		while (!UnitSelection.pendingEntities.isEmpty()) {
			ResourceRequest resourceRequest = (ResourceRequest) UnitSelection.pendingEntities.peek();
			if(resourceRequest == null){
				UnitSelection.pendingEntities.pop();
				continue;
			}
			resourceRequest.listener = pollNextTask(-1043214319);
			UnitSelection.activeEntities.add(resourceRequest);
			UnitSelection.pendingEntities.pop();
		}

		return true;
	}

	MidiSynth takeLowestTask() {
		MidiSynth lowestTask = null;
		// The cast assumes sourceEntities is an ArrayList of MidiSynth; other element types fail
		// with ClassCastException while iterating.
		for (MidiSynth candidate : (ArrayList<MidiSynth>) UnitSelection.sourceEntities) {
			if (candidate != null) {
				if (lowestTask == null || (-473293717 * lowestTask.voiceCount > candidate.voiceCount * -473293717) || candidate.getVolumeValueB((byte) 0) == 0 && candidate.isPlaying((byte) 16)) {
					lowestTask = candidate;
				}
			}
		}

		if (lowestTask != null) {
			lowestTask.voiceCount -= 1611419581;
			if (lowestTask.getVolumeValueB((byte) 0) == 0 && lowestTask.isPlaying((byte) -12)) {
				lowestTask.resetPlayback(-771858897);
				lowestTask.flushTracks(103569009);
				lowestTask.setVolumeWithFlag(0, -1044678868);
			}
		}

		return lowestTask;
	}

	MidiSynth takeLowestTaskAlt() {
		MidiSynth lowestTask = null;
		for (MidiSynth candidate : (ArrayList<MidiSynth>) UnitSelection.sourceEntities) {
			if (candidate != null) {
				// This else-if chain accepts the same three cases as the single condition in
				// takeLowestTask.
				if (lowestTask == null) {
					lowestTask = candidate;
				} else if (-473293717 * lowestTask.voiceCount > candidate.voiceCount * -473293717) {
					lowestTask = candidate;
				} else if (candidate.getVolumeValueB((byte) 0) == 0 && candidate.isPlaying((byte) -16)) {
					lowestTask = candidate;
				}
			}
		}

		if (lowestTask != null) {
			// Selection matches takeLowestTask, but voiceCount is reduced by a different constant.
			lowestTask.voiceCount -= 1129004457;
			if (lowestTask.getVolumeValueB((byte) 0) == 0 && lowestTask.isPlaying((byte) -32)){
				lowestTask.resetPlayback(-1734984638);
				lowestTask.flushTracks(-981473511);
				lowestTask.setVolumeWithFlag(0, 1382560565);
			}
		}

		return lowestTask;
	}

	MidiSynth takeLowestTaskB() {
		MidiSynth lowestTask = null;

		for (MidiSynth candidate : (ArrayList<MidiSynth>) UnitSelection.sourceEntities) {
			if (candidate != null) {
				if (lowestTask == null || (-473293717 * lowestTask.voiceCount > candidate.voiceCount * -473293717) || candidate.getVolumeValueB((byte) 0) == 0 && candidate.isPlaying((byte) 74)) {
					lowestTask = candidate;
				}
			}
		}

		if (lowestTask != null) {
			// Selection matches takeLowestTask; only the constant subtracted from voiceCount
			// differs.
			lowestTask.voiceCount -= 438308409;

			if (lowestTask.getVolumeValueB((byte) 0) == 0 && lowestTask.isPlaying((byte) -43)) {
				lowestTask.resetPlayback(1492631269);
				lowestTask.flushTracks(-295254390);
				lowestTask.setVolumeWithFlag(0, 944309142);
			}
		}

		return lowestTask;
	}
}
