/*
 * Holds one look and edits it in place: update installs the slots, colours and gender, filling
 * missing slots through findKit; setBitFlag, setBitFlagAlt and setState step a kit, a colour or
 * the gender; writeTo sends the look and getModel builds its model from the worn kits. findKit
 * chooses body parts by the gender held in activeSlot, so update sets activeSlot before it fills
 * any slot. The values, defaults and colors arrays given to update are kept as they are, not
 * copied, so edits here also show in the caller's arrays.
 */
package unnamed;

/**
 * A player's look, as the character designer edits it and the player-model widgets show it: the
 * worn slots (an item as its id + 512, a kit as its id + 256, 0 for none), the five body colours,
 * and the gender in activeSlot (1 for female; stored encoded). The camera's x position (cameraX,
 * stored encoded) is kept here too.
 */
public class ChatState {
	/**
	 * The slot each of the seven body parts is worn in, by body part.
	 */
	static final int[] SLOT_INDICES = {0, 1, 2, 3, 4, 5, 6};
	/**
	 * Written by ClientRefresher.refreshLayout, which steps it toward the camera's target x each
	 * call.
	 */
	static int cameraX;
	/**
	 * Indexed by slot; only a value from 256 to 511 counts as a kit (id + 256) for setBitFlag,
	 * writeTo and getModel.
	 */
	int[] values;
	/**
	 * When update is given no defaults this is a copy of values, so later kit and gender edits to
	 * values leave it as it was.
	 */
	int[] defaults;
	int[] colors;
	int activeSlot;

	/**
	 * Takes a new look. Without slot values each body part gets the first selectable kit of the
	 * gender; the defaults are the given ones, else a copy of the slot values. npcId is not kept.
	 */
	void update(int[] values, int[] defaults, int[] colors, int gender, int npcId, int guard) {
		// Set first, because findKit below reads the gender from activeSlot to choose the body
		// parts it matches.
		this.activeSlot = gender * 437006277;
		this.colors = colors;
		// Each part starts at 0 (nothing worn) and gets the first selectable kit found by
		// searching forward from -1, that is from kit 0; a part with no kit for this gender stays
		// 0.
		if (values == null) {
			values = new int[SLOT_INDICES.length];
			for (int part = 0; part < SLOT_INDICES.length; ++part) {
				int kitId = this.findKit(part, -1, true);
				if (kitId != -1) {
					values[SLOT_INDICES[part]] = kitId + 256;
				}
			}
		}

		this.values = values;
		this.defaults = defaults != null ? defaults : values.clone();
	}

	/**
	 * The selectable kit of this body part (for the current gender) after, or with forward
	 * unset before, kit 'from', wrapping round; -1 when there is none.
	 */
	int findKit(int part, int from, boolean forward) {
		// The loop tries at most count ids, so every kit is looked at once before the search gives
		// up with -1.
		int count = Angle.cachedAngle * -898106349;
		// Female kits are matched as body part + 7, so for gender 1, part 2 matches kits whose
		// bodyPart reads 9.
		int bodyPart = part + (this.activeSlot * 340358925 == 1 ? 7 : 0);
		int kitId = from;
		for (int step = 0; step < count; ++step) {
			// Step first, then wrap: with count 10, forward from 9 gives 10, which wraps to 0;
			// backward from -1 gives -2, which wraps to 9.
			kitId = forward ? kitId + 1 : kitId - 1;
			if (kitId >= count) {
				kitId = 0;
			} else if (kitId < 0) {
				kitId = count - 1;
			}

			KitDefinition kit = KitDefinition.getKitDefinition(kitId);
			if (kit != null && !kit.nonSelectable && kit.bodyPart * -1514514101 == bodyPart) {
				return kitId;
			}
		}

		return -1;
	}

	/**
	 * Steps the kit of body part 'part' to the next (or previous) selectable one.
	 */
	void setBitFlag(int part, boolean next, int guard) {
		int slot = SLOT_INDICES[part];
		// A slot holding nothing (0) or an item (512 and up) searches from -1, so forward finds
		// the first kit and backward finds the last.
		int current = this.values[slot] >= 256 && this.values[slot] < 512 ? this.values[slot] - 256 : -1;
		int kitId = this.findKit(part, current, next);
		// When no kit fits, the slot keeps what it had.
		if (kitId != -1) {
			this.values[slot] = kitId + 256;
		}
	}

	/**
	 * Steps body colour 'index' up (or down), never below 0.
	 */
	void setBitFlagAlt(int index, boolean next, int guard) {
		// Going down from 0 gives -1, which is refused, so the colour stays at 0.
		int color = this.colors[index] + (next ? 1 : -1);
		if (color >= 0) {
			this.colors[index] = color;
		}
	}

	/**
	 * Sets the gender; a change gives every body part the first kit of the new gender.
	 */
	void setState(int gender, byte guard) {
		// For the same gender the look is left as it is; a change replaces every slot, and the
		// defaults with a copy of the new slots, while the colours carry over.
		if (this.activeSlot * 340358925 != gender) {
			this.update(null, null, this.colors, gender, -1, guard);
		}
	}

	/**
	 * Writes the look as the designer sends it: the gender, the kit of each body part (255 for
	 * none) and the body colours, a byte each.
	 */
	void writeTo(Buffer buffer, byte guard) {
		// Byte order is the gender, then the seven body-part bytes, then one byte for each colour.
		buffer.writeByte(this.activeSlot * 340358925, -1041806081);
		for (int part = 0; part < SLOT_INDICES.length; ++part) {
			int value = this.values[SLOT_INDICES[part]];
			// For example, a slot value of 260 writes 4, while 0 or an item value writes 255.
			buffer.writeByte(value >= 256 && value < 512 ? value - 256 : 255, -1041806081);
		}

		for (int index = 0; index < this.colors.length; ++index) {
			buffer.writeByte(this.colors[index], -1041806081);
		}
	}

	/**
	 * Called after the slots change; getModel builds the look's model anew each time, so nothing
	 * kept is recomputed.
	 */
	void notifyChanged(int guard) {
	}

	/**
	 * The model of this look: the model data of the kit worn in each slot, recoloured as the kit
	 * says, merged in slot order; the animation frames are not applied. Null when no slot holds a
	 * kit with models.
	 */
	ModelBuffer getModel(HealthBarDefinitions stance, int stanceFrame, HealthBarDefinitions sequence, int sequenceFrame, byte guard) {
		// Sized for every slot; count packs the parts it finds at the front, so empty slots leave
		// no gaps in the merge.
		ModelData[] parts = new ModelData[this.values.length];
		int count = 0;
		for (int slot = 0; slot < this.values.length; ++slot) {
			KitDefinition kit = this.values[slot] >= 256 && this.values[slot] < 512 ? KitDefinition.getKitDefinition(this.values[slot] - 256) : null;
			if (null != kit && null != kit.modelIds) {
				parts[count++] = kit.getModelData(1605515774);
			}
		}

		return count == 0 ? null : new ModelBuffer(new ModelData(parts, count));
	}
}
