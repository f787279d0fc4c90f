/*
 * Builds each definition record byte by byte in a Buffer. archive wraps the record in an Archive2
 * whose index table and group arrive through the ArchiveTest helpers. Each test installs that
 * archive on the static field its loader reads, then clears that loader's cache, because both are
 * static and shared between tests. The loader's result is checked for written fields, for defaults
 * of fields never written, and for adjustments made after decoding.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * Each definition decoder against a record written here byte by byte, read through the lookup the
 * client calls; fields are checked through the multipliers their readers use.
 */
class DefinitionDecodersTest {

	/**
	 * An archive with files 0, 1, ... in group: its table (format 5) arrives as from the network,
	 * the group (one chunk) as ArchiveTest.respond hands it over.
	 */
	static Archive2 archive(int group, byte[]... files) {
		// 4096 bytes bounds the total size of all files plus the trailer.
		Buffer packed = new Buffer(4096);
		for (byte[] file : files) {
			packed.writeBytes(file, 0, file.length, 0);
		}
		// A group with several files gets a trailer: each file's length written as a difference
		// from the previous one, then a chunk count of 1. For files of 10 and 25 bytes the trailer
		// is 10, 15 and then 1. A single file is stored bare.
		if (files.length > 1) {
			int previous = 0;
			for (byte[] file : files) {
				packed.writeInt(file.length - previous, 0);
				previous = file.length;
			}
			packed.writeByte(1, 0);
		}
		// position, read through its multiplier, gives the number of bytes written.
		byte[] container = ArchiveTest.container(Arrays.copyOf(packed.data, 88109315 * packed.position));

		Buffer table = new Buffer(64);
		// The table holds format 5, a zero flag byte, one group, that group's id, the CRC of its
		// container and version 0. It then holds the file count and file ids as differences (0,
		// then 1 each), giving ids 0, 1, 2 and so on.
		table.writeByte(5, 0);
		table.writeByte(0, 0);
		table.writeShort(1, 0);
		table.writeShort(group, 0);
		table.writeInt(ArchiveTest.crc(container, container.length), 0);
		table.writeInt(0, 0);
		table.writeShort(files.length, 0);
		for (int i = 0; i < files.length; i++) {
			table.writeShort(i == 0 ? 0 : 1, 0);
		}
		byte[] tableContainer = ArchiveTest.container(Arrays.copyOf(table.data, 88109315 * table.position));

		Archive2 archive = new Archive2(null, null, ArchiveTest.netWithIndex(0, 0), ArchiveTest.ID, false, false, false, false, false);
		// The table is stored before the group is answered, so the group's CRC and file list are
		// already known when it arrives.
		archive.storeEntryE(ArchiveTest.ID, tableContainer, true, false, -1889348316);
		ArchiveTest.respond(archive, group, container);
		return archive;
	}

	static byte[] bytes(Buffer out) {
		// Copies only the bytes written so far, not the buffer's unused tail.
		return Arrays.copyOf(out.data, 88109315 * out.position);
	}

	@Test
	void locationReadsItsOpcodesUpToTheEndAndSkipsNothingForAnUnknownOne() {
		Buffer out = new Buffer(100);
		out.writeByte(1, 0);
		out.writeString("Door", 0);
		out.writeByte(2, 0);
		out.writeByte(2, 0);
		out.writeByte(8, 0);
		out.writeByte(2, 0);
		// Option opcodes count from 20, so 21 sets options[1]. The NPC record below uses 22 for
		// actions[2] in the same way.
		out.writeByte(21, 0);
		out.writeString("Open", 0);
		// The short 300 and the bytes 3 and 2 after opcode 17 are what the ambient sound id,
		// volume and radius asserts check.
		out.writeByte(17, 0);
		out.writeShort(300, 0);
		out.writeByte(3, 0);
		out.writeByte(2, 0);
		// Opcode 19 carries a count of 2 and then two shorts. 65535 decodes to -1, giving
		// transforms {-1, 7}.
		out.writeByte(19, 0);
		out.writeByte(2, 0);
		out.writeShort(65535, 0);
		out.writeShort(7, 0);
		// 99 is no opcode: it reads nothing, so opcode 4 follows at once.
		out.writeByte(99, 0);
		out.writeByte(4, 0);
		out.writeShort(11, 0);
		out.writeByte(0, 0);
		// After the end of the record: not read.
		out.writeByte(3, 0);
		out.writeByte(9, 0);
		LocationDef.archive = archive(6, bytes(out));
		// Without the clear, a definition cached by an earlier test could be returned instead of
		// this record.
		LocationDef.cache.clear();

		LocationDef loc = HitSplatDefinition.loadSequence(0, -963396313);
		assertEquals("Door", loc.name);
		assertEquals("Open", loc.options[1]);
		assertEquals(2, 2084895069 * loc.sizeX);
		// No opcode sets sizeY, so this checks its default of 1.
		assertEquals(1, -671951401 * loc.sizeY);
		assertEquals(2, 1476107697 * loc.clipType);
		assertEquals(11, -23151887 * loc.modelId);
		assertArrayEquals(new int[] {-1, 7}, loc.transforms);
		// finish: a location with options is interactive
		assertEquals(1, 1753780237 * loc.interactType);
		// read as WorldComparator and ObjectSound read them: the range and radius in scene units
		assertEquals(300, 422869137 * loc.ambientSoundId);
		assertEquals(3 * 128, 2001882240 * loc.ambientSoundVolume);
		assertEquals(2 * 128, 1680087168 * loc.ambientSoundRadius);
		// The second lookup must return the cached instance, not a fresh decode.
		assertSame(loc, HitSplatDefinition.loadSequence(0, -963396313));
	}

	@Test
	void npcKeepsItsPostDecodeStep() {
		Buffer out = new Buffer(100);
		out.writeByte(1, 0);
		out.writeString("Guard", 0);
		out.writeByte(2, 0);
		out.writeByte(2, 0);
		out.writeByte(3, 0);
		out.writeShort(10, 0);
		out.writeByte(4, 0);
		out.writeShort(11, 0);
		out.writeByte(8, 0);
		out.writeShort(0, 0);
		out.writeByte(9, 0);
		out.writeByte(22, 0);
		out.writeString("Talk-to", 0);
		// Opcode 12 carries a count of 1 and one short, giving the transform array {5}.
		out.writeByte(12, 0);
		out.writeByte(1, 0);
		out.writeShort(5, 0);
		out.writeByte(0, 0);
		NpcDefinition.archive = archive(9, bytes(out));
		NpcDefinition.cache.clear();

		NpcDefinition npc = ShapeType.loadDefinition(0, (byte) 1);
		assertEquals("Guard", npc.name);
		assertEquals("Talk-to", npc.actions[2]);
		assertEquals(2, 1016297279 * npc.size);
		assertEquals(10, npc.standSequence);
		assertEquals(11, npc.walkSequence);
		// walkBackSequence is never written, so -1 is its default.
		assertEquals(-1, npc.walkBackSequence);
		assertFalse(npc.flagRun);
		assertArrayEquals(new int[] {5}, npc.transform);
		// postDecode: turn speed 0 becomes 1
		assertEquals(1, npc.turnSpeed);
	}

	@Test
	void itemComesFromTheItemGroupOfTheConfigArchive() {
		Buffer out = new Buffer(100);
		out.writeByte(1, 0);
		out.writeString("Coins", 0);
		// Opcode 5 takes no operand. It alone sets stackable to 1.
		out.writeByte(5, 0);
		out.writeByte(6, 0);
		out.writeInt(3, 0);
		out.writeByte(12, 0);
		out.writeShort(7, 0);
		out.writeShort(8, 0);
		// Opcode 15 holds a count variant: item 9 from a count of 100 upwards.
		out.writeByte(15, 0);
		out.writeByte(1, 0);
		out.writeShort(9, 0);
		out.writeShort(100, 0);
		// Opcode 16 packs six shorts. Of these, the test checks the first as zoom, the second as X
		// rotation and the fifth, -3, as X offset, which shows the short is read back signed.
		out.writeByte(16, 0);
		out.writeShort(710, 0);
		out.writeShort(512, 0);
		out.writeShort(0, 0);
		out.writeShort(0, 0);
		out.writeShort(-3, 0);
		out.writeShort(4, 0);
		out.writeByte(25, 0);
		out.writeString("Drop", 0);
		out.writeByte(0, 0);
		Updater.itemArchive = archive(10, bytes(out));
		ItemDefinition.definitionCache.clear();

		ItemDefinition coins = ItemDefinitionLoader.getDefinition(0, (byte) 0);
		assertEquals("Coins", coins.name);
		assertEquals(1, -1408392127 * coins.stackable);
		assertEquals(3, -427615883 * coins.cost);
		assertEquals(7, -2128621985 * coins.noteLink);
		assertEquals(8, -311416291 * coins.noteId);
		assertEquals(710, 1617833383 * coins.iconZoom);
		assertEquals(512, -1257142657 * coins.iconRotationX);
		assertEquals(-3, 1028567095 * coins.iconOffsetX);
		assertEquals("Drop", coins.inventoryOptions[0]);
		// Only inventory options were written, so the ground option slot stays null.
		assertNull(coins.groundOptions[0]);
		// 150 is at or above the threshold of 100, so the variant with id 9 is returned, the same
		// cached instance the loader gives for 9.
		assertSame(ItemDefinitionLoader.getDefinition(9, (byte) 0), coins.getCountVariant(150, (byte) 0));
	}

	@Test
	void sequenceHasFramesAndFrameSounds() {
		Buffer out = new Buffer(100);
		out.writeByte(1, 0);
		out.writeByte(3, 0);
		// Opcode 1 gives a frame count of 3 and then one int per frame.
		out.writeInt(1 << 16, 0);
		out.writeInt(1 << 16 | 1, 0);
		out.writeInt(1 << 16 | 2, 0);
		out.writeByte(2, 0);
		out.writeByte(1, 0);
		out.writeByte(3, 0);
		out.writeByte(5, 0);
		out.writeByte(6, 0);
		// Opcode 6 lists two sound entries. 65535 leaves entry 0 null, and entry 1 starts with 44,
		// followed by bytes of which 3 and 255 are checked.
		out.writeByte(2, 0);
		out.writeShort(65535, 0);
		out.writeShort(44, 0);
		out.writeByte(1, 0);
		out.writeByte(3, 0);
		out.writeByte(255, 0);
		out.writeByte(0, 0);
		HealthBarDefinitions.configs = archive(12, bytes(out));
		HealthBarDefinitions.sequences.clear();

		HealthBarDefinitions sequence = SceneRenderer.loadSequence(0, (short) 0);
		assertEquals(3, sequence.frameIds.length);
		assertEquals(1, -1104871125 * sequence.type);
		assertEquals(5, -1995770705 * sequence.priority);
		// zeroFlag is never written, so -1 is its default.
		assertEquals(-1, 709224351 * sequence.zeroFlag);
		assertNull(sequence.positions[0]);
		assertEquals(44, 1546624377 * sequence.positions[1].plane);
		assertEquals(3, 556845087 * sequence.positions[1].y);
		assertEquals(255, -1449503097 * sequence.positions[1].z);
	}

	@Test
	void kitModelKeepsItsVerticesFacesColoursAndTexturesAndItsMergeOffsetsTheFaces() {
		Buffer kit = new Buffer(20);
		// Kit opcode 2 names two models, both id 0, so the same model is merged with itself.
		// Opcode 40 recolours colour 100 to 200.
		kit.writeByte(2, 0);
		kit.writeByte(2, 0);
		kit.writeShort(0, 0);
		kit.writeShort(0, 0);
		kit.writeByte(40, 0);
		kit.writeByte(1, 0);
		kit.writeShort(100, 0);
		kit.writeShort(200, 0);
		kit.writeByte(0, 0);
		Buffer model = new Buffer(100);
		model.writeShort(3, 0);
		model.writeShort(2, 0);
		// Three vertices and two faces follow as x, y, z triples, then the faces (0, 1, 2) and (2,
		// 1, 0), then one colour and one texture per face.
		model.writeByte(1, 0);
		for (int value : new int[] {-64, 0, 5, 64, -128, 6, 0, 0, -7, 0, 1, 2, 2, 1, 0}) {
			model.writeShort(value, 0);
		}
		model.writeShort(100, 0);
		model.writeShort(300, 0);
		model.writeShort(-1, 0);
		model.writeShort(7, 0);
		KitDefinition.definitionIndex = archive(3, bytes(kit));
		KitDefinition.definitionCache.clear();
		// The model archive is the one held in StringAttribute.textFormat, with model 0 in group
		// 0.
		StringAttribute.textFormat = archive(0, bytes(model));

		ModelData data = KitDefinition.getKitDefinition(0).getModelData(1605515774);
		assertArrayEquals(new int[] {-64, 64, 0, -64, 64, 0}, data.verticesX);
		assertArrayEquals(new int[] {0, -128, 0, 0, -128, 0}, data.verticesY);
		assertArrayEquals(new int[] {5, 6, -7, 5, 6, -7}, data.verticesZ);
		// The second copy's faces are shifted by its three vertices, so (0, 1, 2) and (2, 1, 0)
		// become (3, 4, 5) and (5, 4, 3) after the first copy's faces.
		assertArrayEquals(new int[] {0, 2, 3, 5}, data.faceA);
		assertArrayEquals(new int[] {1, 1, 4, 4}, data.faceB);
		assertArrayEquals(new int[] {2, 0, 5, 3}, data.faceC);
		// The kit's recolour turns each face colour of 100 into 200 and leaves 300 unchanged.
		assertArrayEquals(new short[] {200, 300, 200, 300}, data.faceColors);
		assertArrayEquals(new short[] {-1, 7, -1, 7}, data.faceTextures);
	}

	/**
	 * An item's icon is its model, loaded by the id its record names, drawn in the model's face
	 * colour at the icon's centre (a square seen from a sixteenth of a turn above, its faces
	 * wound both ways).
	 */
	@Test
	void itemIconDrawsTheItemsModelInItsColour() {
		Buffer item = new Buffer(30);
		item.writeByte(17, 0);
		item.writeByte(1, 0);
		item.writeShort(0, 0);
		item.writeByte(16, 0);
		for (int value : new int[] {2000, 128, 0, 0, 0, 0}) {
			item.writeShort(value, 0);
		}
		item.writeByte(0, 0);
		Buffer model = new Buffer(100);
		model.writeShort(4, 0);
		model.writeShort(4, 0);
		model.writeByte(0, 0);
		for (int value : new int[] {-64, -64, 0, 64, -64, 0, 64, 64, 0, -64, 64, 0, 0, 1, 2, 0, 2, 3, 0, 2, 1, 0, 3, 2, 22076, 22076, 22076, 22076}) {
			model.writeShort(value, 0);
		}
		Updater.itemArchive = archive(10, bytes(item));
		Updater.itemModelArchive = archive(0, bytes(model));
		ItemDefinition.definitionCache.clear();
		ItemDefinition.modelCache.clear();
		// All three caches are cleared, so neither a model nor an icon from an earlier test is
		// drawn.
		ItemDefinition.spriteCache.clear();
		// The palette is built for brightness 0.8 before drawing. The expected colour is read from
		// the same palette.
		Projection.updateBrightness(0.8D);

		Sprite icon = ItemSpriteFactory.createItemSprite(0, 1, 0, 0, 0, false, (byte) 0);
		// The index treats the icon as 36 pixels wide, so 16 * 36 + 16 is column 16 of row 16.
		assertEquals(Projection.colorPalette[22076], icon.pixels[16 * 36 + 16]);
	}

	@Test
	void componentsOfBothFormsComeFromTheirGroup() {
		Buffer scripted = new Buffer(200);
		// A first byte of 255 marks the scripted form. The second file below starts with 4 and is
		// read in the legacy form.
		scripted.writeByte(255, 0);
		scripted.writeByte(0, 0);
		scripted.writeShort(0, 0);
		scripted.writeShort(-5, 0);
		scripted.writeShort(10, 0);
		scripted.writeShort(190, 0);
		scripted.writeShort(260, 0);
		// 65535 as the parent decodes to -1, meaning no parent.
		scripted.writeShort(65535, 0);
		scripted.writeByte(2, 0);
		scripted.writeShort(190, 0);
		scripted.writeShort(400, 0);
		scripted.writeShort(65535, 0);
		scripted.writeInt(0, 0);
		// Bit 1 of the click mask gives getClickMask 2.
		scripted.writeInt(1 << 1, 0);
		scripted.writeString("", 0);
		scripted.writeString("", 0);
		scripted.writeByte(1, 0);
		scripted.writeString("Use", 0);
		// Each of the 31 listener slots starts with an argument count, and 0 leaves the slot null.
		// Slot 9 is onClick.
		for (int slot = 0; slot < 31; slot++) {
			if (slot == 9) {
				// onClick: script 77 with an int and a string argument
				scripted.writeByte(3, 0);
				scripted.writeInt(77, 0);
				scripted.writeByte(0, 0);
				scripted.writeInt(5, 0);
				scripted.writeByte(1, 0);
				scripted.writeString("x", 0);
			} else {
				scripted.writeByte(0, 0);
			}
		}
		Buffer legacy = new Buffer(100);
		legacy.writeByte(4, 0);
		legacy.writeByte(1, 0);
		legacy.writeShort(0, 0);
		legacy.writeShort(4, 0);
		legacy.writeShort(6, 0);
		legacy.writeShort(100, 0);
		legacy.writeShort(20, 0);
		legacy.writeShort(0, 0);
		legacy.writeShort(65535, 0);
		legacy.writeByte(0, 0);
		legacy.writeByte(1, 0);
		legacy.writeByte(3, 0);
		legacy.writeInt(1, 0);
		legacy.writeShort(2, 0);
		legacy.writeString("Hello", 0);
		legacy.writeString("", 0);
		// Of the two colours, the second, 0xff0000, is the one checked as the active colour.
		legacy.writeInt(0xffff00, 0);
		legacy.writeInt(0xff0000, 0);
		legacy.writeInt(0, 0);
		legacy.writeInt(0, 0);
		legacy.writeByte(1, 0);
		legacy.writeByte(1, 0);
		legacy.writeByte(0, 0);
		legacy.writeByte(1, 0);
		legacy.writeString("Ok", 0);
		NoiseSource2 store = new NoiseSource2(archive(3, bytes(scripted), bytes(legacy)), null, null, null, null);

		// Widget ids are group << 16 | file, so 3 << 16 is file 0 of group 3 and 3 << 16 | 1 is
		// file 1.
		Actor3 layer = store.getWidget(3 << 16, (byte) 0);
		assertTrue(layer.isScripted);
		assertEquals(0, -1541050645 * layer.type);
		assertEquals(-5, -206303103 * layer.x);
		assertEquals(260, -73929865 * layer.height);
		assertEquals(-1, -1299073355 * layer.parentId);
		assertEquals(400, -1423426439 * layer.scrollHeight);
		assertTrue(layer.hasOps);
		assertEquals(2, layer.getClickMask());
		assertArrayEquals(new String[] {"Use"}, layer.actions);
		assertArrayEquals(new Object[] {77, 5, "x"}, layer.onClick);
		assertTrue(layer.hasScriptListeners);
		assertNull(layer.onUpdate);

		Actor3 text = store.getWidget(3 << 16 | 1, (byte) 0);
		assertFalse(text.isScripted);
		assertEquals(3 << 16, -1299073355 * text.parentId);
		assertEquals(-1, -1284050779 * text.parentIndex);
		assertEquals("Hello", text.text);
		assertEquals(2, 168331883 * text.fontId);
		assertEquals(0xff0000, 1223805979 * text.activeColor);
		assertArrayEquals(new int[] {3}, text.conditionOperators);
		assertEquals(1, 1876205579 * text.buttonType);
		assertEquals("Ok", text.buttonText);
	}

	@Test
	void mapElementFindsItsAlignmentsByKey() {
		Buffer out = new Buffer(100);
		out.writeByte(1, 0);
		out.writeShort(12, 0);
		out.writeByte(3, 0);
		out.writeString("Bank", 0);
		out.writeByte(4, 0);
		out.writeMedium(0xffaa00, 0);
		out.writeByte(6, 0);
		out.writeShort(8, 0);
		out.writeByte(8, 0);
		out.writeByte(2, 0);
		out.writeByte(9, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		PacketBuilder.archive = archive(35, bytes(out));
		PacketBuilder.cache.clear();

		PacketBuilder element = PacketBuilder.get(0, 0);
		assertEquals(12, 1260151229 * element.spriteId);
		// No opcode sets the selected sprite, so its default of -1 is checked.
		assertEquals(-1, 1260151229 * element.selectedSpriteId);
		assertEquals("Bank", element.name);
		assertEquals(0xffaa00, 1545215557 * element.textColor);
		// Opcode 6 with the short 8 sets the category that getCategory returns.
		assertEquals(8, element.getCategory(0));
		assertSame(Alignment.CENTER, element.horizontalAlignment);
		assertSame(VerticalAlignment.BOTTOM, element.verticalAlignment);
	}

	@Test
	void appearanceIsReadFromItsStartEachTimeItIsApplied() {
		Buffer out = new Buffer(100);
		out.writeByte(1, 0);
		out.writeByte(2, 0);
		out.writeByte(2, 0);
		out.writeShort(256 + 3, 0);
		out.writeShort(512 + 8, 0);
		out.writeByte(1, 0);
		out.writeByte(4, 0);
		for (int i = 0; i < 13; i++) {
			// Thirteen shorts: 10 at index 0 and 12 at index 5. 65535 decodes to -1 everywhere
			// else.
			out.writeShort(i == 0 ? 10 : i == 5 ? 12 : 65535, 0);
		}
		out.writeString("Alice", 0);
		// Player info keeps the block and applies it again as it was kept.
		Buffer block = new Buffer(bytes(out));
		PlayerEntity player = new PlayerEntity();
		player.setAppearance(block, 0);
		// The second call reads the same buffer again. If its position were not reset to the
		// start, it would read past the name and the asserts would fail.
		player.setAppearance(block, 0);

		assertEquals("Alice", player.playerName.getOriginalName(0));
		assertEquals(1, 340358925 * player.appearance.activeSlot);
		assertEquals(2, -1205493335 * player.team);
		// The shorts 256 + 3 and 512 + 8 are kept as written, 259 and 520.
		assertArrayEquals(new int[] {259, 520}, player.appearance.values);
		assertArrayEquals(new int[] {4}, player.appearance.colors);
		assertEquals(10, -1581269493 * player.baseFacing);
		assertEquals(-1, 1957996463 * player.runFacing);
		assertEquals(12, 891114171 * player.lastFacing);
		assertTrue(player.isVisible(0));
	}
}
