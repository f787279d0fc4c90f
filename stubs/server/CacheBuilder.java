// The stand-in server's cache, built in memory at start from plain content: blank art (fonts,
// sprites, a black title image), the smallest data the client's start-up decodes and the few
// definitions, models and interfaces later jobs show (their ids are listed in build). Archives
// 0..22 each get a table (format 6); an archive given nothing here has no groups.
// A group holds files 0, 1, ... (named "" in a named archive), stored with no compression.
// Keys are (archive << 16) + group; 255/<id> are the tables, 255/255 the master index.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

final class CacheBuilder
{
	static final int ARCHIVES = 23;
	// One version for every table and group; the client keeps group versions as two bytes.
	static final int VERSION = 1;
	static final String[] FONTS = {"font_a", "font_b", "font_c", "font_d", "font_e", "font_f"};
	static final String[] TITLE_SPRITES = {"logo", "titlebox", "titlebutton", "titlebutton_large", "play_now_text",
		"titlebutton_wide42,1", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,2",
		"options_radio_buttons,4", "options_radio_buttons,6", "sl_button"};
	// The world select's sprites and their frames: cell backgrounds (free, members), flags (eight
	// locations, free then members), sort arrows, stars, page arrows.
	static final String[] WORLD_SELECT_SPRITES = {"sl_back", "sl_flags", "sl_arrows", "sl_stars", "leftarrow", "rightarrow"};
	static final int[] WORLD_SELECT_FRAMES = {2, 16, 4, 2, 1, 1};
	static final int MINIMAP_SIZE = 152;
	// The game frame's tabs (the last logs out) and the colours of the panels they open
	static final String[] TABS = {"Friends", "Ignore", "Grand Exchange", "World map", "Music", "Logout"};
	static final int[] PANEL_COLOURS = {0x3050a0, 0x803030, 0x307040, 0x206080, 0x705090};
	static final int PANEL_CONTAINER = 4;
	// the script argument the client turns into the id of the component an event is about
	static final int EVENT_COMPONENT = -2147483645;
	// the listener a component's options run
	static final int OPTION_LISTENER = 27;
	static final int LAYOUT_FRAMES = 8;
	// The rows of the friends, ignore and Grand Exchange panels' lists
	static final int LIST_ROWS = 6;
	// The Grand Exchange panel's item search shows this many results
	static final int SEARCH_RESULTS = 3;
	// The minimap's dots, plain squares: items, npcs, players, friends, team, clan, others.
	static final int MAP_DOTS = 8;
	static final int[] MAP_DOT_COLOURS = {0xff0000, 0xffff00, 0xffffff, 0x00ff00, 0x0000ff, 0x00ffff, 0xff00ff};
	// The layout file (archive 7) names this many sprite groups of archive 17.
	static final int LAYOUT_SPRITES = 11;

	// archive -> group id -> {name or null, files}
	private final Map<Integer, TreeMap<Integer, Object[]>> archives = new HashMap<>();

	static Map<Integer, byte[]> build() throws IOException
	{
		CacheBuilder cache = new CacheBuilder();
		// Binary: the chat codec's code lengths (8 bits for every byte value) and the title image.
		byte[] huffman = new byte[256];
		// With every length set to 8, each byte value gets its own one-byte code, so chat text
		// costs eight bits a character. The game's own table instead gives common characters
		// shorter codes.
		Arrays.fill(huffman, (byte) 8);
		cache.put(0, 0, "huffman", huffman);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		cache.put(0, 1, "title.jpg", jpeg.toByteArray());

		// The client reads a font's glyph sheet from the sprites (17) and its advances from the
		// fonts (5) under the group id it finds in 17, so both use the same ids. Glyphs 6 by 12.
		byte[] advances = new byte[256];
		Arrays.fill(advances, (byte) 6);
		int group = 0;
		for (String font : FONTS)
		{
			cache.put(17, group, font, sheet(256, 6, 12));
			cache.put(5, group++, font, advances);
		}

		// The music toggle draws frame 0 or 1; every other sprite is one frame.
		for (String name : TITLE_SPRITES)
		{
			cache.put(17, group++, name, sheet(name.equals("title_mute") ? 2 : 1, 1, 1));
		}

		for (int i = 0; i < WORLD_SELECT_SPRITES.length; i++)
		{
			cache.put(17, group++, WORLD_SELECT_SPRITES[i], sheet(WORLD_SELECT_FRAMES[i], 1, 1));
		}

		// Each of the layout's sheets has LAYOUT_FRAMES frames; the ninth is the minimap's dots.
		ByteWriter layout = new ByteWriter();
		for (int i = 0; i < LAYOUT_SPRITES; i++)
		{
			layout.s32(group);
			cache.put(17, group++, null, i == MAP_DOTS ? dots(3, MAP_DOT_COLOURS) : sheet(LAYOUT_FRAMES, 1, 1));
		}

		cache.put(7, 0, null, layout.toByteArray());
		int mapIcon = group;
		cache.put(17, group++, null, sheet(1, 1, 1));
		// The minimap's shape: a square every pixel of which is inside (palette index 1).
		int minimapMask = group;
		cache.put(17, group, null, dots(MINIMAP_SIZE, 1));
		// The world map's label fonts, after it.
		for (String font : new String[] {"label_small", "label_medium", "label_large"})
		{
			cache.put(17, ++group, font, sheet(256, 6, 12));
			cache.put(5, group, font, advances);
		}

		// What later jobs show, under these ids. Config archive 21, file = definition id: locations
		// (group 6) 0 Tree (option "Chop down"), 1 Rocks, 2 Flowers; npcs (9) 0 Man (options), 1
		// Chicken, both standing with sequence 0 and walking with 1; items (10) 0 Coins (stacks), 1
		// Bronze axe (options), 2 Logs, made of models 0, 1, 2; sequences (12) 0 standing, 1
		// walking; map elements (35) 0 and 1 on the blank sprite mapIcon. Models (9, group = model
		// id): 0 to 2, boxes in one colour. Interfaces (6, file = component index): 0 the game
		// frame, its root layer 0 holding the scene viewport 1 and a side panel placeholder 2.
		// Underlays (21 group 1) 0 grass. Maps (8): the region (50, 50) holding the start tile
		// (3203, 3203), terrain "m50_50" (group 0) flat grass at height 0, locations "l50_50"
		// (group 1) a Tree at (3206, 3206) and Rocks at (3201, 3205), both type 10 (keys of zero);
		// the other regions the start's rebuild names (49..50 on each axis) the same flat grass
		// with no locations. Interface 0 also holds the minimap 3 (older form), its shape the
		// sprite minimapMask.
		// The locations' and npcs' models: the Tree the brown box (model 2), Rocks the grey (0),
		// Flowers the green (1); the Man the grey, the Chicken the brown. Kits (group 3), body
		// part 0, the grey box recoloured: 0 red (the players'), 1 blue (Bob's).
		cache.put(21, 6, null, DefinitionEncoder.location("Tree", 2, 2, 2, 2, "Chop down"),
			DefinitionEncoder.location("Rocks", 0, 1, 1, 2), DefinitionEncoder.location("Flowers", 1, 1, 1, 0));
		cache.put(21, 9, null, DefinitionEncoder.npc("Man", 0, 1, 0, 1, "Talk-to", "Attack"), DefinitionEncoder.npc("Chicken", 2, 1, 0, 1));
		cache.put(21, 3, null, DefinitionEncoder.kit(0, 0, 64, 960), DefinitionEncoder.kit(0, 0, 64, 44992));
		cache.put(21, 10, null, DefinitionEncoder.item("Coins", true, 1, 0, null, null),
			DefinitionEncoder.item("Bronze axe", false, 16, 1, new String[] {null, null, "Take"}, new String[] {null, "Wield", null, null, "Drop"}),
			DefinitionEncoder.item("Logs", false, 4, 2, null, null));
		cache.put(21, 1, null, DefinitionEncoder.underlay(0x3f7f1f));
		cache.put(8, 0, "m50_50", DefinitionEncoder.flatTerrain(0));
		cache.put(8, 1, "l50_50", DefinitionEncoder.regionLocations(new int[] {0, 6, 6, 10, 0}, new int[] {1, 1, 5, 10, 0}));
		cache.put(8, 2, "m49_49", DefinitionEncoder.flatTerrain(0));
		cache.put(8, 3, "m49_50", DefinitionEncoder.flatTerrain(0));
		cache.put(8, 4, "m50_49", DefinitionEncoder.flatTerrain(0));
		cache.put(21, 12, null, DefinitionEncoder.sequence(0), DefinitionEncoder.sequence(0, 1));
		cache.put(21, 35, null, DefinitionEncoder.mapElement(mapIcon, "General store", 0xffffff),
			DefinitionEncoder.mapElement(mapIcon, "Bank", 0xffffff));
		// Audio: sound effect 0 (15), a 440 Hz sine of 200 ms, which music patch 0 (11, program 0)
		// plays for every key; track 0 (13), named as the title screen asks for its music: one
		// note of program 0.
		cache.put(15, 0, null, DefinitionEncoder.soundEffect(200));
		cache.put(11, 0, null, DefinitionEncoder.musicPatch(0));
		cache.put(13, 0, "scape main", DefinitionEncoder.musicTrack(96));
		// The world map (1): area "main" in the base group, region (50, 50) where it is; its data
		// in the group named as it: the region's owner, whose tiles (2, group 0) all take the
		// colour of the ground image (22, group 0), plain green, and the icons of map elements 0
		// (General store) and 1 (Bank) near the start tile.
		cache.put(1, 0, "base", DefinitionEncoder.mapArea("Mainland", "main", 3203, 3203, 50, 50));
		cache.put(1, 1, "main", DefinitionEncoder.mapAreaData(50, 50, new int[] {0, 3206, 3204}, new int[] {1, 3200, 3200}));
		cache.put(2, 0, null, DefinitionEncoder.mapRegion(50, 50));
		BufferedImage ground = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] green = new int[64 * 64];
		Arrays.fill(green, 0x3f7f1f);
		ground.setRGB(0, 0, 64, 64, green, 0, 64);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(ground, "png", png);
		cache.put(22, 0, null, png.toByteArray());
		// HSL colours: grey, green, brown
		int[] colours = {64, 22076, 5544};
		for (int model = 0; model < colours.length; model++)
		{
			cache.put(9, model, null, DefinitionEncoder.boxModel(colours[model]));
		}

		// The game frame, interface 0: 0 the root layer; 1 the scene; 2 the side panel; 3 the
		// minimap; 4 the layer the panels open in (PANEL_CONTAINER); 5 to 10 the tabs, each with
		// one option, which the server answers by opening panel interface 1 to 5 in 4 (friends,
		// ignore, Grand Exchange, world map, music) or by the logout; 11 the chat box and 12 its
		// input line; 13 a content component (type 11) whose click runs client script 1, the web
		// fetch that fills it (from WebContent's /content); 14 a button whose click runs client
		// script 0. The panels: a layer filling the container, a rectangle of the panel's colour in
		// it.
		byte[][] frame = new byte[15][];
		frame[0] = DefinitionEncoder.component(0, 0, 0, 0, 765, 503, -1, DefinitionEncoder.layer(), "");
		frame[1] = DefinitionEncoder.component(0, 1337, 4, 4, 512, 334, 0, DefinitionEncoder.layer(), "");
		frame[2] = DefinitionEncoder.component(3, 0, 520, 4, 241, 495, 0, DefinitionEncoder.rectangle(0x3e3529), "");
		frame[3] = DefinitionEncoder.legacyGraphic(1338, 565, 10, MINIMAP_SIZE, MINIMAP_SIZE, 0, minimapMask, minimapMask);
		frame[4] = DefinitionEncoder.component(0, 0, 525, 170, 231, 290, 0, DefinitionEncoder.layer(), "");
		for (int tab = 0; tab < TABS.length; tab++)
		{
			frame[5 + tab] = DefinitionEncoder.component(3, 0, 526 + 39 * tab, 465, 34, 30, 0, DefinitionEncoder.rectangle(0x6e5a3c), TABS[tab], TABS[tab]);
		}

		frame[11] = DefinitionEncoder.component(3, 0, 4, 342, 512, 157, 0, DefinitionEncoder.rectangle(0xc8b88c), "");
		frame[12] = DefinitionEncoder.component(12, 0, 8, 477, 504, 18, 0, DefinitionEncoder.textField(0, 0), "");
		frame[13] = DefinitionEncoder.listener(DefinitionEncoder.component(11, 0, 8, 346, 200, 60, 0, new byte[0], ""), 2, 1, EVENT_COMPONENT);
		frame[14] = DefinitionEncoder.listener(DefinitionEncoder.component(4, 0, 300, 346, 200, 16, 0, DefinitionEncoder.text(0, "Click here", 0), ""), 2, 0, EVENT_COMPONENT);
		cache.put(6, 0, null, frame);
		// Client scripts (archive 20, group = id): 0, run by the chat box's button 14 with the
		// clicked component's id, sets that component's text (op 2112) and returns.
		cache.put(20, 0, null, DefinitionEncoder.script("button", 1, 3, "Clicked", 33, 0, 2112, 0, 21, 0));
		// 1, run by the content component 13 with its id, fetches its content from this server's
		// /content on this machine (op 2130).
		String content = "http://localhost:" + System.getProperty("port", "43594") + "/content";
		cache.put(20, 1, null, DefinitionEncoder.script("web content", 1, 3, content, 33, 0, 2130, 0, 21, 0));
		for (int panel = 1; panel < TABS.length; panel++)
		{
			cache.put(6, panel, null, DefinitionEncoder.component(0, 0, 0, 0, 231, 290, -1, DefinitionEncoder.layer(), ""),
				DefinitionEncoder.component(3, 0, 0, 0, 231, 290, 0, DefinitionEncoder.rectangle(PANEL_COLOURS[panel - 1]), ""));
		}

		// The music panel (5) shows the green box (model 1) in a model component, and the icon of
		// item 0 (Coins, the grey box) for 25 in a graphic.
		byte[] box = DefinitionEncoder.model(1, 1, 128, 256, 1200);
		byte[] icon = DefinitionEncoder.graphic(1);
		cache.put(6, 5, null, DefinitionEncoder.component(0, 0, 0, 0, 231, 290, -1, DefinitionEncoder.layer(), ""),
			DefinitionEncoder.component(3, 0, 0, 0, 231, 290, 0, DefinitionEncoder.rectangle(PANEL_COLOURS[4]), ""),
			DefinitionEncoder.component(6, 0, 40, 20, 150, 150, 0, box, ""),
			DefinitionEncoder.holding(DefinitionEncoder.component(5, 0, 98, 200, 36, 32, 0, icon, ""), icon, 0, 25));
		// The world map panel (4) draws the map in its rectangle: a layer of content type 1400.
		cache.put(6, 4, null, DefinitionEncoder.component(0, 0, 0, 0, 231, 290, -1, DefinitionEncoder.layer(), ""),
			DefinitionEncoder.component(3, 0, 0, 0, 231, 290, 0, DefinitionEncoder.rectangle(PANEL_COLOURS[3]), ""),
			DefinitionEncoder.component(0, 1400, 4, 4, 223, 282, 0, DefinitionEncoder.layer(), ""));
		// The friends (1) and ignore (2) panels: a name field whose Enter adds the name (client
		// scripts 2, 3), the list sorted every frame (4, 8: online first, then by name) and LIST_ROWS
		// rows, each a status square and the name (5, 9) with an option removing it. The Grand
		// Exchange panel (3): a button a sort order (script 6: 0 age, 1 item name, 2 unit price, 3
		// total quantity, 4 world), the item search and a row an offer (7), coloured by its item.
		cache.put(20, 2, null, nameEntry("add friend", 3605));
		cache.put(20, 3, null, nameEntry("add ignore", 3607));
		// a row's name's Remove option (scripts 10, 11)
		cache.put(20, 10, null, DefinitionEncoder.script("remove friend", 1, 33, 0, 2602, 0, 3606, 0, 21, 0));
		cache.put(20, 11, null, DefinitionEncoder.script("remove ignore", 1, 33, 0, 2602, 0, 3608, 0, 21, 0));
		cache.put(20, 4, null, DefinitionEncoder.script("sort friends", 0, 3628, 0, 0, 0, 3631, 0, 0, 1, 3629, 0, 3639, 0, 21, 0));
		cache.put(20, 8, null, DefinitionEncoder.script("sort ignores", 0, 3640, 0, 0, 1, 3641, 0, 3643, 0, 21, 0));
		// a friend's square is green while on a world, red while not
		cache.put(20, 5, null, listRow("friend row", PANEL_COLOURS[0], 3600, 3601, true, 33, 2, 3602, 0, 0, 0, 8, 2, 0, 0x00c000, 6, 1, 0, 0xc00000));
		cache.put(20, 9, null, listRow("ignore row", PANEL_COLOURS[1], 3621, 3622, true, 0, 0x808080));
		cache.put(20, 6, null, DefinitionEncoder.script("offer order", 1, 33, 0, 3900, 0, 21, 0));
		cache.put(20, 7, null, listRow("offer row", PANEL_COLOURS[2], 3901, 3902, false, 33, 2, 3903, 0, 0, 0x600000, 4002, 0, 0, 0x2080c0, 4000, 0));
		cache.put(6, 1, null, listPanel(1, 4, 5, 10, nameField(2)));
		cache.put(6, 2, null, listPanel(2, 8, 9, 11, nameField(3)));
		byte[][] orders = new byte[5][];
		for (int order = 0; order < orders.length; order++)
		{
			orders[order] = DefinitionEncoder.listener(DefinitionEncoder.component(3, 0, 4 + 45 * order, 4, 40, 18, 0, DefinitionEncoder.rectangle(0x6e5a3c), ""), 2, 6, order);
		}

		// Below the offers the item search (script 12): a field whose Enter searches the item
		// names (op 4210) and SEARCH_RESULTS squares coloured by the items found (4211).
		byte[][] head = Arrays.copyOf(orders, orders.length + 1 + SEARCH_RESULTS);
		head[orders.length] = DefinitionEncoder.typedListener(DefinitionEncoder.component(12, 0, 8, 226, 215, 18, 0, DefinitionEncoder.textField(0, 0), ""),
			'\n', 12, EVENT_COMPONENT, 3 << 16 | 3 + orders.length);
		for (int i = 0; i < SEARCH_RESULTS; i++)
		{
			head[orders.length + 1 + i] = DefinitionEncoder.component(3, 0, 8 + 45 * i, 252, 40, 24, 0, DefinitionEncoder.rectangle(PANEL_COLOURS[2]), "");
		}

		cache.put(20, 12, null, itemSearch());
		cache.put(6, 3, null, listPanel(3, -1, 7, -1, head));
		return cache.containers();
	}

	/**
	 * A name panel's client script (its argument the name field): while the field has the focus,
	 * its text goes to the given op (3605 adds a friend, 3607 an ignore) and the field is emptied.
	 */
	static byte[] nameEntry(String name, int op)
	{
		return DefinitionEncoder.script(name, 1, 33, 0, 2624, 0, 0, 1, 7, 6, 33, 0, 2602, 0, op, 0, 3, "", 33, 0, 2112, 0, 21, 0);
	}

	/**
	 * The item search's client script (its arguments the field and the first result square):
	 * while the field has the focus, its text is searched for (op 4210, which pushes how many
	 * items were found; local 2 keeps it), each result square takes the colour of the next item
	 * found (4211), as the offer rows do, or the panel's colour past the count, and the field is
	 * emptied.
	 */
	static byte[] itemSearch()
	{
		List<Object> code = new ArrayList<>(Arrays.asList(33, 0, 2624, 0, 0, 1, 7, 5 + 14 * SEARCH_RESULTS + 3, 33, 0, 2602, 0, 0, 1, 4210, 0, 34, 2));
		for (int i = 0; i < SEARCH_RESULTS; i++)
		{
			code.addAll(Arrays.asList(33, 2, 0, i, 10, 2, 0, PANEL_COLOURS[2], 6, 5, 4211, 0, 0, 0x600000, 4002, 0, 0, 0x2080c0, 4000, 0,
				33, 1, 0, i, 4000, 0, 2101, 0));
		}

		code.addAll(Arrays.asList(3, "", 33, 0, 2112, 0, 21, 0));
		return DefinitionEncoder.script("item search", 3, code.toArray());
	}

	/**
	 * A list row's client script (its arguments the row's square, its text and its place): past
	 * the count op's count the square takes the panel's colour and the text is emptied; else the
	 * text is the name op's (friends and ignores push a previous name after it, dropped) and the
	 * colour code leaves the square's colour.
	 */
	static byte[] listRow(String name, int background, int countOp, int nameOp, boolean previousName, Object... colour)
	{
		Object[] head = {33, 2, countOp, 0, 9, 7, 0, background, 33, 0, 2101, 0, 3, "", 33, 1, 2112, 0, 21, 0, 33, 2, nameOp, 0, 39, 0, 33, 1, 2112, 0};
		Object[] tail = {33, 0, 2101, 0, 21, 0};
		List<Object> code = new ArrayList<>(Arrays.asList(head));
		code.subList(24, previousName ? 24 : 26).clear();
		code.addAll(Arrays.asList(colour));
		code.addAll(Arrays.asList(tail));
		return DefinitionEncoder.script(name, 3, code.toArray());
	}

	/**
	 * A list panel, interface group: the layer; its background, whose every-frame listener runs
	 * the sort script (none for -1); the head components; then LIST_ROWS rows of a square and a
	 * text, whose square's every-frame listener runs the row script, the text's option Remove
	 * the remove script (none for -1).
	 */
	static byte[][] listPanel(int group, int sort, int row, int remove, byte[]... head)
	{
		byte[][] panel = new byte[2 + head.length + 2 * LIST_ROWS][];
		panel[0] = DefinitionEncoder.component(0, 0, 0, 0, 231, 290, -1, DefinitionEncoder.layer(), "");
		panel[1] = DefinitionEncoder.component(3, 0, 0, 0, 231, 290, 0, DefinitionEncoder.rectangle(PANEL_COLOURS[group - 1]), "");
		panel[1] = sort < 0 ? panel[1] : DefinitionEncoder.listener(panel[1], 9, sort);
		System.arraycopy(head, 0, panel, 2, head.length);
		for (int i = 0; i < LIST_ROWS; i++)
		{
			int square = 2 + head.length + 2 * i;
			panel[square] = DefinitionEncoder.listener(DefinitionEncoder.component(3, 0, 8, 34 + 28 * i, 215, 24, 0, DefinitionEncoder.rectangle(PANEL_COLOURS[group - 1]), ""),
				9, row, group << 16 | square, group << 16 | square + 1, i);
			panel[square + 1] = remove < 0 ? DefinitionEncoder.component(4, 0, 12, 38 + 28 * i, 200, 16, 0, DefinitionEncoder.text(0, "", 0xffffff), "")
				: DefinitionEncoder.listener(DefinitionEncoder.component(4, 0, 12, 38 + 28 * i, 200, 16, 0, DefinitionEncoder.text(0, "", 0xffffff), "", "Remove"), OPTION_LISTENER, remove, EVENT_COMPONENT);
		}

		return panel;
	}

	/**
	 * A name panel's field: typing Enter in it runs the entry script with its id.
	 */
	static byte[] nameField(int entry)
	{
		return DefinitionEncoder.typedListener(DefinitionEncoder.component(12, 0, 8, 8, 215, 18, 0, DefinitionEncoder.textField(0, 0), ""), '\n', entry, EVENT_COMPONENT);
	}

	void put(int archive, int group, String name, byte[]... files)
	{
		archives.computeIfAbsent(archive, id -> new TreeMap<>()).put(group, new Object[] {name, files});
	}

	/**
	 * A group's data: one file as it is; several in one chunk, then each file's length less the
	 * one before it (s32) and the chunk count 1.
	 */
	static byte[] pack(byte[][] files)
	{
		if (files.length == 1)
		{
			return files[0];
		}

		ByteWriter out = new ByteWriter();
		for (byte[] file : files)
		{
			out.bytes(file);
		}

		int previous = 0;
		for (byte[] file : files)
		{
			out.s32(file.length - previous);
			previous = file.length;
		}

		return out.u8(1).toByteArray();
	}

	/**
	 * A sheet of count blank frames of width by height: each frame's pixels (mode 0, all palette
	 * index 0), no stored palette colours, then the sizes and the count at the end.
	 */
	static byte[] sheet(int count, int width, int height)
	{
		ByteWriter out = new ByteWriter();
		for (int i = 0; i < count; i++)
		{
			out.u8(0).bytes(new byte[width * height]);
		}

		out.u16(width).u16(height).u8(0);
		// Every frame's x offset, then every y offset, width and height.
		for (int value : new int[] {0, 0, width, height})
		{
			for (int i = 0; i < count; i++)
			{
				out.u16(value);
			}
		}

		return out.u16(count).toByteArray();
	}

	/**
	 * A sheet of squares of size by size, frame i filled with colours[i] (palette index i + 1).
	 */
	static byte[] dots(int size, int... colours)
	{
		ByteWriter out = new ByteWriter();
		for (int i = 0; i < colours.length; i++)
		{
			byte[] pixels = new byte[size * size];
			Arrays.fill(pixels, (byte) (i + 1));
			out.u8(0).bytes(pixels);
		}

		for (int colour : colours)
		{
			out.u8(colour >> 16).u16(colour);
		}

		out.u16(size).u16(size).u8(colours.length);
		for (int value : new int[] {0, 0, size, size})
		{
			for (int i = 0; i < colours.length; i++)
			{
				out.u16(value);
			}
		}

		return out.u16(colours.length).toByteArray();
	}

	Map<Integer, byte[]> containers()
	{
		Map<Integer, byte[]> out = new HashMap<>();
		ByteWriter master = new ByteWriter();
		for (int archive = 0; archive < ARCHIVES; archive++)
		{
			TreeMap<Integer, Object[]> groups = archives.getOrDefault(archive, new TreeMap<>());
			boolean named = groups.values().stream().anyMatch(g -> g[0] != null);
			ByteWriter ids = new ByteWriter();
			ByteWriter names = new ByteWriter();
			ByteWriter crcs = new ByteWriter();
			ByteWriter versions = new ByteWriter();
			ByteWriter counts = new ByteWriter();
			ByteWriter fileIds = new ByteWriter();
			int last = 0;
			int fileCount = 0;
			for (Map.Entry<Integer, Object[]> entry : groups.entrySet())
			{
				byte[][] files = (byte[][]) entry.getValue()[1];
				byte[] container = container(pack(files));
				out.put((archive << 16) + entry.getKey(), container);
				ids.u16(entry.getKey() - last);
				last = entry.getKey();
				names.s32(hash((String) entry.getValue()[0]));
				crcs.s32(crc(container));
				versions.s32(VERSION);
				counts.u16(files.length);
				// file ids 0, 1, ... as deltas
				for (int file = 0; file < files.length; file++)
				{
					fileIds.u16(file == 0 ? 0 : 1);
				}

				fileCount += files.length;
			}

			ByteWriter table = new ByteWriter().u8(6).s32(VERSION).u8(named ? 1 : 0).u16(groups.size()).bytes(ids.toByteArray());
			table.bytes(named ? names.toByteArray() : new byte[0]).bytes(crcs.toByteArray()).bytes(versions.toByteArray());
			// Each group's file count, its files' ids and, when named, their names "" (hash 0).
			table.bytes(counts.toByteArray()).bytes(fileIds.toByteArray()).bytes(new byte[named ? 4 * fileCount : 0]);
			byte[] container = container(table.toByteArray());
			out.put((255 << 16) + archive, container);
			master.s32(crc(container)).s32(VERSION);
		}

		out.put((255 << 16) + 255, container(master.toByteArray()));
		return out;
	}

	static byte[] container(byte[] data)
	{
		return new ByteWriter().u8(0).s32(data.length).bytes(data).toByteArray();
	}

	static int hash(String name)
	{
		// This is Java's String hash of the lowercased name. The client hashes the name's
		// windows-1252 bytes, so the two agree only while every character is ASCII, as every name
		// here is.
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	static int crc(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}
}
