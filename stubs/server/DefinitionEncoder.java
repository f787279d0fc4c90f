// Part of the stand-in game server: writes the definitions of the stand-in cache in the client's
// formats, each from plain values to the bytes of one file (the layouts are documented at the
// client's decoders: LocationDef, NpcDefinition, ItemDefinition, KitDefinition,
// HealthBarDefinitions, ModelData, Actor3.decodeNew, PacketBuilder, FloorUnderlay,
// MapTileLoader.readTileData and ShapeType.decodeLandscape). Ids the client reads as u16 take 65535
// for -1.
package server;

final class DefinitionEncoder
{
	private DefinitionEncoder()
	{
	}

	/**
	 * Writes options[i] under opcode first + i, skipping the null ones.
	 */
	private static ByteWriter options(ByteWriter out, int first, String[] options)
	{
		for (int i = 0; options != null && i < options.length; i++)
		{
			if (options[i] != null)
			{
				out.u8(first + i).string(options[i]);
			}
		}

		return out;
	}

	/**
	 * A location (config group 6): its name, its model (models archive group), size in tiles, how
	 * it blocks movement (clipType, 0 for not at all) and its menu options (slots 0 to 4, null for
	 * none).
	 */
	static byte[] location(String name, int model, int sizeX, int sizeY, int clipType, String... options)
	{
		ByteWriter out = new ByteWriter().u8(1).string(name).u8(30).u8(1).u16(model).u8(2).u8(sizeX).u8(3).u8(sizeY).u8(8).u8(clipType);
		return options(out, 20, options).u8(0).toByteArray();
	}

	/**
	 * An item (config group 10): its name, whether it stacks, its cost, its model (a model id),
	 * its icon's pose (zoom 3000, pitched a sixteenth of a turn and turned an eighth, no roll or
	 * offset) and its ground and inventory options (slots 0 to 4 each, null for none).
	 */
	static byte[] item(String name, boolean stackable, int cost, int model, String[] groundOptions, String[] inventoryOptions)
	{
		ByteWriter out = new ByteWriter().u8(1).string(name).u8(17).u8(1).u16(model).u8(16).u16(3000).u16(128).u16(256).u16(0).u16(0).u16(0);
		if (stackable)
		{
			out.u8(5);
		}

		options(options(out.u8(6).s32(cost), 20, groundOptions), 25, inventoryOptions);
		return out.u8(0).toByteArray();
	}

	/**
	 * An npc (config group 9): its name, its model (models archive group), size in tiles, standing
	 * and walking sequences and its menu options (slots 0 to 4, null for none).
	 */
	static byte[] npc(String name, int model, int size, int standSequence, int walkSequence, String... actions)
	{
		ByteWriter out = new ByteWriter().u8(1).string(name).u8(30).u8(1).u16(model).u8(2).u8(size).u8(3).u16(standSequence).u8(4).u16(walkSequence);
		return options(out, 20, actions).u8(0).toByteArray();
	}

	/**
	 * A kit (config group 3): its body part, its model (models archive group) and the colour
	 * (HSL) its faces of colour 'from' take.
	 */
	static byte[] kit(int bodyPart, int model, int from, int to)
	{
		return new ByteWriter().u8(1).u8(bodyPart).u8(2).u8(1).u16(model).u8(40).u8(1).u16(from).u16(to).u8(0).toByteArray();
	}

	/**
	 * A sequence (config group 12): its frames' ids.
	 */
	static byte[] sequence(int... frameIds)
	{
		ByteWriter out = new ByteWriter().u8(1).u8(frameIds.length);
		for (int frame : frameIds)
		{
			out.s32(frame);
		}

		return out.u8(0).toByteArray();
	}

	/**
	 * A model (models archive): a box one tile wide and deep and one tile high, standing on its
	 * origin (y grows downwards), each of its 12 faces in colour (HSL, 16 bits), untextured.
	 */
	static byte[] boxModel(int colour)
	{
		// Corners 0-3 at the bottom, 4-7 on top, both counter-clockwise seen from above.
		int[][] corners = {{-64, 0, -64}, {64, 0, -64}, {64, 0, 64}, {-64, 0, 64}, {-64, -128, -64}, {64, -128, -64},
			{64, -128, 64}, {-64, -128, 64}};
		int[][] faces = {{0, 1, 2}, {0, 2, 3}, {4, 6, 5}, {4, 7, 6}, {0, 4, 5}, {0, 5, 1}, {1, 5, 6}, {1, 6, 2}, {2, 6, 7},
			{2, 7, 3}, {3, 7, 4}, {3, 4, 0}};
		ByteWriter out = new ByteWriter().u16(corners.length).u16(faces.length).u8(0);
		for (int[][] points : new int[][][] {corners, faces})
		{
			for (int[] point : points)
			{
				out.u16(point[0]).u16(point[1]).u16(point[2]);
			}
		}

		for (int i = 0; i < faces.length; i++)
		{
			out.u16(colour);
		}

		return out.toByteArray();
	}

	/**
	 * A component in the form scripts drive (interfaces archive, file = index in its group): its
	 * type, content type (0 for none, 1337 the scene viewport), position and size, the index of
	 * its parent in the group (-1 for none), the fields of its type (layer, rectangle, text
	 * field) and its actions (options 1, 2 ... of its menu, which its click mask allows), named
	 * opBase in the menu. It has no flags, item or listeners.
	 */
	static byte[] component(int type, int contentType, int x, int y, int width, int height, int parent, byte[] typeFields, String opBase, String... actions)
	{
		ByteWriter out = new ByteWriter().u8(255).u8(type).u16(contentType).u16(x).u16(y).u16(width).u16(height).u16(parent);
		// flags (2: it has ops); the type's fields; no item (65535), quantity; the click mask (bit
		// n allows option n); opBase, targetVerb; actions; then 28 listeners and 3 key, mouse and
		// typed masks, all none.
		out.u8(actions.length > 0 ? 2 : 0).bytes(typeFields).u16(65535).s32(0).s32((1 << actions.length) - 1 << 1).string(opBase).string("").u8(actions.length);
		for (String action : actions)
		{
			out.string(action);
		}

		return out.bytes(new byte[31]).toByteArray();
	}

	/**
	 * The component with its listener number slot (of the listeners and masks it ends with; 2
	 * runs once on a press inside it, 9 every frame, 14 on a typed key, 27 on an option) running
	 * the client script script with the int arguments.
	 */
	static byte[] listener(byte[] component, int slot, int script, int... arguments)
	{
		ByteWriter out = new ByteWriter();
		out.write(component, 0, component.length - 31);
		out.bytes(new byte[slot]).u8(1 + arguments.length).s32(script);
		for (int argument : arguments)
		{
			out.u8(0).s32(argument);
		}

		return out.bytes(new byte[30 - slot]).toByteArray();
	}

	/**
	 * The component with its typed-key listener running the client script script with the int
	 * arguments when the character key is typed.
	 */
	static byte[] typedListener(byte[] component, int key, int script, int... arguments)
	{
		byte[] listened = listener(component, 14, script, arguments);
		ByteWriter out = new ByteWriter();
		out.write(listened, 0, listened.length - 16);
		return out.u8(1).s32(key).bytes(new byte[15]).toByteArray();
	}

	/**
	 * The component holding item (its icon in a graphic) for quantity, in place of none;
	 * typeFields as the component was given them.
	 */
	static byte[] holding(byte[] component, byte[] typeFields, int item, int quantity)
	{
		byte[] held = new ByteWriter().u16(item).s32(quantity).toByteArray();
		byte[] out = component.clone();
		System.arraycopy(held, 0, out, 15 + typeFields.length, held.length);
		return out;
	}

	/**
	 * The fields of a model (type 6): its model type (1 a model of the models archive) and id,
	 * no animation, no offset, its pitch and yaw (2048 a turn), no roll, its zoom, not
	 * orthographic.
	 */
	static byte[] model(int modelType, int modelId, int pitch, int yaw, int zoom)
	{
		return new ByteWriter().u8(modelType).u16(modelId).u16(65535).u16(0).u16(0).u16(pitch).u16(yaw).u16(0).u16(zoom).u8(0).toByteArray();
	}

	/**
	 * The fields of a graphic (type 5): no sprite, no angle, not tiled, opaque, not flipped, no
	 * outline or shadow, its item's quantity shown as the mode (0 never, 1 always, 2 when the item
	 * stacks).
	 */
	static byte[] graphic(int quantityMode)
	{
		return new ByteWriter().s32(-1).u16(0).u8(0).u8(0).u8(0).u8(0).u8(0).s32(0).u8(quantityMode).toByteArray();
	}

	/**
	 * The fields of a text (type 4): its font (a font group id), the text, colour, no hover
	 * colour, left and top aligned, the font's line height, no shadow, opaque.
	 */
	static byte[] text(int font, String text, int colour)
	{
		return new ByteWriter().u16(font).string(text).s32(colour).s32(0).u8(0).u8(0).u8(0).u8(0).u8(0).toByteArray();
	}

	/**
	 * A client script as Script.readScript reads it: its name, the instructions (opcode u16,
	 * then a string for 3, a u16 for 21, 38, 39 and from 100 up, else an s32), the instruction
	 * count, its int arguments (as many int locals), no switch tables.
	 */
	static byte[] script(String name, int intArguments, Object... code)
	{
		ByteWriter out = new ByteWriter().string(name);
		for (int i = 0; i < code.length; i += 2)
		{
			int opcode = (Integer) code[i];
			out.u16(opcode);
			if (opcode == 3)
			{
				out.string((String) code[i + 1]);
			}
			else if (opcode >= 100 || opcode == 21 || opcode == 38 || opcode == 39)
			{
				out.u16((Integer) code[i + 1]);
			}
			else
			{
				out.s32((Integer) code[i + 1]);
			}
		}

		return out.s32(code.length / 2).u16(intArguments).u16(0).u16(intArguments).u16(0).u16(0).u16(2).toByteArray();
	}

	/**
	 * The fields of a text field (type 12): its font (a font group id), colour, no shadow.
	 */
	static byte[] textField(int font, int colour)
	{
		return new ByteWriter().u16(font).s32(colour).u8(0).s32(0).toByteArray();
	}

	/**
	 * A graphic (type 5) in the older form: content type, position and size, the index of its
	 * parent in the group, no hover sibling, enabled, no conditions, its sprite and its active
	 * sprite (sprite archive group ids), no button.
	 */
	static byte[] legacyGraphic(int contentType, int x, int y, int width, int height, int parent, int sprite, int activeSprite)
	{
		return new ByteWriter().u8(5).u8(0).u16(contentType).u16(x).u16(y).u16(width).u16(height).u16(parent).u16(65535).u8(1).u8(0)
			.s32(sprite).s32(activeSprite).toByteArray();
	}

	/**
	 * The fields of a layer (type 0): the size of its scrolled content, none.
	 */
	static byte[] layer()
	{
		return new byte[4];
	}

	/**
	 * The fields of a rectangle (type 3): filled in one colour (RGB), opaque.
	 */
	static byte[] rectangle(int colour)
	{
		return new ByteWriter().s32(colour).s32(colour).s32(0).u8(1).u8(0).u8(0).u8(0).toByteArray();
	}

	/**
	 * A floor underlay (config group 1): its colour (RGB).
	 */
	static byte[] underlay(int colour)
	{
		return new ByteWriter().u8(1).u8(colour >> 16).u16(colour).u8(0).toByteArray();
	}

	/**
	 * A region's terrain (maps archive, "m<x>_<y>"), flat: its 64 by 64 tiles on each of the 4
	 * planes in plane, x, y order, each a run of u16 opcodes. On plane 0 every tile is underlay
	 * (82 + its id, 82 for the first) and height 0 (1, then the height byte, which ends the tile);
	 * the planes above hold nothing (0 ends the tile).
	 */
	static byte[] flatTerrain(int underlay)
	{
		ByteWriter out = new ByteWriter();
		for (int tile = 0; tile < 64 * 64; tile++)
		{
			out.u16(82 + underlay).u16(1).u8(0);
		}

		return out.bytes(new byte[3 * 64 * 64 * 2]).toByteArray();
	}

	/**
	 * A region's locations (maps archive, "l<x>_<y>"), each {id, x, y, type, rotation} on plane 0
	 * of the region, given in order of id and then of x and y. Each id as a smart step from the
	 * one before (from -1), then its positions (x << 6 | y) as smart steps plus one from the one
	 * before (from 0), each followed by type << 2 | rotation, ended by 0; a 0 step ends the file.
	 */
	static byte[] regionLocations(int[]... placements)
	{
		ByteWriter out = new ByteWriter();
		int id = -1;
		int position = 0;
		for (int[] placement : placements)
		{
			if (placement[0] != id)
			{
				if (id != -1)
				{
					out.smart(0);
				}

				out.smart(placement[0] - id);
				id = placement[0];
				position = 0;
			}

			out.smart((placement[1] << 6 | placement[2]) - position + 1).u8(placement[3] << 2 | placement[4]);
			position = placement[1] << 6 | placement[2];
		}

		if (id != -1)
		{
			out.smart(0);
		}

		return out.smart(0).toByteArray();
	}

	/**
	 * A world map element (config group 35): its sprite, label and label colour (RGB).
	 */
	static byte[] mapElement(int sprite, String name, int textColour)
	{
		return new ByteWriter().u8(1).u16(sprite).u8(3).string(name).u8(4).u8(textColour >> 16).u16(textColour).u8(0).toByteArray();
	}

	/**
	 * A world map area (archive 1, group "base") as WorldMapArea reads it: its display and
	 * internal names, its origin tile (plane 0), the base (0, 0), not members, plane 0, and one
	 * section (type 1, WorldMapSectionData) showing region (regionX, regionY) where it is, planes
	 * 0 to 3.
	 */
	static byte[] mapArea(String displayName, String internalName, int originX, int originY, int regionX, int regionY)
	{
		ByteWriter out = new ByteWriter().string(displayName).string(internalName).s32(originX << 14 | originY).s32(0).s32(0).u8(0).u8(0).u8(0);
		return out.u8(1).u8(1).u16(0).u16(4).u8(regionX).u8(regionY).u8(regionX).u8(regionY).toByteArray();
	}

	/**
	 * A world map area's data (archive 1, the group named as the area) as WorldMapArea2 reads
	 * it: one owner (MapOwner's header: the DEFAULT type 0, source plane 0, one level, the source
	 * region, the region it is shown as, here the same, and its tiles' group and file 0 in the
	 * geography archive), no chunk regions, then the icons, each {map element, x, y}, shown.
	 */
	static byte[] mapAreaData(int regionX, int regionY, int[]... icons)
	{
		ByteWriter out = new ByteWriter().u16(1).s32(0).s32(0).s32(1).u16(regionX).u16(regionY).u16(regionX).u16(regionY).u8(0).u8(0);
		out.u16(0).u16(icons.length);
		for (int[] icon : icons)
		{
			out.s32(icon[0]).s32(icon[1] << 14 | icon[2]).u8(0);
		}

		return out.toByteArray();
	}

	/**
	 * A region's tiles for the world map (archive 2) as MapOwner reads them: the ZERO type 0, the
	 * region shown, then 64 by 64 tiles (x-major) each in the short form (flag 1) with underlay 0
	 * (stored plus one), whose colour the ground archive's image gives.
	 */
	static byte[] mapRegion(int regionX, int regionY)
	{
		ByteWriter out = new ByteWriter().s32(0).s32(regionX).s32(regionY);
		for (int tile = 0; tile < 64 * 64; tile++)
		{
			out.u8(1).u16(1);
		}

		return out.toByteArray();
	}

	/**
	 * A sound effect (archive 15) as SoundEffect reads it: one voice of lengthMs, nine empty voice
	 * slots, no loop. The voice: a pitch and a volume envelope (a form, start and end levels, one
	 * point): the pitch's form holds the voice's non-zero flag in its top byte and the waveform
	 * (2, a sine) below it, its levels 0 semitones from A 440 Hz; the volume's levels 100 percent.
	 * None of the optional envelopes, one oscillator at full volume, no echo, no delay, no filter.
	 */
	static byte[] soundEffect(int lengthMs)
	{
		ByteWriter out = new ByteWriter();
		out.s32(1 << 24 | 2).u8(0).u8(0).s32(1).u16(0).u16(0);
		out.s32(1 << 24).u8(100).u8(100).s32(1).u16(0).u16(0);

		out.u8(0).u8(0).u8(0).smart(100).u16(0).smart(0).smart(0).smart(0).smart(0).u16(lengthMs).u16(0).u8(0);
		return out.bytes(new byte[9]).s32(0).s32(0).toByteArray();
	}

	/**
	 * A music track (archive 13) as MidiTrack packs it: one track holding key 60 of program 0,
	 * on for ticks and off, at division 96: the events (note on, note off, end), their deltas,
	 * the keys as deltas, the velocities, then the track count and the division.
	 */
	static byte[] musicTrack(int ticks)
	{
		return new ByteWriter().u8(0).u8(1).u8(7).u8(0).u8(ticks).u8(0).u8(60).u8(0).u8(100).u8(64).u8(1).u16(96).toByteArray();
	}

	/**
	 * A music patch (archive 11, group = program) as MusicPatch reads it: every key plays raw sound
	 * sampleId (of the sound effects), tuned to key 60, centred, at full volume, with one
	 * instrument and no envelopes. In order: the pan, reverb and instrument run tables (none, so
	 * one run each, its pan + 1 and reverb inline), the instrument's two point counts, the two
	 * envelopes' point counts and the id run table (none of each), the keys' tuning as low and
	 * high bytes of running deltas, the one id ((sampleId << 2) + 1, raw), the volume - 1, the tone
	 * count - 1, the instrument's decay and vibrato fields (0).
	 */
	static byte[] musicPatch(int sampleId)
	{
		ByteWriter out = new ByteWriter().u8(0).u8(64 + 1).u8(0).u8(0).u8(0).u8(0).u8(0).u8(0).u8(0).u8(0);
		out.bytes(new byte[128]).u8(60).bytes(new byte[127]);
		return out.varInt((sampleId << 2) + 1).u8(126).u8(63).u8(0).u8(0).toByteArray();
	}
}
