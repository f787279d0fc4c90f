/*
 * Keeps one TextureEntry per texture definition read from group 0 of an archive and serves their
 * pixel arrays, loading each one on demand from a second archive using the current brightness and
 * state. Every served entry moves to the front of a LinkedQueue. When the budget check finds
 * nothing left, a newly loaded texture evicts the entry at the back, so the queue works as a
 * least-recently-used cache. Brightness changes and the clear methods reset every entry, then
 * rebuild the queue and the budget. Animation passes advance only the entries served since the
 * previous pass.
 */
package unnamed;

import net.runelite.api.IndexDataBase;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

public class TextureLoader implements TextureSource, RSTextureProvider
{
    /**
     * Capacity that the budget is refilled from in the constructor, resetCache and the clear
     * methods; setMaxSize changes it without touching the current budget.
     */
    int maxSize;
    /**
     * Indexed by file id from group 0, so ids with no definition leave null slots; sized by
     * archive.entryMode(0, ...) rather than by the number of ids.
     */
    TextureEntry[] textures;
    /**
     * The most recently served entry is at the front and the eviction candidate at the back;
     * resets replace the queue rather than emptying it.
     */
    LinkedQueue queue = new LinkedQueue();
    /**
     * Remaining load allowance: each new load takes one step off it until the eviction branch is
     * reached.
     */
    int budget = 0;
    /**
     * Passed to loadPixels and asked whether each frame file is ready when progress is measured.
     */
    Archive index;
    /**
     * Passed to loadPixels, so pixel arrays already loaded keep the old value until they are
     * reset.
     */
    double brightness = 1.0;
    /**
     * Passed to loadPixels and tested by isTextureTransparent, isTextureCached and
     * isTextureVisible.
     */
    int state;
    static int instanceCount;

    /**
     * Advances each entry that has a nonzero animationDirection and was served since the last
     * pass, then clears its flag so the entry rests until it is served again; the callback that
     * animate fires is not called here.
     */
    public void updateDirty(int cycle)
    {
        for (int t = 0; t < textures.length; t++)
        {
            TextureEntry entry = textures[t];
            if (null != entry && (entry.animationDirection != 0 && entry.recentlyUsed))
            {
                entry.animate(cycle);
                entry.recentlyUsed = false;
            }
        }
    }

    /**
     * Percentage of all entries' frame files that the index archive reports ready. Example:
     * entries with 2, 3 and 5 file ids, 7 of them ready, give 700 / 10 = 70. With no slots the
     * result is 100; when slots exist but none list files, it is 0. A check of 12 throws inside
     * the try, and the exception is rethrown wrapped.
     */
    public int getLoadPercentage(byte check)
    {
        try
        {
            if (this.textures.length == 0)
            {
                if (check == 12) throw new IllegalStateException();
                return 100;
            }
            else
            {
                int total = 0;
                int loaded = 0;
                TextureEntry[] entries = this.textures;

                // Null slots and entries with null fileIds add nothing to total or loaded.
                for (int e = 0; e < entries.length; e++)
                {
                    if (check == 12) throw new IllegalStateException();
                    TextureEntry entry = entries[e];
                    if (entry != null)
                    {
                        if (check == 12) throw new IllegalStateException();
                        if (null == entry.fileIds)
                        {
                            if (check == 12) throw new IllegalStateException();
                        }
                        else
                        {
                            total += entry.fileIds.length;
                            int[] frameIds = entry.fileIds;

                            for (int k = 0; k < frameIds.length; k++)
                            {
                                if (check == 12) throw new IllegalStateException();
                                int id = frameIds[k];
                                if (this.index.isFileReady(id, (byte) 103))
                                {
                                    loaded++;
                                }
                            }
                        }
                    }
                }

                if (total == 0)
                {
                    return 0;
                }
                else
                {
                    // Integer division truncates, so 2 ready out of 3 reports 66.
                    return loaded * 100 / total;
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.ak(").append(')').toString());
        }
    }

    /**
     * Brightness is stored before the reset so that every reload after it uses the new value; the
     * fixed key is the only one resetCache acts on.
     */
    public void applyBrightness(double brightness)
    {
        try
        {
            this.brightness = brightness;
            resetCache(-598476332);
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.al(").append(')').toString());
        }
    }

    /**
     * A hit moves the entry to the front and returns its existing pixels; a miss asks the entry to
     * load itself. Returns null for an empty slot or when loadPixels reports failure, and then
     * neither the queue nor the budget changes. An out-of-range id throws, and the exception is
     * wrapped.
     */
    @Override
    public int[] loadTextureData(int textureId, byte check)
    {
        try
        {
            TextureEntry entry = textures[textureId];
            if (null != entry)
            {
                if (check == 0) throw new IllegalStateException();
                if (entry.pixels != null)
                {
                    if (check == 0) throw new IllegalStateException();
                    queue.addFirst(entry);
                    // The flag lets the next animation pass advance this texture.
                    entry.recentlyUsed = true;
                    return entry.pixels;
                }

                if (entry.loadPixels(brightness, 560141227 * state, index))
                {
                    if (check == 0) throw new IllegalStateException();
                    // once the budget is used up, the least recently used texture is unloaded
                    if (0 == -173568361 * budget)
                    {
                        if (check == 0) throw new IllegalStateException();
                        TextureEntry oldest = (TextureEntry) queue.removeLast();
                        oldest.reset();
                    }
                    else
                    {
                        // Takes one step off the budget, so repeated loads eventually reach the
                        // eviction branch instead.
                        budget -= -1972317913;
                    }
                    // The new entry goes to the front only after any eviction, so it can never be
                    // the one removed.
                    queue.addFirst(entry);
                    entry.recentlyUsed = true;
                    return entry.pixels;
                }
            }

            return null;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.aj(").append(')').toString());
        }
    }

    /**
     * Returns the entry's averageColor, or 0 for an empty slot; variant is not used.
     */
    @Override
    public int getTextureColor(int textureId, int variant)
    {
        try
        {
            if (textures[textureId] != null)
            {
                return textures[textureId].averageColor;
            }
            else
            {
                return 0;
            }
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.az(").append(')').toString());
        }
    }

    /**
     * There is no null check, so an empty slot throws NullPointerException, which is rethrown
     * wrapped; check is not used.
     */
    @Override
    public boolean isTextureOpaque(int textureId, int check)
    {
        try
        {
            return textures[textureId].opaque;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.af(").append(')').toString());
        }
    }

    /**
     * Returns averageColor, the same value getTextureColor gives, or 0 for an empty slot.
     */
    @Override
    public int getTextureWidth(int textureId)
    {
        if (textures[textureId] != null)
        {
            return textures[textureId].averageColor;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns the opaque flag; an empty slot throws NullPointerException.
     */
    @Override
    public boolean isTextureAnimated(int textureId)
    {
        return textures[textureId].opaque;
    }

    /**
     * Decodes every file of group 0 in archive into a TextureEntry stored at the slot of its id,
     * and keeps indexArchive for later pixel loads. initState runs last and sets maxSize and
     * budget to 128 each, replacing the values derived from the maxSize argument.
     */
    public TextureLoader(Archive archive, Archive indexArchive, int maxSize, double brightness, int state)
    {
        this.state = -1482194560;
        this.index = indexArchive;
        this.maxSize = maxSize * -1853281831;
        this.budget = this.maxSize * -240520449;
        this.brightness = brightness;
        this.state = -447787261 * state;
        // one texture definition per file in group 0
        int[] ids = archive.getCachedEntry(0, -1981512359);
        // With no id list the array is empty, so progress reports 100 and every per-slot loop does
        // nothing.
        if (null != ids)
        {
            int length = ids.length;
            this.textures = new TextureEntry[archive.entryMode(0, -409600127)];

            for (int i = 0; i < length; i++)
            {
                Buffer buffer = new Buffer(archive.getFile(0, ids[i], -838743276));
                textures[ids[i]] = new TextureEntry(buffer);
            }
        }
        else
        {

            this.textures = new TextureEntry[0];
        }

        // Must stay after the assignments above, because it overwrites maxSize and budget.
        initState(archive, indexArchive, maxSize, brightness, state);
    }

    /**
     * Same count as getLoadPercentage, without the check argument or exception wrapping: 100 with
     * no slots, 0 when no files are listed.
     */
    public int getLoadProgress()
    {
        if (this.textures.length == 0)
        {
            return 100;
        }
        else
        {
            int total = 0;
            int loaded = 0;
            TextureEntry[] entries = this.textures;

            for (int e = 0; e < entries.length; e++)
            {
                TextureEntry entry = entries[e];
                if (entry != null)
                {
                    if (null == entry.fileIds)
                    {
                    }
                    else
                    {
                        total += entry.fileIds.length;
                        int[] frameIds = entry.fileIds;

                        for (int k = 0; k < frameIds.length; k++)
                        {
                            int id = frameIds[k];
                            if (this.index.isFileReady(id, (byte) 72))
                            {
                                loaded++;
                            }
                        }
                    }
                }
            }

            if (total == 0)
            {
                return 0;
            }
            else
            {
                return loaded * 100 / total;
            }
        }
    }

    /**
     * Same effect as applyBrightness without the wrapping: stores the value, then discards every
     * loaded pixel array and refills the budget.
     */
    public void setBrightnessValue(double brightness)
    {
        this.brightness = brightness;
        resetCache(-598476332);
    }

    /**
     * Identical to setBrightnessValue.
     */
    public void setBrightnessLevel(double brightness)
    {
        this.brightness = brightness;
        resetCache(-598476332);
    }

    /**
     * Identical to setBrightnessValue.
     */
    public void setBrightnessScale(double brightness)
    {
        this.brightness = brightness;
        resetCache(-598476332);
    }

    /**
     * Same hit, load and eviction path as loadTextureData, without the check argument or wrapping;
     * returns null for an empty slot or a failed load.
     */
    @Override
    public int[] getTexturePalette(int textureId)
    {
        TextureEntry entry = textures[textureId];
        if (null != entry)
        {
            if (entry.pixels != null)
            {
                queue.addFirst(entry);
                entry.recentlyUsed = true;
                return entry.pixels;
            }

            if (entry.loadPixels(brightness, 560141227 * state, index))
            {
                if (0 == -173568361 * budget)
                {
                    TextureEntry oldest = (TextureEntry) queue.removeLast();
                    oldest.reset();
                }
                else
                {
                    budget -= -1972317913;
                }
                queue.addFirst(entry);
                entry.recentlyUsed = true;
                return entry.pixels;
            }
        }

        return null;
    }

    /**
     * Identical to getTexturePalette.
     */
    @Override
    public int[] getTextureFrames(int textureId)
    {
        TextureEntry entry = textures[textureId];
        if (null != entry)
        {
            if (entry.pixels != null)
            {
                queue.addFirst(entry);
                entry.recentlyUsed = true;
                return entry.pixels;
            }

            if (entry.loadPixels(brightness, 560141227 * state, index))
            {
                if (0 == -173568361 * budget)
                {
                    TextureEntry oldest = (TextureEntry) queue.removeLast();
                    oldest.reset();
                }
                else
                {
                    budget -= -1972317913;
                }
                queue.addFirst(entry);
                entry.recentlyUsed = true;
                return entry.pixels;
            }
        }

        return null;
    }

    /**
     * Returns averageColor, or 0 for an empty slot.
     */
    @Override
    public int getTextureHeight(int textureId)
    {
        if (textures[textureId] != null)
        {
            return textures[textureId].averageColor;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Returns averageColor, or 0 for an empty slot.
     */
    @Override
    public int getTextureSize(int textureId)
    {
        if (textures[textureId] != null)
        {
            return textures[textureId].averageColor;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Identical to getTexturePalette.
     */
    @Override
    public int[] getTexturePixels(int textureId)
    {
        TextureEntry entry = textures[textureId];
        if (null != entry)
        {
            if (entry.pixels != null)
            {
                queue.addFirst(entry);
                entry.recentlyUsed = true;
                return entry.pixels;
            }

            if (entry.loadPixels(brightness, 560141227 * state, index))
            {
                if (0 == -173568361 * budget)
                {
                    TextureEntry oldest = (TextureEntry) queue.removeLast();
                    oldest.reset();
                }
                else
                {
                    budget -= -1972317913;
                }
                queue.addFirst(entry);
                entry.recentlyUsed = true;
                return entry.pixels;
            }
        }

        return null;
    }

    /**
     * The result depends only on state; textureId is ignored. When the state test passes, a check
     * of 660032097 throws, and the exception is rethrown wrapped.
     */
    @Override
    public boolean isTextureTransparent(int textureId, int check)
    {
        try
        {
            boolean result;
            if (560141227 * state == 64)
            {
                if (check == 660032097) throw new IllegalStateException();
                result = true;
            }
            else
            {
                result = false;
            }
            return result;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.aa(").append(')').toString());
        }
    }

    /**
     * Resets each non-null entry, then installs a new queue and refills the budget from maxSize;
     * brightness and state are kept.
     */
    public void clearTextures()
    {
        for (int i = 0; i < this.textures.length; i++)
        {
            if (this.textures[i] != null)
            {
                this.textures[i].reset();
            }
        }

        this.queue = new LinkedQueue();
        this.budget = this.maxSize * -240520449;
    }

    /**
     * Same state test as isTextureTransparent; textureId is ignored.
     */
    @Override
    public boolean isTextureCached(int textureId)
    {
        return 560141227 * state == 64;
    }

    /**
     * With check -89858524, advances the served animated entries and clears their flags, then
     * calls checkTextures. With any other check, the first iteration calls checkTextures and
     * returns before any entry is animated. With no slots the loop is skipped, so checkTextures
     * runs in every normal return.
     */
    public void animate(int cycle, int check)
    {
        try
        {
            for (int t = 0; t < textures.length; t++)
            {
                if (check != -89858524)
                {
                    checkTextures(cycle);
                    return;
                }

                TextureEntry entry = textures[t];
                if (null != entry)
                {
                    if (check != -89858524) throw new IllegalStateException();
                    if (entry.animationDirection != 0 && entry.recentlyUsed)
                    {
                        entry.animate(cycle);
                        entry.recentlyUsed = false;
                    }
                }
            }

            checkTextures(cycle);
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.ab(").append(')').toString());
        }
    }

    /**
     * Returns the opaque flag; an empty slot throws NullPointerException.
     */
    @Override
    public boolean isTextureReady(int textureId)
    {
        return textures[textureId].opaque;
    }

    /**
     * Returns the opaque flag; an empty slot throws NullPointerException.
     */
    @Override
    public boolean isTextureDirty(int textureId)
    {
        return textures[textureId].opaque;
    }

    /**
     * Same state test as isTextureTransparent; textureId is ignored.
     */
    @Override
    public boolean isTextureVisible(int textureId)
    {
        return 560141227 * state == 64;
    }

    /**
     * Returns averageColor, or 0 for an empty slot.
     */
    @Override
    public int getTextureLoadState(int textureId)
    {
        if (textures[textureId] != null)
        {
            return textures[textureId].averageColor;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Identical to clearTextures.
     */
    public void flushCache()
    {
        for (int i = 0; i < this.textures.length; i++)
        {
            if (this.textures[i] != null)
            {
                this.textures[i].reset();
            }
        }

        this.queue = new LinkedQueue();
        this.budget = this.maxSize * -240520449;
    }

    /**
     * Identical to updateDirty.
     */
    public void updateDirtyTextures(int cycle)
    {
        for (int t = 0; t < textures.length; t++)
        {
            TextureEntry entry = textures[t];
            if (null != entry && (entry.animationDirection != 0 && entry.recentlyUsed))
            {
                entry.animate(cycle);
                entry.recentlyUsed = false;
            }
        }
    }

    /**
     * Only key -598476332 resets anything; any other key returns before the first slot is reset,
     * leaving the queue and budget as they were. With no slots the loop is skipped, so the queue
     * and budget are rebuilt whatever the key.
     */
    public void resetCache(int key)
    {
        try
        {
            for (int t = 0; t < textures.length; t++)
            {
                if (key != -598476332)
                {
                    return;
                }
                else if (textures[t] != null)
                {
                    if (key != -598476332) return;
                    textures[t].reset();
                }
            }

            queue = new LinkedQueue();
            budget = maxSize * -240520449;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.at(").append(')').toString());
        }
    }

    /**
     * Same effect as updateDirty, with the two conditions tested one after the other.
     */
    public void updateDirtyEntries(int cycle)
    {
        for (int t = 0; t < textures.length; t++)
        {
            TextureEntry entry = textures[t];
            if (null != entry && entry.animationDirection != 0)
            {
                if (entry.recentlyUsed)
                {
                    entry.animate(cycle);
                    entry.recentlyUsed = false;
                }
            }
        }
    }

    /**
     * Identical to clearTextures.
     */
    public void clearCache()
    {
        for (int i = 0; i < this.textures.length; i++)
        {
            if (this.textures[i] != null)
            {
                this.textures[i].reset();
            }
        }

        this.queue = new LinkedQueue();
        this.budget = this.maxSize * -240520449;
    }

    /**
     * Returns the opaque flag; an empty slot throws NullPointerException.
     */
    @Override
    public boolean isOpaque(int textureId)
    {
        return textures[textureId].opaque;
    }

    /**
     * Draws a vertical scrollbar at x, y: the first two UrlRequest.chunks images at the top and
     * bottom, each 16 pixels high, the track between them, and a thumb sized by height / max.
     * Example: height 200, max 1000 gives a thumb of 200 * 168 / 1000 = 33. Then value 400 gives
     * an offset of (168 - 33) * 400 / 800 = 67. max must be greater than height, since the offset
     * divides by their difference.
     */
    static final void drawScrollbar(int x, int y, int value, int height, int max, int flag)
    {
        try
        {
            UrlRequest.chunks[0].drawTransparent(x, y);
            UrlRequest.chunks[1].drawTransparent(x, height + y - 16);
            Rasterizer.fillRectangle(x, 16 + y, 16, height - 32, -819092385 * client.scrollbarTrackColor);
            int thumb = height * (height - 32) / max;
            // A thumb computed under 8 pixels is raised to 8. For example, height 100 and max 2000
            // give 100 * 68 / 2000 = 3, which is drawn as 8. A flag of -1490857096 or more throws
            // here instead.
            if (thumb < 8)
            {
                if (flag >= -1490857096) throw new IllegalStateException();
                thumb = 8;
            }

            // The clamped thumb is used here, so when value equals max - height the thumb ends
            // exactly where the bottom image begins.
            int thumbOffset = (height - 32 - thumb) * value / (max - height);
            Rasterizer.fillRectangle(x, y + 16 + thumbOffset, 16, thumb, client.scrollbarThumbColor * 1838715027);
            // Two highlight columns on the left and two highlight rows on top, then two shadow
            // columns on the right and two shadow rows at the bottom, give the thumb a raised
            // bevel.
            Rasterizer.drawVerticalLine(x, y + 16 + thumbOffset, thumb, -835672749 * client.scrollbarHighlightColor);
            Rasterizer.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumb, client.scrollbarHighlightColor * -835672749);
            Rasterizer.drawHorizontalLine(x, y + 16 + thumbOffset, 16, -835672749 * client.scrollbarHighlightColor);
            Rasterizer.drawHorizontalLine(x, y + 17 + thumbOffset, 16, -835672749 * client.scrollbarHighlightColor);
            Rasterizer.drawVerticalLine(x + 15, y + 16 + thumbOffset, thumb, 1152384791 * client.scrollbarShadowColor);
            Rasterizer.drawVerticalLine(x + 14, y + 17 + thumbOffset, thumb - 1, client.scrollbarShadowColor * 1152384791);
            Rasterizer.drawHorizontalLine(x, y + 15 + thumbOffset + thumb, 16, client.scrollbarShadowColor * 1152384791);
            Rasterizer.drawHorizontalLine(x + 1, y + 14 + thumbOffset + thumb, 15, client.scrollbarShadowColor * 1152384791);
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.ne(").append(')').toString());
        }
    }

    /**
     * Ignores its arguments and sets maxSize and budget to 128 each.
     */
    public void initState(IndexDataBase archive, IndexDataBase indexArchive, int maxSize, double brightness, int state)
    {
        setMaxSize(128);
        setSize(128);
    }

    /**
     * Ignores its argument and fires drawAboveOverheads on the callbacks of the client held in
     * NamedEntry.clientRef.
     */
    public void checkTextures(int i)
    {
        ((RSClient)NamedEntry.clientRef).getCallbacks().drawAboveOverheads();
    }

    /**
     * Returns the backing TextureEntry array itself, so a caller's changes show up in this loader,
     * and storing an element of another RSTexture type throws ArrayStoreException.
     */
    public RSTexture[] getTextures()
    {
        return textures;
    }

    /**
     * Changes only the capacity; the current budget keeps its value until the next reset.
     */
    public void setMaxSize(int i)
    {
        maxSize = -1853281831 * i;
    }

    /**
     * Overwrites the remaining budget directly, as i multiples of the step that each load
     * subtracts; the queue is left as it is.
     */
    public void setSize(int i)
    {
        budget = i * -1972317913;
    }

    public double getBrightness()
    {
        return brightness;
    }

    /**
     * Goes through applyBrightness, so it also discards every loaded pixel array.
     */
    public void setBrightness(double d)
    {
        applyBrightness(d);
    }

    /**
     * The fixed check of 116 never matches the throwing value 0.
     */
    public int[] load(int i)
    {
        return loadTextureData(i, (byte) 116);
    }

    /**
     * Returns averageColor, or 0 for an empty slot.
     */
    public int getDefaultColor(int i)
    {
        return getTextureColor(i, 238689618);
    }
}
