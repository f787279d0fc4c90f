/*
 * Decodes sprite-sheet bytes from an Archive into static staging fields, then builds either Sprite
 * objects whose int pixels are looked up in the palette or CacheEntry2 objects that keep the byte
 * indices and the palette array itself. A decoder fills offsetX, offsetY, widths, heights,
 * spriteCount and canvasWidth here, the canvas height in MenuActionSender.pendingCount, the
 * palette in UrlRequest.sharedBuffer and one index array per sprite in CacheIndex.pixelData. The
 * builders read those fields and then set them all to null, so each successful decode supplies
 * data for one build. Load methods such as loadSprites pair the two steps and return null when the
 * archive yields no data.
 */
package unnamed;

public class SpriteLoader {

    /**
     * offsetX, offsetY, widths and heights are indexed by sprite number and hold unsigned shorts
     * read directly from the data; each builder here sets them back to null.
     */
    public static int[] offsetX;
    /**
     * Holds the sheet's canvas width multiplied by a fixed constant; builders read it back through
     * another constant instead of using it directly.
     */
    static int canvasWidth;
    public static int[] widths;
    public static int[] offsetY;
    /**
     * Stored scaled; every allocation and loop uses spriteCount * 1658667547 as the number of
     * sprites.
     */
    static int spriteCount;
    public static int[] heights;
    public static final int BIT_30 = 1073741824;

    /**
     * Returns null when loadSpriteSheet reports failure; otherwise builds from what
     * that call staged.
     */
    public static CacheEntry2[] loadIndexedSprites(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        return takeIndexedSprites();
    }

    public static CacheEntry2[] loadIndexedSpritesArchive(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        return takeIndexedSprites();
    }

    /**
     * Builds one CacheEntry2 from staged sprite 0 only; any further sprites in the sheet are
     * discarded when staging is cleared. The entry holds the palette and the byte index array by
     * reference, without resolving colours.
     */
    static CacheEntry2 decodeIndexedSprite(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        CacheEntry2 sprite = new CacheEntry2();
        sprite.canvasWidth = 1129412543 * canvasWidth;
        sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
        sprite.offsetX = offsetX[0];
        sprite.offsetY = offsetY[0];
        sprite.width = widths[0];
        sprite.height = heights[0];
        sprite.palette = UrlRequest.sharedBuffer;
        sprite.pixels = CacheIndex.pixelData[0];

        // Clearing the static references leaves the returned entry intact, but a later build
        // without a fresh decode then fails with NullPointerException on these arrays.
        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprite;
    }

    /**
     * Decodes into the staging fields without building anything; when the archive returns null it
     * reports false and the previously staged state is left untouched.
     */
    public static boolean loadRawSprites(Archive archive, int group, int file) {
        byte[] data = archive.getFile(group, file, 246876924);
        if (null == data) {
            return false;
        }
        decodeSpriteSheet(data);
        return true;
    }

    /**
     * loadSprites, loadSpritesByGroup, loadSpritesCompact and loadSpritesById take the same steps:
     * decode the file, then resolve every staged sprite to int pixels through takeSprites.
     */
    public static Sprite[] loadSprites(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        return takeSprites();
    }

    public static Sprite[] loadSpritesByGroup(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        return takeSprites();
    }

    /**
     * Any attempt to instantiate throws Error; every member of the class is static.
     */
    SpriteLoader() throws Throwable {
        throw new Error();
    }

    public static Sprite[] loadSpritesCompact(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        return takeSprites();
    }

    /**
     * Resolves only sprite 0 to int colours. For example, a 2 by 3 sprite gives 6 pixels, each
     * byte masked with 0xFF before the palette lookup, so a stored byte of -1 reads palette entry
     * 255.
     */
    public static Sprite decodeSprite(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        Sprite sprite = new Sprite();
        sprite.canvasWidth = canvasWidth * 1129412543;
        sprite.canvasHeight = MenuActionSender.pendingCount * -1228172183;
        sprite.offsetX = offsetX[0];
        sprite.offsetY = offsetY[0];
        sprite.width = widths[0];
        sprite.height = heights[0];

        int pixelCount = sprite.height * sprite.width;
        byte[] pixels = CacheIndex.pixelData[0];
        sprite.pixels = new int[pixelCount];

        // An index at or above the palette size throws ArrayIndexOutOfBoundsException here, and
        // because clearing comes afterwards, the staged arrays stay populated in that case.
        for (int p = 0; p < pixelCount; p++) {
            sprite.pixels[p] = UrlRequest.sharedBuffer[pixels[p] & 0xFF];
        }

        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprite;
    }

    /**
     * Produces the same Sprite as decodeSprite, using identical steps.
     */
    public static Sprite decodeSpriteBuffered(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

        Sprite sprite = new Sprite();
        sprite.canvasWidth = canvasWidth * 1129412543;
        sprite.canvasHeight = MenuActionSender.pendingCount * -1228172183;
        sprite.offsetX = offsetX[0];
        sprite.offsetY = offsetY[0];
        sprite.width = widths[0];
        sprite.height = heights[0];

        int pixelCount = sprite.height * sprite.width;
        byte[] pixels = CacheIndex.pixelData[0];
        sprite.pixels = new int[pixelCount];

        for (int p = 0; p < pixelCount; p++) {
            sprite.pixels[p] = UrlRequest.sharedBuffer[pixels[p] & 0xFF];
        }

        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprite;
    }

    /**
     * Resolves the group and file names to ids only after tryLoadFile succeeds, then passes those
     * ids to FormattedException.loadComponents, which builds the result.
     */
    public static CacheEntry2[] loadSpritesByName(Archive archive, String groupName, String fileName) {
        if (!archive.tryLoadFile(groupName, fileName, 1189634521)) {
            return null;
        }

        int groupId = archive.getGroupId(groupName, (byte) 8);
        int fileId = archive.getFileId(groupId, fileName, -1907820870);
        return FormattedException.loadComponents(archive, groupId, fileId, 1247012397);
    }

    /**
     * Performs the same name lookup and delegation as loadSpritesByName.
     */
    public static CacheEntry2[] loadSpritesByNameAlt(Archive archive, String groupName, String fileName) {
        if (!archive.tryLoadFile(groupName, fileName, 1189634521)) {
            return null;
        }

        int groupId = archive.getGroupId(groupName, (byte) 47);
        int fileId = archive.getFileId(groupId, fileName, -1119808113);
        return FormattedException.loadComponents(archive, groupId, fileId, 1421343260);
    }

    /**
     * Builds a Sprite for every staged index, each with the shared canvas size but its own
     * offsets, size and freshly allocated int pixels. A sheet with a count of zero gives an empty
     * array and still clears the staging.
     */
    static Sprite[] takeSprites() {
        Sprite[] sprites = new Sprite[spriteCount * 1658667547];
        for (int i = 0; i < spriteCount * 1658667547; i++) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.canvasWidth = canvasWidth * 1129412543;
            sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
            sprite.offsetX = offsetX[i];
            sprite.offsetY = offsetY[i];
            sprite.width = widths[i];
            sprite.height = heights[i];
            int pixelCount = sprite.height * sprite.width;
            byte[] pixels = CacheIndex.pixelData[i];

            sprite.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; p++) {
                sprite.pixels[p] = UrlRequest.sharedBuffer[pixels[p] & 0xFF];
            }
        }

        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprites;
    }

    /**
     * Succeeds only if DelayFadeTask.loadArchiveFile reports true, then reads staged sprite 0
     * exactly as decodeIndexedSprite does.
     */
    public static CacheEntry2 decodeIndexedSpriteById(Archive archive, int id) {
        if (!DelayFadeTask.loadArchiveFile(archive, id, 1900219319)) {
            return null;
        } else {
            CacheEntry2 sprite = new CacheEntry2();
            sprite.canvasWidth = canvasWidth * 1129412543;
            sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
            sprite.offsetX = offsetX[0];
            sprite.offsetY = offsetY[0];
            sprite.width = widths[0];
            sprite.height = heights[0];
            sprite.palette = UrlRequest.sharedBuffer;
            sprite.pixels = CacheIndex.pixelData[0];

            offsetX = null;
            offsetY = null;
            widths = null;
            heights = null;
            UrlRequest.sharedBuffer = null;
            CacheIndex.pixelData = (byte[][]) null;

            return sprite;
        }
    }

    /**
     * Every entry references the same palette array and its own byte array from pixelData, with no
     * copying, so changing a palette colour through one entry changes it for all of them.
     */
    static CacheEntry2[] takeIndexedSprites() {
        CacheEntry2[] entries = new CacheEntry2[1658667547 * spriteCount];

        for (int i = 0; i < spriteCount * 1658667547; i++) {
            CacheEntry2 sprite = entries[i] = new CacheEntry2();
            sprite.canvasWidth = canvasWidth * 1129412543;
            sprite.canvasHeight = MenuActionSender.pendingCount * -1228172183;
            sprite.offsetX = offsetX[i];
            sprite.offsetY = offsetY[i];
            sprite.width = widths[i];
            sprite.height = heights[i];
            sprite.palette = UrlRequest.sharedBuffer;
            sprite.pixels = CacheIndex.pixelData[i];
        }

        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return entries;
    }

    public static Sprite[] loadSpritesById(Archive archive, int group, int file) {
        if (!loadSpriteSheet(archive, group, file)) {
            return null;
        }

       return takeSprites();
    }

    /**
     * Returns the single CacheEntry2 produced by OfferWorldComparator.captureMapState once the
     * named file loads, or null if tryLoadFile fails.
     */
    public static CacheEntry2 loadSprite(Archive archive, String groupName, String fileName, int guard) {
        if (!archive.tryLoadFile(groupName, fileName, 1189634521)) {
            return null;
        }

        int groupId = archive.getGroupId(groupName, (byte) -94);
        int fileId = archive.getFileId(groupId, fileName, -148886209);
        return OfferWorldComparator.captureMapState(archive, groupId, fileId, -2133022412);
    }

    /**
     * Gives the same result as takeSprites for the same staged data.
     */
    static Sprite[] takeSpritesLarge() {
        Sprite[] sprites = new Sprite[spriteCount * 1658667547];

        for (int i = 0; i < spriteCount * 1658667547; i++) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.canvasWidth = canvasWidth * 1129412543;
            sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
            sprite.offsetX = offsetX[i];
            sprite.offsetY = offsetY[i];
            sprite.width = widths[i];
            sprite.height = heights[i];
            int pixelCount = sprite.height * sprite.width;
            byte[] pixels = CacheIndex.pixelData[i];

            sprite.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; p++) {
                sprite.pixels[p] = UrlRequest.sharedBuffer[pixels[p] & 0xFF];
            }
        }

        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprites;
    }

    /**
     * Gives the same result as takeSprites for the same staged data, and clears staging the same
     * way.
     */
    static Sprite[] takeSpritesBuffered() {
        Sprite[] sprites = new Sprite[spriteCount * 1658667547];
        for (int i = 0; i < spriteCount * 1658667547; i++) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.canvasWidth = canvasWidth * 1129412543;
            sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
            sprite.offsetX = offsetX[i];
            sprite.offsetY = offsetY[i];
            sprite.width = widths[i];
            sprite.height = heights[i];
            int pixelCount = sprite.height * sprite.width;
            byte[] pixels = CacheIndex.pixelData[i];

            sprite.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; p++) {
                sprite.pixels[p] = UrlRequest.sharedBuffer[pixels[p] & 0xFF];
            }
        }

        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprites;
    }

    /**
     * Reads the count at an offset derived from data.length - 2. It then reads, from an offset
     * derived from data.length - 7 - spriteCount * 384438488, the canvas width, canvas height and
     * palette size byte, followed by the four per-sprite short arrays in order.
     */
    static void decodeSpriteSheet(byte[] data) {
        Buffer buffer = new Buffer(data);
        buffer.position = 1515618731 * (data.length - 2);
        spriteCount = buffer.readUnsignedShort(-1757102564) * 12437523;
        offsetX = new int[spriteCount * 1658667547];
        offsetY = new int[spriteCount * 1658667547];
        widths = new int[spriteCount * 1658667547];
        heights = new int[1658667547 * spriteCount];

        CacheIndex.pixelData = new byte[spriteCount * 1658667547][];
        buffer.position = 1515618731 * (data.length - 7 - spriteCount * 384438488);
        canvasWidth = buffer.readUnsignedShort(-1935068150) * -441550785;
        MenuActionSender.pendingCount = buffer.readUnsignedShort(2089189506) * -1660732455;
        // Adding one to the byte gives 1 to 256 palette slots; for example, a stored 255 gives 256
        // slots, which covers every index that pixels[p] & 0xFF can produce.
        int paletteSize = (buffer.readUnsignedByte(-1081624928) & 0xFF) + 1;

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            offsetX[j] = buffer.readUnsignedShort(-697889235);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            offsetY[j] = buffer.readUnsignedShort(1810559042);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            widths[j] = buffer.readUnsignedShort(-284167352);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            heights[j] = buffer.readUnsignedShort(-942150606);
        }

        // This offset expression is three bytes per entry, for paletteSize - 1 entries, less than
        // the header's, matching the loop below, which reads from slot 1 onward.
        buffer.position = (data.length - 7 - spriteCount * 384438488 - (paletteSize - 1) * 3) * 1515618731;

        UrlRequest.sharedBuffer = new int[paletteSize];

        // Palette entry 0 is left unset; a stored colour of 0 becomes 1
        for (int j = 1; j < paletteSize; j++) {
            UrlRequest.sharedBuffer[j] = buffer.readMedium(-18514);
            // After this check, colour 0 occurs only in slot 0, so a resolved pixel of 0 can only
            // come from index 0.
            if (0 == UrlRequest.sharedBuffer[j]) {
                UrlRequest.sharedBuffer[j] = 1;
            }
        }

        // Pixel blocks are read from the start of the data, one per sprite in staging order, each
        // led by its mode byte.
        buffer.position = 0;
        for (int j = 0; j < 1658667547 * spriteCount; j++) {
            int width = widths[j];
            int height = heights[j];
            int area = height * width;
            byte[] pixels = new byte[area];
            CacheIndex.pixelData[j] = pixels;
            // Mode 0 stores pixels row by row, mode 1 column by column
            int mode = buffer.readUnsignedByte(-1339575780);
            // Any mode other than 0 or 1 reads no pixel bytes and leaves that sprite's indices all
            // 0.
            if (0 == mode) {
                for (int k = 0; k < area; k++) {
                    pixels[k] = buffer.readByte(17988981);
                }
            } else if (1 == mode) {
                // For example, with mode 1, width 2 and height 3, successive bytes land at indices
                // 0, 2 and 4, then 1, 3 and 5.
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        pixels[y * width + x] = buffer.readByte(17988981);
                    }
                }
            }
        }
    }

    /**
     * When getFile gives null, this returns false without touching the staged state; when it
     * returns true, the staging fields describe this file and are ready for one build.
     */
    public static boolean loadSpriteSheet(Archive archive, int group, int file) {
        byte[] data = archive.getFile(group, file, -837570210);
        if (null == data) {
            return false;
        }
        decodeSpriteSheet(data);
        return true;
    }

    /**
     * Works like loadSpriteSheet, but fetches the data with archive.takeGroup using only a file
     * id.
     */
    static boolean loadSpriteSheetById(Archive archive, int file) {
        byte[] data = archive.takeGroup(file, (byte) -62);
        if (data == null) {
            return false;
        }
        decodeSpriteSheet(data);
        return true;
    }

    /**
     * Decodes the same layout with the same steps as decodeSpriteSheet and fills the same staging
     * fields.
     */
    static void decodeSpriteSheetLegacy(byte[] data) {
        Buffer buffer = new Buffer(data);
        buffer.position = 1515618731 * (data.length - 2);
        spriteCount = buffer.readUnsignedShort(-1667345856) * 12437523;
        offsetX = new int[1658667547 * spriteCount];
        offsetY = new int[spriteCount * 1658667547];
        widths = new int[spriteCount * 1658667547];
        heights = new int[spriteCount * 1658667547];
        CacheIndex.pixelData = new byte[spriteCount * 1658667547][];
        buffer.position = 1515618731 * (data.length - 7 - spriteCount * 384438488);
        canvasWidth = buffer.readUnsignedShort(-1676224409) * -441550785;
        MenuActionSender.pendingCount = buffer.readUnsignedShort(-586351479) * -1660732455;

        int paletteSize = (buffer.readUnsignedByte(-844399460) & 0xFF) + 1;

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            offsetX[j] = buffer.readUnsignedShort(-1199567779);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            offsetY[j] = buffer.readUnsignedShort(1950079171);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            widths[j] = buffer.readUnsignedShort(-850162004);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            heights[j] = buffer.readUnsignedShort(-110252388);
        }

        buffer.position = (data.length - 7 - spriteCount * 384438488 - (paletteSize - 1) * 3) * 1515618731;

        UrlRequest.sharedBuffer = new int[paletteSize];
        // Palette entry 0 is left unset; a stored colour of 0 becomes 1
        for (int j = 1; j < paletteSize; j++) {
            UrlRequest.sharedBuffer[j] = buffer.readMedium(-8209);
            if (0 == UrlRequest.sharedBuffer[j]) {
                UrlRequest.sharedBuffer[j] = 1;
            }
        }

        // Resetting to 0 matters because the header reads above left the position near the end of
        // the data.
        buffer.position = 0;

        for (int j = 0; j < 1658667547 * spriteCount; j++) {
            int width = widths[j];
            int height = heights[j];
            int area = height * width;
            byte[] pixels = new byte[area];
            CacheIndex.pixelData[j] = pixels;
            // Mode 0 stores pixels row by row, mode 1 column by column
            int mode = buffer.readUnsignedByte(1665495718);
            // A sprite with zero width or height has area 0, so in either mode only its mode byte
            // is consumed.
            if (0 == mode) {
                for (int k = 0; k < area; k++) {
                    pixels[k] = buffer.readByte(17988981);
                }
            } else if (1 == mode) {
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        pixels[y * width + x] = buffer.readByte(17988981);
                    }
                }
            }
        }

    }

    /**
     * Decodes the same layout with the same steps as decodeSpriteSheet and fills the same staging
     * fields.
     */
    static void decodeSpriteSheetV2(byte[] data) {
        Buffer buffer = new Buffer(data);
        buffer.position = 1515618731 * (data.length - 2);
        spriteCount = buffer.readUnsignedShort(1552416132) * 12437523;
        offsetX = new int[spriteCount * 1658667547];
        offsetY = new int[spriteCount * 1658667547];
        widths = new int[spriteCount * 1658667547];
        heights = new int[spriteCount * 1658667547];
        CacheIndex.pixelData = new byte[spriteCount * 1658667547][];
        buffer.position = 1515618731 * (data.length - 7 - spriteCount * 384438488);
        canvasWidth = buffer.readUnsignedShort(1026382447) * -441550785;
        MenuActionSender.pendingCount = buffer.readUnsignedShort(1842568629) * -1660732455;
        int paletteSize = (buffer.readUnsignedByte(-286593539) & 0xFF) + 1;

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            offsetX[j] = buffer.readUnsignedShort(1927858011);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            offsetY[j] = buffer.readUnsignedShort(-1291826383);
        }

        for (int j = 0; j < 1658667547 * spriteCount; j++) {
            widths[j] = buffer.readUnsignedShort(-507020721);
        }

        for (int j = 0; j < spriteCount * 1658667547; j++) {
            heights[j] = buffer.readUnsignedShort(-681860443);
        }

        buffer.position = (data.length - 7 - spriteCount * 384438488 - (paletteSize - 1) * 3) * 1515618731;
        UrlRequest.sharedBuffer = new int[paletteSize];

        // Palette entry 0 is left unset; a stored colour of 0 becomes 1
        for (int j = 1; j < paletteSize; j++) {
            UrlRequest.sharedBuffer[j] = buffer.readMedium(-12086);
            if (0 == UrlRequest.sharedBuffer[j]) {
                UrlRequest.sharedBuffer[j] = 1;
            }
        }

        // As in the other decoders, pixel blocks start at position 0, not where the palette reads
        // stopped.
        buffer.position = 0;

        for (int j = 0; j < 1658667547 * spriteCount; j++) {
            int width = widths[j];
            int height = heights[j];
            int area = height * width;
            byte[] pixels = new byte[area];
            CacheIndex.pixelData[j] = pixels;
            // Mode 0 stores pixels row by row, mode 1 column by column
            int mode = buffer.readUnsignedByte(190071779);
            if (0 == mode) {
                for (int k = 0; k < area; k++) {
                    pixels[k] = buffer.readByte(17988981);
                }
            } else if (1 == mode) {
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        pixels[y * width + x] = buffer.readByte(17988981);
                    }
                }
            }
        }
    }

    /**
     * Builds Sprites the same way as takeSprites; every stored index must be below the staged
     * palette size, or the lookup throws.
     */
    static Sprite[] takeSpritesCompat() {
        Sprite[] sprites = new Sprite[spriteCount * 1658667547];
        for (int i = 0; i < spriteCount * 1658667547; i++) {
            Sprite sprite = sprites[i] = new Sprite();
            sprite.canvasWidth = canvasWidth * 1129412543;
            sprite.canvasHeight = -1228172183 * MenuActionSender.pendingCount;
            sprite.offsetX = offsetX[i];
            sprite.offsetY = offsetY[i];
            sprite.width = widths[i];
            sprite.height = heights[i];
            int pixelCount = sprite.height * sprite.width;
            byte[] pixels = CacheIndex.pixelData[i];

            sprite.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; p++) {
                sprite.pixels[p] = UrlRequest.sharedBuffer[pixels[p] & 0xFF];
            }
        }

        // This clearing runs only after every sprite has been built, so an exception in the loop
        // above leaves the staging fields populated.
        offsetX = null;
        offsetY = null;
        widths = null;
        heights = null;
        UrlRequest.sharedBuffer = null;
        CacheIndex.pixelData = (byte[][]) null;

        return sprites;
    }

}
