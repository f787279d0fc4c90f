/*
 * Keeps ambient sounds tied to map locations in one shared static list. spawnObjectSound and
 * spawnObjectSoundAlt build an entry from a location definition's footprint and sound settings and
 * add it to the list. updateAll walks the list each cycle, starting, stopping and setting the
 * volume of each entry's looping and random sounds from the player's distance. Entries whose
 * definition transforms keep that definition, and refreshSound or its copies re-read the current
 * variant. releaseAllSounds stops every stream and empties the list, and the file also holds other
 * static helpers for target selection, closing interfaces and cached loads.
 */
package unnamed;

import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSObjectSound;

public final class ObjectSound extends Node2 implements RSObjectSound
{

	/**
	 * Low corner of the footprint from getX and getY; getMaxPosition gives the opposite corner,
	 * and together they bound the area that updateAll measures distance from.
	 */
	public LocalPoint getMinPosition()
	{
		return new LocalPoint(getX(), getY());
	}

	public LocalPoint getMaxPosition()
	{
		return new LocalPoint(getMaxX(), getMaxY());
	}

	/**
	 * x, y, maxX and maxY bound the footprint; updateAll treats any point between them as distance
	 * 0.
	 */
	int x;
	int plane;
	int maxY;
	int maxX;
	/**
	 * When this reads back as -1 in updateAll, no looping sound is loaded.
	 */
	int soundEffectId;
	/**
	 * Distance up to which the looping sound plays at full volume; past it the volume falls off.
	 */
	int radius;
	/**
	 * minRange and maxRange bound the random gap, in cycles, between two random sounds.
	 */
	int minRange;
	int maxRange;
	int[] backgroundSoundEffectIds;
	/**
	 * Countdown in cycles to the next random sound; updateAll subtracts the elapsed cycles and
	 * plays one once it reaches 0 or less.
	 */
	int randomOffset;
	/**
	 * activeSound is the looping stream and backgroundSound the random one playing now; each is
	 * null when nothing plays and is released through MapRefresh.soundPlayer.
	 */
	AudioSample activeSound;
	/**
	 * Set only for definitions with transforms; entries left null here are never re-read by the
	 * refresh methods.
	 */
	LocationDef definition;
	AudioSample backgroundSound;
	/**
	 * updateAll reads this as the audible range, not as a volume: at or beyond it the entry is
	 * silent.
	 */
	int soundVolume;
	static LinkedQueue objectSoundList;
	int y;
	static int sessionCounter;
	static int[] sharedIds;
	static final String SESSION_ID_NAME = "JX_SESSION_ID";
	static final int DEFAULT_FLAGS = 1;
	static final int DEFAULT_CODE = 11;

	static
	{
		objectSoundList = new LinkedQueue();
		sessionCounter = 0;
	}

	/**
	 * Does nothing unless a target selection is active. Otherwise it looks up the selected widget
	 * child, queues that widget's deselect handler as a PendingAction, then clears the selection
	 * state and marks the widget dirty.
	 */
	static void clearTargetSelection(int check) {
		try {
			if (!client.interactive) {
				if (check != 1165354324) {
					return;
				}

				return;
			}

			Actor3 widget = GameContext.actorStore.getWidgetChild(ChatConstants.targetInterfaceId * 2024379245,
					1091051327 * client.targetChildIndex, -2095264662);
			if (null != widget) {
				if (check != 1165354324) {
					throw new IllegalStateException();
				}

				// fire the widget's handler before the selection is dropped
				if (null != widget.deselectHandler) {
					PendingAction event = new PendingAction();
					event.node = widget;
					event.action = widget.deselectHandler;
					LayoutSize.showDialog(event, -915545979);
				}
			}

			client.targetItemId = 1454428753;
			client.interactive = false;
			TimeUtils.markDirty(widget, 9637510);
		} catch (RuntimeException e) {
			// Wraps any runtime failure with this method's tag and rethrows; the other try blocks
			// here do the same.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.mq(").append(')').toString());
		}
	}

	/**
	 * Copies the sound settings of the variant the definition resolves to now, and clears them all
	 * when no variant resolves. definition must be non-null; every caller checks it or sets it
	 * just before.
	 */
	void refreshSound(int check) {
		try {
			// remember the current id to detect a change
			int previousId = 844790461 * this.soundEffectId;
			LocationDef variant = this.definition.resolveVariant(242160370);
			if (variant != null) {
				if (check >= 1381505610) {
					return;
				}

				this.soundEffectId = -663683995 * variant.ambientSoundId;
				this.soundVolume = 2076528000 * variant.ambientSoundVolume;
				this.radius = variant.ambientSoundRadius * 1881136512;
				this.minRange = variant.ambientSoundMinRange * 853381565;
				this.maxRange = variant.ambientSoundMaxRange * -2048524793;
				this.backgroundSoundEffectIds = variant.ambientSoundIds;
			} else {
				// With everything cleared, updateAll gets range 0, so distance < range fails,
				// volume is 0 and both sounds stop.
				this.soundEffectId = -476172437;
				this.soundVolume = 0;
				this.radius = 0;
				this.minRange = 0;
				this.maxRange = 0;
				this.backgroundSoundEffectIds = null;
			}

			// The looping stream is dropped only if the effect id changed, so an unchanged sound
			// keeps playing. A dropped one is reloaded by updateAll on its next pass.
			if (844790461 * this.soundEffectId != previousId && null != this.activeSound) {
				if (check >= 1381505610) {
					throw new IllegalStateException();
				}

				MapRefresh.soundPlayer.releaseSubStream(this.activeSound);
				this.activeSound = null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.aj(").append(')').toString());
		}
	}

	/**
	 * Re-reads the variant of every transformable entry; updateAllSounds and refreshAllSounds do
	 * the same walk.
	 */
	static void reloadAllSounds() {
		for (ObjectSound sound = (ObjectSound) objectSoundList.first(); sound != null; sound = (ObjectSound) objectSoundList.next()) {
			if (null != sound.definition) {
				sound.refreshSound(922349629);
			}
		}

	}

	/**
	 * Both streams of every entry are released before the list is cleared, so no stream is left
	 * playing without an entry to stop it.
	 */
	static void releaseAllSounds() {
		for (ObjectSound sound = (ObjectSound) objectSoundList.first(); null != sound; sound = (ObjectSound) objectSoundList
				.next()) {
			if (null != sound.activeSound) {
				MapRefresh.soundPlayer.releaseSubStream(sound.activeSound);
				sound.activeSound = null;
			}

			if (null != sound.backgroundSound) {
				MapRefresh.soundPlayer.releaseSubStream(sound.backgroundSound);
				sound.backgroundSound = null;
			}
		}

		objectSoundList.clear();
	}

	/**
	 * Each cycle, the locations' sounds by the local player's distance from their tiles (the
	 * player on plane at x, y in 1/128 tile): a location's own sound plays over and over while the
	 * player is within its range, at the area sound volume within its radius and falling to
	 * nothing at the range's end; its random sounds play one at a time, from minRange to maxRange
	 * cycles apart. Out of range, on another plane or at volume 0 both stop. A location that
	 * transforms first takes the variant it shows now.
	 */
	static void updateAll(int plane, int x, int y, int cycles) {
		for (ObjectSound sound = (ObjectSound) objectSoundList.first(); null != sound; sound = (ObjectSound) objectSoundList.next()) {
			if (null != sound.definition) {
				sound.updateSoundState();
			}

			// Distance outside the x bounds, 0 when inside. With bounds 1280 to 1536 and x = 1700,
			// dx = max(0, max(-420, 164)) = 164.
			int dx = Math.max(0, Math.max(56891629 * sound.x - x, x - -1066887777 * sound.maxX));
			int dy = Math.max(0, Math.max(-2142850895 * sound.y - y, y - -896933039 * sound.maxY));
			// Squares are taken in double so large offsets cannot overflow int; the root is
			// truncated.
			int distance = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
			int range = -2046732581 * sound.soundVolume;
			int radius = 1096256259 * sound.radius;
			int volume = plane == 1864766337 * sound.plane && distance < range ? LoginSession.preferences.getAreaSoundVolume(0) : 0;
			// Linear falloff between radius and range. With volume 255, range 1000, radius 400 and
			// distance 700: 255 * 300 / 600 = 127. Math.max(1, ...) avoids division by zero when
			// range equals radius.
			if (distance > radius) {
				volume = volume * Math.max(0, range - distance) / Math.max(1, range - radius);
			}

			// Finished or silenced streams are released here so a later pass starts them fresh
			// rather than resuming.
			if (null != sound.activeSound && (0 == volume || sound.activeSound.isDone())) {
				MapRefresh.soundPlayer.releaseSubStream(sound.activeSound);
				sound.activeSound = null;
			}

			if (null != sound.backgroundSound && (0 == volume || sound.backgroundSound.isDone())) {
				MapRefresh.soundPlayer.releaseSubStream(sound.backgroundSound);
				sound.backgroundSound = null;
			}

			int id = 844790461 * sound.soundEffectId;
			// At volume 0 nothing starts, and the random countdown does not tick either, because
			// the continue skips it.
			if (0 == volume) {
				continue;
			} else if (null != sound.activeSound) {
				sound.activeSound.setRange(0, volume << 8);
			} else if (-1 != id) {
				SoundEffect effect = SoundEffect.loadSound(TextCodec.archive, id, 0);
				if (null != effect) {
					sound.activeSound = SoundEffectQueue.play(effect, volume, -1);
				}
			}

			int[] ids = sound.backgroundSoundEffectIds;
			// The countdown is decremented only while a non-empty pool exists and no random sound
			// is playing, because && stops the subtraction otherwise.
			if (null != ids && ids.length > 0 && null == sound.backgroundSound && (sound.randomOffset -= cycles * 1260148857) * -114126391 <= 0) {
				SoundEffect effect = SoundEffect.loadSound(TextCodec.archive, ids[(int) (Math.random() * ids.length)], 0);
				if (null != effect) {
					sound.backgroundSound = SoundEffectQueue.play(effect, volume, 0);
					// The next gap is drawn from minRange up to just below maxRange. If the load
					// returned null, the countdown stays at 0 or below, so the next pass draws
					// another id.
					sound.randomOffset = (835726103 * sound.minRange + (int) (Math.random() * (1986008745 * sound.maxRange - 835726103 * sound.minRange))) * 1260148857;
				}
			}
		}
	}

	static void updateAllSounds() {
		for (ObjectSound sound = (ObjectSound) objectSoundList.first(); sound != null; sound = (ObjectSound) objectSoundList.next()) {
			if (null != sound.definition) {
				sound.refreshSound(1318375219);
			}
		}

	}

	/**
	 * Marks the stream inactive, zeroes its playable's budget and repeats this for each substream
	 * and their children. With check 1 it returns before the first child.
	 */
	static final void resetNodeTree(PcmStream stream, byte check) {
		try {
			stream.active = false;
			if (null != stream.playable) {
				stream.playable.budget = 0;
			}

			for (PcmStream child = stream.firstSubStream(); null != child; child = stream.nextSubStream()) {
				if (check == 1) {
					return;
				}

				resetNodeTree(child, (byte) -11);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.bg(").append(')').toString());
		}
	}

	/**
	 * Same work as refreshSound with no check argument. updateAll calls it each cycle so a
	 * transforming location's sound follows the state it shows now.
	 */
	void updateSoundState() {
		int previousId = 844790461 * this.soundEffectId;
		LocationDef variant = this.definition.resolveVariant(-2101641573);
		if (variant != null) {
			this.soundEffectId = -663683995 * variant.ambientSoundId;
			this.soundVolume = 2076528000 * variant.ambientSoundVolume;
			this.radius = variant.ambientSoundRadius * 1881136512;
			this.minRange = variant.ambientSoundMinRange * 853381565;
			this.maxRange = variant.ambientSoundMaxRange * -2048524793;
			this.backgroundSoundEffectIds = variant.ambientSoundIds;
		} else {
			this.soundEffectId = -476172437;
			this.soundVolume = 0;
			this.radius = 0;
			this.minRange = 0;
			this.maxRange = 0;
			this.backgroundSoundEffectIds = null;
		}

		if (844790461 * this.soundEffectId != previousId && null != this.activeSound) {
			MapRefresh.soundPlayer.releaseSubStream(this.activeSound);
			this.activeSound = null;
		}

	}

	/**
	 * Creates an entry for a location placed at tile x, y on plane, with rotation 0 to 3 deciding
	 * how the footprint is oriented.
	 */
	static void spawnObjectSound(int plane, int x, int y, LocationDef definition, int rotation) {
		ObjectSound sound = new ObjectSound();
		sound.plane = plane * -176804735;
		sound.x = x * -1929219456;
		sound.y = y * 1154230400;
		int sizeX = definition.sizeX * 2084895069;
		int sizeY = definition.sizeY * -671951401;
		// rotations 1 and 3 swap the footprint
		if (1 == rotation || 3 == rotation) {
			sizeX = definition.sizeY * -671951401;
			sizeY = definition.sizeX * 2084895069;
		}

		// The far corner is the placed tile plus the possibly swapped size, so a 2 by 1 location
		// at x 10 with rotation 1 ends at x 11.
		sound.maxX = 748892032 * (x + sizeX);
		sound.maxY = 1789057152 * (sizeY + y);
		sound.soundEffectId = definition.ambientSoundId * -663683995;
		sound.soundVolume = definition.ambientSoundVolume * 2076528000;
		// The full-volume radius is reduced by 128 and clamped at 0.
		sound.radius = Math.max(1680087168 * definition.ambientSoundRadius - 128, 0) * 1024309163;
		sound.minRange = definition.ambientSoundMinRange * 853381565;
		sound.maxRange = -2048524793 * definition.ambientSoundMaxRange;
		sound.backgroundSoundEffectIds = definition.ambientSoundIds;
		// For a transforming location, refreshSound immediately replaces the base settings just
		// copied with those of the current variant.
		if (null != definition.transforms) {
			sound.definition = definition;
			sound.refreshSound(-1614265230);
		}

		objectSoundList.add(sound);
		// Only entries with a random-sound pool get a first delay, drawn the same way updateAll
		// draws later gaps.
		if (null != sound.backgroundSoundEffectIds) {
			sound.randomOffset = (835726103 * sound.minRange + (int) (Math.random() * (1986008745 * sound.maxRange
					- sound.minRange * 835726103))) * 1260148857;
		}

	}

	ObjectSound() {
	}

	/**
	 * Same steps as spawnObjectSound, differing only in the check value passed to refreshSound.
	 */
	static void spawnObjectSoundAlt(int plane, int x, int y, LocationDef definition, int rotation) {
		ObjectSound sound = new ObjectSound();
		sound.plane = plane * -176804735;
		sound.x = x * -1929219456;
		sound.y = y * 1154230400;
		int sizeX = definition.sizeX * 2084895069;
		int sizeY = definition.sizeY * -671951401;
		// rotations 1 and 3 swap the footprint
		if (1 == rotation || 3 == rotation) {
			sizeX = definition.sizeY * -671951401;
			sizeY = definition.sizeX * 2084895069;
		}

		sound.maxX = 748892032 * (x + sizeX);
		sound.maxY = 1789057152 * (sizeY + y);
		sound.soundEffectId = definition.ambientSoundId * -663683995;
		sound.soundVolume = definition.ambientSoundVolume * 2076528000;
		sound.radius = Math.max(1680087168 * definition.ambientSoundRadius - 128, 0) * 1024309163;
		sound.minRange = definition.ambientSoundMinRange * 853381565;
		sound.maxRange = -2048524793 * definition.ambientSoundMaxRange;
		sound.backgroundSoundEffectIds = definition.ambientSoundIds;
		if (null != definition.transforms) {
			sound.definition = definition;
			sound.refreshSound(572525316);
		}

		objectSoundList.add(sound);
		if (null != sound.backgroundSoundEffectIds) {
			sound.randomOffset = (835726103 * sound.minRange + (int) (Math.random() * (1986008745 * sound.maxRange
					- sound.minRange * 835726103))) * 1260148857;
		}

	}

	/**
	 * A DiskStore is built only when the data file is open, using the index file at archiveId;
	 * otherwise the Archive2 gets a null store.
	 */
	static Archive2 newSoundSource(int archiveId, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, int check) {
		try {
			DiskStore store = null;
			if (null != Decompressor.dataFile) {
				if (check <= -1456841351)
					throw new IllegalStateException();

				store = new DiskStore(archiveId, Decompressor.dataFile, Decompressor.indexFiles[archiveId], 1000000);
			}

			return new Archive2(store, WavLoadThreadFactory.sharedState, HttpMethod.cacheHolder, archiveId, firstFlag,
					secondFlag, thirdFlag, fourthFlag, fifthFlag);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.hn(").append(')').toString());
		}
	}

	static void refreshAllSounds() {
		for (ObjectSound sound = (ObjectSound) objectSoundList.first(); sound != null; sound = (ObjectSound) objectSoundList.next()) {
			if (null != sound.definition) {
				sound.refreshSound(1362726958);
			}
		}

	}

	void refreshSoundState() {
		int previousId = 844790461 * this.soundEffectId;
		LocationDef variant = this.definition.resolveVariant(1565118061);
		if (variant != null) {
			this.soundEffectId = -663683995 * variant.ambientSoundId;
			this.soundVolume = 2076528000 * variant.ambientSoundVolume;
			this.radius = variant.ambientSoundRadius * 1881136512;
			this.minRange = variant.ambientSoundMinRange * 853381565;
			this.maxRange = variant.ambientSoundMaxRange * -2048524793;
			this.backgroundSoundEffectIds = variant.ambientSoundIds;
		} else {
			this.soundEffectId = -476172437;
			this.soundVolume = 0;
			this.radius = 0;
			this.minRange = 0;
			this.maxRange = 0;
			this.backgroundSoundEffectIds = null;
		}

		if (844790461 * this.soundEffectId != previousId && null != this.activeSound) {
			MapRefresh.soundPlayer.releaseSubStream(this.activeSound);
			this.activeSound = null;
		}

	}

	/**
	 * Queues a CLOSE_INTERFACES packet, then closes each interface parent whose modalMode is 0 or
	 * 3 and leaves the others open. It also marks and clears any pending widget, with
	 * closingInterfaces held true for the whole pass.
	 */
	static final void flushSoundQueue(byte check) {
		try {
			OutboundPacket packet = OutboundPacket.create(PacketType.CLOSE_INTERFACES, client.packetWriter.cipher, 480225080);
			client.packetWriter.addPacket(packet, (short) 1207);
			ScriptVars.closingInterfaces = true;

			for (InterfaceParent parent = (InterfaceParent) client.interfaceParents.firstNode(); null != parent; parent = (InterfaceParent) client.interfaceParents
					.nextNode()) {
				if (check <= 5) {
					throw new IllegalStateException();
				}

				if (0 != -242259599 * parent.modalMode) {
					if (check <= 5) {
						return;
					}

					if (parent.modalMode * -242259599 != 3) {
						continue;
					}
				}

				LayoutState.closeInterface(parent, true, -2036319901);
			}

			if (null != client.pendingWidget) {
				if (check <= 5) {
					throw new IllegalStateException();
				}

				TimeUtils.markDirty(client.pendingWidget, 9637510);
				client.pendingWidget = null;
			}

			ScriptVars.closingInterfaces = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.oi(").append(')').toString());
		}
	}

	/**
	 * Returns the cached definition or loads file id from group 5. When the file is missing, an
	 * undecoded default definition is still cached and returned, so later calls skip the archive.
	 */
	public static InventoryDefinition getSoundEffect(int id, byte check) {
		try {
			InventoryDefinition definition = (InventoryDefinition) InventoryDefinition.cache.get(id);
			if (definition != null) {
				if (check <= 6) throw new IllegalStateException();
				return definition;
			} else {
				byte[] data = InventoryDefinition.archive.getFile(5, id, 479072745);
				definition = new InventoryDefinition();
				if (data != null) {
					if (check <= 6) throw new IllegalStateException();
					definition.decode(new Buffer(data), -481213061);
				}

				InventoryDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.ak(").append(')').toString());
		}
	}

	/**
	 * Scripts are cached under id << 16. The group is found by the decimal string of id; an
	 * unknown group, missing data or data of one byte or less all give null. Nothing is cached on
	 * failure, so later calls try again.
	 */
	static Script loadAmbientSound(int id, int extra, byte check) {
		try {
			Script script = (Script) Script.cache.get(id << 16);
			if (null != script) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				return script;
			} else {
				String name = String.valueOf(id);
				int groupId = ClearRequestTask.pendingQueue.getGroupId(name, (byte) -55);
				if (-1 == groupId) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					return null;
				} else {
					byte[] data = ClearRequestTask.pendingQueue.takeGroup(groupId, (byte) -49);
					if (null != data) {
						if (check <= 0) {
							throw new IllegalStateException();
						}

						if (data.length <= 1) {
							if (check <= 0) {
								throw new IllegalStateException();
							}

							return null;
						}

						Script loaded = Script.readScript(data);
						if (null != loaded) {
							if (check <= 0) {
								throw new IllegalStateException();
							}

							Script.cache.put(loaded, id << 16);
							return loaded;
						}
					}

					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cy.aj(").append(')').toString());
		}
	}

	/**
	 * The getters return values in the same form updateAll computes with.
	 */
	@Override
	public int getPlane()
	{
		return plane * 1864766337;
	}

	public int getX()
	{
		return x * 56891629;
	}

	public int getY()
	{
		return y * -2142850895;
	}

	public int getMaxX()
	{
		return maxX * -1066887777;
	}

	public int getMaxY()
	{
		return maxY * -896933039;
	}

	public int getSoundEffectId()
	{
		return soundEffectId * 844790461;
	}

	/**
	 * Returns the array held by the entry, the same one taken from the definition, so changes to
	 * it reach both.
	 */
	public int[] getBackgroundSoundEffectIds()
	{
		return backgroundSoundEffectIds;
	}
}
