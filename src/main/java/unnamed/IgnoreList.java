/*
 * Keeps a capacity-bounded cache of IgnoreEntry records keyed by Username and fills it from server
 * buffers; it also holds a static routine that draws a text tooltip and marks overlapped root
 * widgets for redraw. The two readers parse the same record stream. A flag byte of 4 removes a
 * name through CompareCondition.sharedState, and any other value adds or renames an entry, merging
 * one stored under the previous name. New entries take the list size before insertion as their
 * rank, and no pending queue or flush step follows a batch.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class IgnoreList extends NodeCache implements RSIgnoreList {
    /**
     * Mirrors the literal 1 the readers mask out of the flag byte.
     */
    static final int flagOne = 1;
    /**
     * Passed to every Username the readers build, so parsed names and lookups in containsIgnored
     * are constructed the same way.
     */
    final LoginType archive;
    /**
     * Mirrors the literal 4 the readers compare the whole flag byte with to select a removal
     * record.
     */
    static final int flagFour = 4;
    /**
     * Same limit as the 400 given to the base cache and checked before each insertion.
     */
    static final int capacity = 400;

    /**
     * Draws text in a padded box near the top-left corner when client.tooltipVisible is set, then
     * either refreshes part of the sprite cache (fullRedraw) or marks the root widgets under the
     * text as dirty. A guard of 3053 makes it return or throw partway, and any RuntimeException is
     * rethrown wrapped with the tag rw.jg.
     */
    static final void drawTooltip(String text, boolean fullRedraw, short guard) {
        try {
            if(!client.tooltipVisible) {
                return;
            }

            // Example: text 100 pixels wide on two lines gives width 100 and height 26, so the box
            // spans x 6 to 114 and y 6 to 40, with the text area starting at (10, 10).
            int padding = 4;
            int x = 6 + padding;
            int y = 6 + padding;
            int width = FontRenderer.instance.measureWidth(text, 250);
            // Height allows 13 pixels for each line that lineCount reports.
            int height = FontRenderer.instance.lineCount(text, 250) * 13;
            // The box is filled with colour 0 and outlined with 16777215, and the text is then
            // drawn in 16777215 inside it.
            Rasterizer.fillRectangle(x - padding, y - padding, width + padding + padding, height + padding + padding, 0);
            Rasterizer.drawRect(x - padding, y - padding, width + padding + padding, height + padding + padding, 16777215);
            FontRenderer.instance.drawLines(text, x, y, width, height, 16777215, -1, 1, 1, 0);
            SlotTable.flagOverlapping(x - padding, y - padding, width + padding + padding, height + padding + padding, -1721653102);
            // The full-redraw path skips the widget scan entirely.
            if(fullRedraw) {
                if(guard == 3053) {
                    return;
                }

                WorldMapSpriteImage.spriteCache.fillRect(0, 0, -1822999561);
            } else {
                int rectX = x;
                int rectY = y;
                int rectWidth = width;
                int rectHeight = height;

                // flag every rectangle that the tooltip box overlaps
                for(int index = 0; index < -1213585137 * client.rootWidgetCount; ++index) {
                    // Overlap is tested against the text area without its padding: with the
                    // example above, a widget at x 105 and width 20 intersects the span 10 to 110
                    // horizontally, while one starting at x 110 does not.
                    if(client.rootWidgetWidths[index] + client.rootWidgetXs[index] > rectX) {
                        if(guard == 3053) {
                            return;
                        }

                        if(client.rootWidgetXs[index] < rectX + rectWidth) {
                            if(guard == 3053) {
                                throw new IllegalStateException();
                            }

                            if(client.rootWidgetYs[index] + client.rootWidgetHeights[index] > rectY) {
                                if(guard == 3053) {
                                    return;
                                }

                                if(client.rootWidgetYs[index] < rectY + rectHeight) {
                                    if(guard == 3053) {
                                        throw new IllegalStateException();
                                    }

                                    client.rootWidgetDirty[index] = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rw.jg(" + ')');
        }
    }

    /**
     * Every element hook of this class creates an IgnoreEntry, matching the IgnoreEntry casts in
     * the readers; only this one wraps a failure, with the tag rw.ak.
     */
    @Override
    SocialEntry createNode(byte guard) {
        try {
            return new IgnoreEntry();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rw.ak(" + ')');
        }
    }

    /**
     * Guarded reader: unless the guard is below -976908909, the loop throws on its first record,
     * and failures are wrapped with the tag rw.aj. Apart from that it treats records the same way
     * readIgnoreList does.
     */
    public void readIgnoreUpdates(Buffer buffer, int end, int guard) {
        try {
            while (buffer.position * 88109315 < end) {
                if(guard >= -976908909) {
                    throw new IllegalStateException();
                }

                int flags = buffer.readUnsignedByte(1353825246);
                // A removal record carries just one name, which must have a lookup key; the
                // removal goes through CompareCondition.sharedState using the value of
                // getOriginalName rather than through this cache directly.
                if(flags == 4) {
                    Username username = new Username(buffer.readString((byte) -1), this.archive);
                    if(!username.hasLookupKeyChecked(-977528300)) {
                        if(guard >= -976908909) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException();
                    }

                    CompareCondition.sharedState.removeIgnoreEntry(username.getOriginalName(-1367820920), false, 1857780506);
                } else {
                    boolean previousFlag;
                    if((flags & 1) != 0) {
                        if(guard >= -976908909) {
                            return;
                        }

                        previousFlag = true;
                    } else {
                        previousFlag = false;
                    }

                    // bit 0: the second name may already hold an entry to merge
                    boolean renamed = previousFlag;
                    Username current = new Username(buffer.readString((byte) -1), this.archive);
                    Username previous = new Username(buffer.readString((byte) -1), this.archive);
                    // A third string follows the two names and is discarded, but it still has to
                    // be consumed so the next record starts in the right place.
                    buffer.readString((byte) -1);
                    if(!current.hasLookupKeyChecked(1353048902)) {
                        if(guard >= -976908909) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException();
                    }

                    // Same merge as the friend list: a distinct entry under the previous name is
                    // removed if the current name already has one, otherwise it is reused and
                    // passed to updateNode with both names.
                    IgnoreEntry entry = (IgnoreEntry) this.getNode(current, 263805685);
                    if(renamed) {
                        IgnoreEntry previousEntry = (IgnoreEntry) this.getNode(previous, -556100291);
                        if(previousEntry != null) {
                            if(guard >= -976908909) {
                                throw new IllegalStateException();
                            }

                            if(previousEntry != entry) {
                                if(entry != null) {
                                    this.removeNode(previousEntry, (byte) 37);
                                } else {
                                    entry = previousEntry;
                                }
                            }
                        }
                    }

                    if(entry != null) {
                        this.updateNode(entry, current, previous, 262388282);
                    } else if(this.size(1244630046) < 400) {
                        if(guard >= -976908909) {
                            throw new IllegalStateException();
                        }

                        int count = this.size(-1105634523);
                        IgnoreEntry added = (IgnoreEntry) this.insertNode(current, previous, -1623987402);
                        added.rank = count * 163829465;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rw.aj(" + ')');
        }
    }

    @Override
    SocialEntry createDefaultNode() {
        return new IgnoreEntry();
    }

    /**
     * True when the name, or a previous name of an entry, is on the list. The guard is passed on
     * to findNode, which does not read it.
     */
    boolean containsIgnored(Username username, byte guard) {
        return this.findNode(username, guard) != null;
    }

    /**
     * Sizes the base cache to 400 entries; no other state needs setting up before the readers run.
     */
    public IgnoreList(LoginType archive) {
        super(400);
        this.archive = archive;
    }

    @Override
    SocialEntry createSpareNode() {
        return new IgnoreEntry();
    }

    @Override
    SocialEntry createFallbackNode() {
        return new IgnoreEntry();
    }

    /**
     * Unguarded copy of readIgnoreUpdates with the same record layout and effects; exceptions,
     * such as the IllegalStateException for a name without a lookup key, reach the caller
     * unwrapped after the earlier records have been applied.
     */
    public void readIgnoreList(Buffer buffer, int end) {
        while (buffer.position * 88109315 < end) {
            int flags = buffer.readUnsignedByte(-503182189);
            if(flags == 4) {
                Username username = new Username(buffer.readString((byte) -1), this.archive);
                if(!username.hasLookupKeyChecked(-1008304631)) {
                    throw new IllegalStateException();
                }

                CompareCondition.sharedState.removeIgnoreEntry(username.getOriginalName(-1367820920), false, 1558593305);
            } else {
                boolean previousFlag;
                if((flags & 1) != 0) {
                    previousFlag = true;
                } else {
                    previousFlag = false;
                }

                boolean renamed = previousFlag;
                Username current = new Username(buffer.readString((byte) -1), this.archive);
                Username previous = new Username(buffer.readString((byte) -1), this.archive);
                buffer.readString((byte) -1);
                if(!current.hasLookupKeyChecked(-615387715)) {
                    throw new IllegalStateException();
                }

                IgnoreEntry entry = (IgnoreEntry) this.getNode(current, -2096128268);
                if(renamed) {
                    IgnoreEntry previousEntry = (IgnoreEntry) this.getNode(previous, -814080607);
                    if(previousEntry != null && previousEntry != entry) {
                        if(entry != null) {
                            this.removeNode(previousEntry, (byte) 110);
                        } else {
                            entry = previousEntry;
                        }
                    }
                }

                if(entry != null) {
                    this.updateNode(entry, current, previous, 375523192);
                } else if(this.size(-528108079) < 400) {
                    int count = this.size(1728550616);
                    IgnoreEntry added = (IgnoreEntry) this.insertNode(current, previous, -1623987402);
                    added.rank = count * 163829465;
                }
            }
        }

    }

    /**
     * Each array hook of this class returns an IgnoreEntry array of the requested length;
     * buildNodeArray alone wraps a failure such as a negative size, with the tag rw.al.
     */
    @Override
    SocialEntry[] newNodeArray(int size) {
        return new IgnoreEntry[size];
    }

    @Override
    SocialEntry[] allocateNodeArray(int size) {
        return new IgnoreEntry[size];
    }

    @Override
    SocialEntry[] createNodeArray(int size) {
        return new IgnoreEntry[size];
    }

    @Override
    SocialEntry[] buildNodeArray(int size, int guard) {
        try {
            return new IgnoreEntry[size];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rw.al(" + ')');
        }
    }
}
