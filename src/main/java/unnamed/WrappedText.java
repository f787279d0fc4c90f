/*
 * Keeps editable text as a list of TextCell objects, one per character, and lays it out by writing
 * a pixel x and a row offset into each cell. Every edit, and every setter that changes the font,
 * wrap width, wrap mode, mask, row limit, line height or alignment, ends in a reflow.
 * computeIndexRange widens the touched span to whole rows. The layout pass then breaks rows at
 * newlines and, when the row limit is above one, at the wrap width, placing each row relative to
 * an alignment anchor. Inserts reflow first and then count rows, deleting inserted cells from the
 * end while the row limit is exceeded. Hit testing and caret movement read the stored positions,
 * so they need a font and a prior reflow; several methods repeat others' logic under different
 * names.
 */
package unnamed;

import java.util.ArrayList;

// WrappedText - text editing and layout
// Manages cells/characters with word wrap, alignment, masking (e.g. for passwords),
// row limits, caret movement, hit-testing, and text metrics.
//
// Key domain concepts:
// - Each character is a TextCell with an x position and a row offset
// - Wrap mode 1 breaks rows at spaces, other modes at any character
// - A non-zero mask value measures every character as '*'
// - Horizontal and vertical alignment (start/center/end)
// - Supports selection ranges, insertion/deletion with re-flow
public class WrappedText {

    public static final int ALIGN_LEADING = 1;
    public static final int ALIGN_TRAILING = 2;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Row limit. Above 1 it turns on wrapping through isMultiline; when non-zero, inserts delete
     * inserted characters until getRowCount fits it. Like the other int fields here it is written
     * through one constant factor and read through another, so any new access must use the same
     * pair of factors as the existing ones.
     */
    int maxRows;
    int alignX;
    int alignY;
    /**
     * Row spacing used by the layout pass and the hit tests; content height and row counts use the
     * font's own lineHeight instead. Zero lets the next font that is set supply its value.
     */
    int lineHeight;
    boolean enabled;
    /**
     * One cell per character, in text order. A list index also serves as a caret position: caret i
     * sits after cell i - 1, so valid carets run from 0 to size.
     */
    ArrayList<TextCell> cells;
    /**
     * Value 1 breaks an overflowing row at its last space or newline; any other value breaks just
     * before the cell that overflows.
     */
    int wrapMode;
    /**
     * Non-zero makes measureCellWidth give every non-newline cell the width at charWidths[42]; the
     * stored characters and the text getters are unaffected.
     */
    int maskChar;
    TextSource font;
    /**
     * Pixel width a row may fill before the layout breaks it; the layout and hit tests consult it
     * only when isMultiline holds. The width setters replace values under twice the font line
     * height with Integer.MAX_VALUE.
     */
    int wrapWidth = -456668015;

    /**
     * Codes read by the alignment switches: 0 start, 1 center, 2 end. ALIGN_JUSTIFY (3) reaches
     * the default branch and is laid out like 0.
     */
    static final int ALIGN_CENTER = 1;
    static final int NO_FLAGS = 0;
    static final int ALIGN_RIGHT = 2;
    /**
     * Codes of the '\n' and ' ' literals the layout tests; charWidths[32] is the space width used
     * for tabs and zero-width glyphs.
     */
    static final int NEWLINE_CHAR = 10;
    static final int ALIGN_JUSTIFY = 3;
    static final int EMPTY_MASK = 0;
    static final int SPACE_CHAR = 32;

    // Insert text at current end (used for appending)
    EditResult appendSafely(final String s, final int n) {
        // Inserts at index size, so the text grows at its end; n is the length limit, 0 meaning
        // none, and the row limit still applies.
        return this.insertText(s, this.cells.size(), n, 1265512023);
    }

    public TextCell getCell(final int n, final byte b) {
        try {
            // An index outside 0..size-1 makes ArrayList.get throw; the catch rethrows it through
            // ExceptionWrapper.wrap with a tag naming this method.
            return this.cells.get(n); 
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ak(" + ')');
        }
    }

    TextCell getLastCell(final byte b) {
        try {
            // Returns null for an empty list instead of letting get(-1) throw.
            if (this.cells.size() == 0) {
                if (b != 0) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return this.cells.get(this.cells.size() - 1);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.al(" + ')');
        }
    }

    public boolean isEmpty(final int n) {
        try {
            // The counter becomes 1 only when the list is empty, so the result is true exactly for
            // zero cells.
            int empty = 0;
            check: {
                if (this.cells.size() == 0) {
                    if (n != -781431341) {
                        ++empty;
                        break check;
                    }
                    throw new IllegalStateException();
                }
            }
            return empty != 0;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.aj(" + ')');
        }
    }

    boolean isMultiline(final byte b) {
        try {
            boolean multiline;
            // A limit of 0 or 1 gives false, so such text never wraps at wrapWidth and breaks rows
            // only at newlines.
            if (-1116390161 * this.maxRows > 1) {
                if (b >= 16) {
                    throw new IllegalStateException();
                }
                multiline = true;
            }
            else {
                multiline = false;
            }
            return multiline;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.az(" + ')');
        }
    }

    public int getWrapMode() {
        return -1715301841 * this.wrapMode;
    }

    // Returns full text as String
    public String getString(final int n) {
        // Reads each cell's real character, so masked text comes back unmasked. The builder is
        // presized to the cell count because one char is appended per cell.
        try {
            if (this.isEmpty(1735189805)) {
                if (n <= -798689692) {
                    throw new IllegalStateException();
                }
                return "";
            }
            final StringBuilder sb = new StringBuilder(this.getLength(-1852634093));
            int i = 0;
            while (i < this.getLength(1059014371)) {
                if (n <= -798689692) {
                    throw new IllegalStateException();
                }
                sb.append(this.getCell(i, (byte)90).character);
                ++i;
            }
            return sb.toString();
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.aa(" + ')');
        }
    }

    // Sets wrapping width; widths under two line heights of the font disable wrapping
    public void setCharLimit(int n, final byte b) {
        try {
            if (null != this.font) {
                if (b >= 29) {
                    throw new IllegalStateException();
                }
                // Example: with a font line height of 12, n = 20 is under 24 and becomes
                // Integer.MAX_VALUE, which lineWidth + width can never exceed, so no row
                // overflows.
                if (n < this.font.lineHeight * 2) {
                    if (b >= 29) {
                        throw new IllegalStateException();
                    }
                    n = Integer.MAX_VALUE;
                }
            }
            // Relayout runs only on a real change, since a new width can move every row break.
            if (n != 70421391 * this.wrapWidth) {
                if (b >= 29) {
                    return;
                }
                this.wrapWidth = n * -1690815633;
                this.reflowAll(420183650);
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.at(" + ')');
        }
    }

    public void setAnchor(final int n, final int check) {
        try {
            // Stores the row limit and lays out again, because crossing 1 switches wrapping on or
            // off and every break may move.
            if (-1116390161 * this.maxRows != n) {
                if (check == 799976125) {
                    throw new IllegalStateException();
                }
                this.maxRows = -319720945 * n;
                this.reflowAll(1632548535);
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ab(" + ')');
        }
    }

    // Sets the mask value; a non-zero value measures every character as '*'
    public void setRowCount(final int n, final int check) {
        try {
            // Masking changes the width of nearly every cell, so all rows are laid out again.
            if (689064625 * this.maskChar != n) {
                if (check <= 1374425280) {
                    throw new IllegalStateException();
                }
                this.maskChar = n * 1844952657;
                this.reflowAll(-1298925477);
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ac(" + ')');
        }
    }

    // Sets font and triggers reflow if needed
    public void setSource(final TextSource font, final int n) {
        try {
            // Compares references, so passing the font already set does nothing; a null font
            // clears it without relayout, leaving the old positions in place.
            if (this.font != font) {
                if (n == 1094795520) {
                    throw new IllegalStateException();
                }
                this.font = font;
                if (null != this.font) {
                    if (n == 1094795520) {
                        throw new IllegalStateException();
                    }
                    // Only a lineHeight of 0 adopts the font's line height; a spacing set earlier
                    // is kept.
                    if (0 == 606194281 * this.lineHeight) {
                        this.lineHeight = 1719690713 * this.font.lineHeight;
                    }
                    // Empty text has nothing to position, so the reflow is skipped.
                    if (!this.isEmpty(-490996322)) {
                        if (n == 1094795520) {
                            throw new IllegalStateException();
                        }
                        this.reflowAll(-85321086);
                    }
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ao(" + ')');
        }
    }

    public void setLineWidth(final int n, final int check) {
        try {
            // Stores the wrap mode; switching between word and character breaking needs a full
            // relayout.
            if (n != -1715301841 * this.wrapMode) {
                if (check <= -1095318115) {
                    return;
                }
                this.wrapMode = 2052715727 * n;
                this.reflowAll(1669955645);
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ah(" + ')');
        }
    }

    public boolean setAlignment(final int n, final int vertical, final int check) {
        try {
            // Returns true without relayout only when both alignments already match; otherwise
            // both are stored and the whole text is laid out again, since row x origins and the
            // vertical shift depend on them.
            if (n == 165652517 * this.alignX) {
                if (check != 381440295) {
                    throw new IllegalStateException();
                }
                if (-1941414583 * this.alignY == vertical) {
                    return true;
                }
                if (check != 381440295) {
                    throw new IllegalStateException();
                }
            }
            this.alignX = -1288948819 * n;
            this.alignY = -1215879943 * vertical;
            this.reflowAll(642305346);
            return true;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.av(" + ')');
        }
    }

    public int getVerticalAlign(final byte b) {
        try {
            // Returns the wrap mode, the same value getWrapMode gives.
            return -1715301841 * this.wrapMode;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bt(" + ')');
        }
    }

    public TextRange getRange(final int n, final int end, final int check) {
        try {
            TextRange selection;
            // Equal or out-of-range indices give the empty range (0, 0), and reversed ones are
            // swapped. Example with 8 cells: (5, 2) gives (2, 5) and (3, 9) gives (0, 0). Negative
            // indices are not tested.
            if (end == n) {
                if (check == 2043680579) {
                    throw new IllegalStateException();
                }
                selection = new TextRange(this, 0, 0);
            }
            else if (n > this.cells.size()) {
                selection = new TextRange(this, 0, 0);
            }
            else if (end > this.cells.size()) {
                if (check == 2043680579) {
                    throw new IllegalStateException();
                }
                selection = new TextRange(this, 0, 0);
            }
            else if (end < n) {
                if (check == 2043680579) {
                    throw new IllegalStateException();
                }
                selection = new TextRange(this, end, n);
            }
            else {
                selection = new TextRange(this, n, end);
            }
            return selection;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ap(" + ')');
        }
    }

    // Creates a TextRange object (range between two indices)
    // Normalizes swapped indices, bounds checks
    public TextRange createRange(final int n, final int end) {
        // Example with 6 cells: (4, 1) yields TextRange(1, 4), (2, 7) yields (0, 0), and (3, 3)
        // yields the empty range.
        TextRange selection;
        if (end == n) {
            selection = new TextRange(this, 0, 0);
        }
        else if (n > this.cells.size() || end > this.cells.size()) {
            selection = new TextRange(this, 0, 0);
        }
        else if (end < n) {
            selection = new TextRange(this, end, n);
        }
        else {
            selection = new TextRange(this, n, end);
        }
        return selection;
    }

    // Inserts text at the given index, respecting the length limit (0 = no limit, truncates if exceeding)
    // After insert: reflows layout, removes inserted cells while the row limit is exceeded,
    // returns actual end index and truncation flag
    public EditResult insertText(final String s, final int n, int maxLength, final int check) {
        try {
            // A limit of 0 means no limit. The limit caps the total number of cells, not the count
            // inserted by this call.
            if (maxLength == 0) {
                if (check <= 910389071) {
                    throw new IllegalStateException();
                }
                maxLength = Integer.MAX_VALUE;
            }
            int end = n;
            // Already full: nothing is inserted, a reflow of the empty span at n still runs, and
            // (n, true) is returned.
            if (this.cells.size() >= maxLength) {
                if (check <= 910389071) {
                    throw new IllegalStateException();
                }
                this.reflowRange(n, end, (short)(-7203));
                return new EditResult(end, true);
            }
            // Reserves room once so the adds do not regrow the array; each add at end shifts the
            // later cells right, keeping the inserted text in order.
            this.cells.ensureCapacity(this.cells.size() + s.length());
            int i = 0;
            while (i < s.length()) {
                if (check <= 910389071) {
                    throw new IllegalStateException();
                }
                // Stops once the total reaches maxLength, so a string can be cut partway. Example:
                // 8 cells, limit 10, inserting "abcd" adds only "ab" and, unless the row limit
                // then trims, returns the flag false.
                if (this.cells.size() >= maxLength) {
                    break;
                }
                if (check <= 910389071) {
                    throw new IllegalStateException();
                }
                final TextCell textCell = new TextCell();
                textCell.character = s.charAt(i);
                this.cells.add(end, textCell);
                ++end;
                ++i;
            }
            // Layout must run before counting rows, because getRowCount reads the new row offset
            // of the last cell.
            this.reflowRange(n, end, (short)20903);
            if (-1116390161 * this.maxRows != 0) {
                if (check <= 910389071) {
                    throw new IllegalStateException();
                }
                // Removes inserted cells from the end one at a time, each deleteAt laying out
                // again, until the rows fit or every inserted cell is gone; the returned end then
                // marks the end of what was kept, and the flag is true.
                if (this.getRowCount((byte)103) > -1116390161 * this.maxRows) {
                    if (check <= 910389071) {
                        throw new IllegalStateException();
                    }
                    while (true) {
                        if (n == end) {
                            if (check <= 910389071) {
                                throw new IllegalStateException();
                            }
                        }
                        else {
                            --end;
                            this.deleteAt(end, -1174514141);
                            if (this.getRowCount((byte)41) > -1116390161 * this.maxRows) {
                                continue;
                            }
                            if (check <= 910389071) {
                                throw new IllegalStateException();
                            }
                        }
                        break;
                    }
                    return new EditResult(end, true);
                }
            }
            return new EditResult(end, false);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ax(" + ')');
        }
    }

    EditResult appendText(final String s, final int n, final int check) {
        try {
            // Appends at index size; n is the length limit passed through to insertText.
            return this.insertText(s, this.cells.size(), n, 1690380528);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ay(" + ')');
        }
    }

    // Helper: find end index of current row for given start index
    // Walks until next row break
    int findRowBreak(int i, boolean b) {
        // Returns the last index on i's row, the cell before the first one with a greater row
        // offset. With b true it skips one break and returns the last index of the next row. An i
        // past the end, or no later row, returns size. Example rows 0,0,12,12,24: i = 0 gives 1,
        // with b it gives 3.
        if (i < this.cells.size()) {
            int n = this.cells.get(i).row * 1903280397;
            for (int j = i; j < this.cells.size() - 1; ++j) {
                if (this.cells.get(1 + j).row * 1903280397 > n) {
                    if (!b) {
                        return j;
                    }
                    b = false;
                    n = this.cells.get(1 + j).row * 1903280397;
                }
            }
        }
        return this.cells.size();
    }

    // Clears all cells - used before setting full new content
    void clearCells(final int n) {
        try {
            // Removes cells without relayout; setString lays the text out again through the append
            // that follows.
            this.cells.clear();
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.as(" + ')');
        }
    }

    public void setFont(final TextSource font) {
        // Same as setSource without the extra argument.
        if (this.font != font) {
            this.font = font;
            if (null != this.font) {
                if (0 == 606194281 * this.lineHeight) {
                    this.lineHeight = 1719690713 * this.font.lineHeight;
                }
                if (!this.isEmpty(1171692886)) {
                    this.reflowAll(-86361959);
                }
            }
        }
    }

    // Deletes cells in index range (normalizes order if start > end)
    // After delete: reflows remaining cells, returns normalized start index
    // In word-wrap mode the reflow starts back at the previous space or tab
    public int deleteRange(int n, int end, final int check) {
        try {
            // Swapping lets a selection be passed in either direction.
            if (end < n) {
                if (check == -528307854) {
                    throw new IllegalStateException();
                }
                final int tmp = end;
                end = n;
                n = tmp;
            }
            // Removes [n, end); bounds outside 0..size make subList throw, and the catch wraps the
            // exception.
            this.cells.subList(n, end).clear();
            int reflowStart = n;
            // With word wrap in multi-row mode, the reflow start walks back to the preceding
            // space, so the word before the gap can rejoin its row. It stops at a space and
            // reflows from it, or at a tab, or at 0. Example: deleting index 4 of "ab cd" walks
            // from 'c' at 3 to ' ' at 2 and reflows from 2.
            if (this.isMultiline((byte)(-41)) && -1715301841 * this.wrapMode == 1) {
                if (check == -528307854) {
                    throw new IllegalStateException();
                }
                char character;
                do {
                    if (reflowStart <= 0) {
                        this.reflowRange(reflowStart, end, (short)(-16538));
                        return n;
                    }
                    character = this.cells.get(--reflowStart).character;
                    if (' ' == character) {
                        this.reflowRange(reflowStart, end, (short)(-16538));
                        return n;
                    }
                    if (check == -528307854) {
                        throw new IllegalStateException();
                    }
                } while (character != '\t');
                if (check == -528307854) {
                    throw new IllegalStateException();
                }
            }
            // end is the old end and may now exceed size; the row lookups treat any index at or
            // past size as the end of the text.
            this.reflowRange(reflowStart, end, (short)(-16538));
            return n;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ad(" + ')');
        }
    }

    // Mouse hit testing: given pixel x/y, returns cell index
    public int getIndexAt(final int x, final int y, final int check) {
        try {
            // Without a font there is no layout, so every point maps to 0.
            if (null == this.font) {
                if (check != -12538087) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            else {
                if (this.isMultiline((byte)10)) {
                    if (check != -12538087) {
                        throw new IllegalStateException();
                    }
                    // In multi-row mode a point right of the wrap width maps to the end of the
                    // text.
                    if (x > 70421391 * this.wrapWidth) {
                        return this.cells.size();
                    }
                }
                if (!this.cells.isEmpty()) {
                    if (check != -12538087) {
                        throw new IllegalStateException();
                    }
                    TextCell cell = null;
                    TextCell textCell = null;
                    // Scans cells in text order and considers a cell only when y is at most its
                    // row offset plus the line height, so rows above the point are skipped.
                    // Example: cells "ab", 6 px wide at x 0 and 6 on row 0, line height 12: (3, 5)
                    // returns 0, and (8, 5) falls through to the final check and returns 1.
                    for (int i = 0; i < this.cells.size(); ++i) {
                        textCell = this.cells.get(i);
                        if (y <= 1903280397 * textCell.row + this.getLineHeight(-298646312)) {
                            if (check != -12538087) {
                                throw new IllegalStateException();
                            }
                            // y above this cell's row means the point lies in a gap above it, so
                            // the scan stops and only the final last-cell test remains.
                            if (y < 1903280397 * textCell.row) {
                                if (check != -12538087) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            else {
                                // x left of this cell's start returns the previous index, or 0 for
                                // the first cell.
                                if (x < textCell.x * -904289963) {
                                    int index;
                                    if (i > 0) {
                                        if (check != -12538087) {
                                            throw new IllegalStateException();
                                        }
                                        index = i - 1;
                                    }
                                    else {
                                        index = 0;
                                    }
                                    return index;
                                }
                                // Inner cells of a row are passed over; only a row's last cell
                                // decides hits right of the row, and the text's very last cell is
                                // left to the fallback below.
                                if (i + 1 == this.cells.size()) {
                                    continue;
                                }
                                if (check != -12538087) {
                                    throw new IllegalStateException();
                                }
                                if (this.cells.get(i + 1).row * 1903280397 == 1903280397 * textCell.row) {
                                    continue;
                                }
                                if (check != -12538087) {
                                    throw new IllegalStateException();
                                }
                                // A point inside the row's last cell gives its index; further
                                // right on the same row gives i + 1, the position after the row.
                                if (x < textCell.x * -904289963 + this.measureCellWidth(this.cells.get(i), false, (byte)10)) {
                                    if (check != -12538087) {
                                        throw new IllegalStateException();
                                    }
                                    return i;
                                }
                                if (y <= textCell.row * 1903280397 + this.getLineHeight(2068189332)) {
                                    if (check != -12538087) {
                                        throw new IllegalStateException();
                                    }
                                    return i + 1;
                                }
                            }
                        }
                    }
                    // Fallback: a point inside the box of the text's last cell gives size - 1;
                    // anything else gives size, the end of the text.
                    cell = this.cells.get(this.cells.size() - 1);
                    if (x >= cell.x * -904289963) {
                        if (check != -12538087) {
                            throw new IllegalStateException();
                        }
                        if (x <= cell.x * -904289963 + this.lastCellWidth((byte)(-63))) {
                            if (check != -12538087) {
                                throw new IllegalStateException();
                            }
                            if (y >= cell.row * 1903280397) {
                                if (check != -12538087) {
                                    throw new IllegalStateException();
                                }
                                if (y <= 1903280397 * cell.row + this.getLineHeight(1939737431)) {
                                    if (check != -12538087) {
                                        throw new IllegalStateException();
                                    }
                                    return this.cells.size() - 1;
                                }
                            }
                        }
                    }
                }
                return this.cells.size();
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ai(" + ')');
        }
    }

    // Find new caret index after moving rows up/down
    // Tries to preserve x position as much as possible
    public int offsetByLines(final int index, int rows, final int check) {
        try {
            // Needs a font and at least one cell, otherwise 0; an index above size also ends in 0.
            if (null != this.font) {
                if (check == 1962706385) {
                    throw new IllegalStateException();
                }
                if (!this.isEmpty(-1418902966)) {
                    if (check == 1962706385) {
                        throw new IllegalStateException();
                    }
                    if (index <= this.cells.size()) {
                        int step;
                        // The sign of rows gives the direction, and rows becomes the count; 0
                        // takes the upward branch.
                        if (rows > 0) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            step = 1;
                        }
                        else {
                            step = -1;
                            rows = -rows;
                        }
                        int startX = 0;
                        int rowY = 0;
                        // The caret's x is the right edge of the cell before it, and rowY is that
                        // cell's row. Caret 0 moving down starts at x 0 on row 0; caret 0 moving
                        // up returns 0 at once.
                        if (index > 0) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            final TextCell textCell = this.cells.get(index - 1);
                            startX = textCell.x * -904289963 + this.measureWidthAt(index - 1, (byte)6);
                            rowY = 1903280397 * textCell.row;
                        }
                        else if (step == -1) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            if (index == 0) {
                                if (check == 1962706385) {
                                    throw new IllegalStateException();
                                }
                                return 0;
                            }
                        }
                        int rowsMoved = 0;
                        int best = index;
                        // 16777215 marks that no candidate has been scored yet.
                        int bestDistance = 16777215;
                        int limit;
                        // Downward candidates run up to size; upward ones stop at 1, and caret 0
                        // is judged after the loop.
                        if (1 == step) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            limit = this.cells.size() + 1;
                        }
                        else {
                            limit = 0;
                        }
                        // Candidate caret i sits at the right edge of cell i - 1. Each change in
                        // that cell's row counts one row moved; passing the target row returns the
                        // best candidate so far.
                        for (int i = index + step; limit != i; i += step) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            final TextCell textCell = this.cells.get(i - 1);
                            if (rowY != 1903280397 * textCell.row) {
                                ++rowsMoved;
                                rowY = 1903280397 * textCell.row;
                                if (rowsMoved > rows) {
                                    if (check == 1962706385) {
                                        throw new IllegalStateException();
                                    }
                                    return best;
                                }
                            }
                            // On the target row, candidates are taken while their distance to
                            // startX keeps shrinking, and the first that does not improve ends the
                            // search. Example: startX 30 and target-row edges 8, 16, 24, 32, 40
                            // give distances 22, 14, 6, 2, 10, so the caret at edge 32 wins.
                            if (rows == rowsMoved) {
                                if (check == 1962706385) {
                                    throw new IllegalStateException();
                                }
                                final int distance = Math.abs(textCell.x * -904289963 + this.measureWidthAt(i - 1, (byte)6) - startX);
                                if (distance >= bestDistance) {
                                    return best;
                                }
                                if (check == 1962706385) {
                                    throw new IllegalStateException();
                                }
                                best = i;
                                bestDistance = distance;
                            }
                        }
                        // Running off the end downward puts the caret at the end of the text.
                        if (step == 1) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            return this.cells.size();
                        }
                        // Upward, caret 0 counts as one row further unless the last cell examined
                        // already sat on row offset 0.
                        if (0 != rowY) {
                            if (check == 1962706385) {
                                throw new IllegalStateException();
                            }
                            ++rowsMoved;
                        }
                        // best is kept when it was scored and either caret 0 lies on another row
                        // than the target or best is closer than startX, which serves as caret 0's
                        // distance; otherwise caret 0 is returned.
                        if (bestDistance != 16777215 && (rowsMoved != rows || startX >= bestDistance)) {
                            return best;
                        }
                        return 0;
                    }
                    if (check == 1962706385) {
                        throw new IllegalStateException();
                    }
                }
            }
            return 0;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.an(" + ')');
        }
    }

    // get the largest row width
    public int getContentWidth(final byte b) {
        try {
            // With one row, the width is the right edge of the last cell.
            if (!this.cells.isEmpty()) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                if (this.getRowCount((byte)21) == 1) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    return this.cells.isEmpty() ? 0 : (-904289963 * this.cells.get(this.cells.size() - 1).x + this.lastCellWidth((byte)(-124)));
                }
            }
            // Scanning backwards, the first cell met on each row is that row's last cell, and the
            // largest right edge (x plus width) wins. Centered or end-aligned rows have negative
            // x, so this is the right extent measured from the anchor. Example: rows ending at 30
            // and 48 give 48.
            int lastRow = -1;
            int maxWidth = 0;
            for (int i = this.cells.size() - 1; i >= 0; --i) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                final TextCell textCell = this.cells.get(i);
                if (1903280397 * textCell.row != lastRow) {
                    maxWidth = Math.max(this.measureCellWidth(textCell, false, (byte)19) + -904289963 * textCell.x, maxWidth);
                    lastRow = 1903280397 * textCell.row;
                }
            }
            return maxWidth;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.am(" + ')');
        }
    }

    public void setMaskValue(final int n) {
        // Same as setRowCount without the extra argument.
        if (689064625 * this.maskChar != n) {
            this.maskChar = 1844952657 * n;
            this.reflowAll(223260695);
        }
    }

    public int getLineHeight(final int n) {
        try {
            return 606194281 * this.lineHeight;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ag(" + ')');
        }
    }

    public void setWrapFlag(final int n) {
        if (n != -1715301841 * this.wrapMode) {
            this.wrapMode = 2052715727 * n;
            this.reflowAll(-931582784);
        }
    }

    public int getTotalHeight() {
        // Bottom of the text: the last cell's row offset plus the font's line height, not the
        // lineHeight field; needs a font when the text is non-empty. Example: a last row at 24
        // with a 12 px font gives 36.
        return this.isEmpty(-21599276) ? 0 : (this.cells.get(this.cells.size() - 1).row * 1903280397 + this.font.lineHeight);
    }

    public int getCharLimit(final byte b) {
        try {
            // Integer.MAX_VALUE here means the setters turned wrapping off.
            return 70421391 * this.wrapWidth;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bo(" + ')');
        }
    }

    public int getMaxLines(final int n) {
        try {
            return -1116390161 * this.maxRows;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bi(" + ')');
        }
    }

    // same as insertText, without the argument check
    public EditResult insertTextLimited(final String s, final int n, int maxLength) {
        // The loop condition carries the limit test, so a partial insert cut by maxLength still
        // returns the flag false; only a full text or a row-limit trim sets it.
        if (maxLength == 0) {
            maxLength = Integer.MAX_VALUE;
        }
        int end = n;
        if (this.cells.size() >= maxLength) {
            this.reflowRange(n, end, (short)(-9417));
            return new EditResult(end, true);
        }
        this.cells.ensureCapacity(this.cells.size() + s.length());
        int i = 0;
        while (i < s.length() && this.cells.size() < maxLength) {
            final TextCell value = new TextCell();
            value.character = s.charAt(i);
            this.cells.add(end, value);
            ++end;
            ++i;
        }
        this.reflowRange(n, end, (short)2959);
        // Trims inserted cells from the end until the row count fits, as insertText does.
        if (-1116390161 * this.maxRows != 0 && this.getRowCount((byte)64) > -1116390161 * this.maxRows) {
            while (n != end) {
                --end;
                this.deleteAt(end, -395450812);
                if (this.getRowCount((byte)63) <= -1116390161 * this.maxRows) {
                    break;
                }
            }
            return new EditResult(end, true);
        }
        return new EditResult(end, false);
    }

    public int getMaskChar(final int n) {
        try {
            return 689064625 * this.maskChar;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bn(" + ')');
        }
    }

    // compute horizontal offset
    public int alignOffsetX(final int n, final int check) {
        try {
            // How far a row of width n starts left of the anchor: 0 for start, n / 2 for center
            // (integer, so 25 gives 12), n for end; the layout negates it to get the row's first
            // x.
            switch (this.alignX * 165652517) {
                case 0:
                    return 0;
                case 1:
                    return n / 2;
                case 2:
                    return n;
                default:
                    return 0;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bw(" + ')');
        }
    }

    public int alignOffsetY(final int n, final short check) {
        try {
            // Same mapping for alignY, applied to the total height of all rows; the layout
            // subtracts it from every row offset.
            switch (-1941414583 * this.alignY) {
                case 0:
                    return 0;
                case 1:
                    return n / 2;
                case 2:
                    return n;
                default:
                    return 0;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bl(" + ')');
        }
    }

    void reflowAll(final int n) {
        try {
            // computeIndexRange returns (0, size) for this span directly, so the pass covers the
            // whole text and applies vertical alignment.
            this.reflowRange(0, this.cells.size(), (short)7376);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.be(" + ')');
        }
    }

    // core relayout function — handles word wrap / char wrap / alignment
    // processes a slice [startIndex .. endIndex] and recalculates X/Y for each cell
    void reflowRange(final int n, final int end, final short check) {
        try {
            // Empty text or a missing font leaves the existing positions untouched.
            if (!this.isEmpty(1420776122)) {
                if (check == 16256) {
                    throw new IllegalStateException();
                }
                if (null != this.font) {
                    // Widens the span to whole rows, or to a text end depending on alignment; key
                    // is the first cell placed and value the inclusive end of the scan.
                    final Pair computeIndexRange = this.computeIndexRange(n, end, (byte)(-46));
                    boolean full;
                    // Only a whole-text pass restarts rows at offset 0 and applies vertical
                    // alignment; a partial pass continues from the row offset already stored in
                    // its first cell.
                    if (((Integer)computeIndexRange.key) == 0) {
                        if (check == 16256) {
                            throw new IllegalStateException();
                        }
                        if (((Integer)computeIndexRange.value) == this.cells.size()) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            full = true;
                        }
                        else {
                            full = false;
                        }
                    }
                    else {
                        full = false;
                    }
                    final boolean fullRange = full;
                    int rowStart = ((Integer)computeIndexRange.key);
                    int lineWidth = 0;
                    int rowY;
                    if (fullRange) {
                        if (check == 16256) {
                            return;
                        }
                        rowY = 0;
                    }
                    else {
                        rowY = this.cells.get(((Integer) computeIndexRange.key)).row * 1903280397;
                    }
                    int rowCount = 0;
                    // The scan runs to value inclusive: when value equals size, the last step is a
                    // virtual end marker that flushes the final row.
                    for (int i = ((Integer)computeIndexRange.key); i <= ((Integer)computeIndexRange.value); ++i) {
                        if (check == 16256) {
                            throw new IllegalStateException();
                        }
                        boolean atEnd;
                        if (i >= this.cells.size()) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            atEnd = true;
                        }
                        else {
                            atEnd = false;
                        }
                        final boolean pastEnd = atEnd;
                        int cellIndex;
                        if (!pastEnd) {
                            if (check == 16256) {
                                return;
                            }
                            cellIndex = i;
                        }
                        else {
                            // Past the end the last real cell is read only to have an object, with
                            // width 0; empty text returned earlier, so size - 1 is valid.
                            cellIndex = this.cells.size() - 1;
                        }
                        final TextCell textCell = this.cells.get(cellIndex);
                        int measureCellWidth;
                        if (!pastEnd) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            measureCellWidth = this.measureCellWidth(textCell, false, (byte)44);
                        }
                        else {
                            measureCellWidth = 0;
                        }
                        final int width = measureCellWidth;
                        boolean isNewline;
                        // A newline always breaks, and the newline cell itself becomes the first
                        // cell of the next row, with width 0.
                        if (!pastEnd && '\n' == textCell.character) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            isNewline = true;
                        }
                        else {
                            isNewline = false;
                        }
                        final boolean newline = isNewline;
                        boolean overflows;
                        if (!pastEnd) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            if (this.isMultiline((byte)(-114))) {
                                if (check == 16256) {
                                    throw new IllegalStateException();
                                }
                                // Overflow means this cell would push the row past wrapWidth.
                                // Example: wrapWidth 50, row width 45 and cell width 6 end the row
                                // before this cell.
                                if (lineWidth + width > this.wrapWidth * 70421391) {
                                    if (check == 16256) {
                                        throw new IllegalStateException();
                                    }
                                    overflows = true;
                                }
                                else {
                                    overflows = false;
                                }
                            }
                            else {
                                overflows = false;
                            }
                        }
                        else {
                            overflows = false;
                        }
                        final boolean overflow = overflows;
                        // Only a newline, an overflow or the end marker closes the row; any other
                        // cell skips this block and just adds its width below.
                        rowBreak: {
                            if (!newline) {
                                if (check == 16256) {
                                    throw new IllegalStateException();
                                }
                                if (!overflow) {
                                    if (check == 16256) {
                                        throw new IllegalStateException();
                                    }
                                    if (!pastEnd) {
                                        break rowBreak;
                                    }
                                }
                            }
                            int breakAt = i;
                            int carry = 0;
                            if (overflow) {
                                if (check == 16256) {
                                    throw new IllegalStateException();
                                }
                                int trailing = 0;
                                // Word wrap walks back from the breaking cell toward the row
                                // start, looking for a space or newline and summing the widths of
                                // the cells from there up to breakAt - 1. The row then ends before
                                // that space, its width drops by the sum, and the sum is carried
                                // into the next row. If no space follows rowStart, the break stays
                                // at i as a character break.
                                if (1 == -1715301841 * this.wrapMode) {
                                    if (check == 16256) {
                                        return;
                                    }
                                    int j = breakAt;
                                    // Example, all widths 5: row "ab cd" (25) overflowing at 'e'
                                    // sums 'd', 'c' and ' ' to 15, so "ab" stays with width 10 and
                                    // the next row opens at 15 before 'e' adds its own. Since j
                                    // stays above rowStart, a space that starts the row never
                                    // becomes the break.
                                    while (j > rowStart) {
                                        if (check == 16256) {
                                            throw new IllegalStateException();
                                        }
                                        final TextCell textCell2 = this.cells.get(j);
                                        final int before = trailing;
                                        int measureCellWidth2;
                                        if (j < breakAt) {
                                            if (check == 16256) {
                                                throw new IllegalStateException();
                                            }
                                            measureCellWidth2 = this.measureCellWidth(textCell2, false, (byte)78);
                                        }
                                        else {
                                            measureCellWidth2 = 0;
                                        }
                                        trailing = before + measureCellWidth2;
                                        if (textCell2.character != ' ') {
                                            if (textCell2.character != '\n') {
                                                --j;
                                                continue;
                                            }
                                            if (check == 16256) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        breakAt = j;
                                        lineWidth -= trailing;
                                        carry = trailing;
                                        break;
                                    }
                                }
                            }
                            // Places the finished row left to right from -alignOffsetX(lineWidth);
                            // a centered 40 px row runs from -20 to 20. Every cell of it gets the
                            // current rowY.
                            int cellX = -this.alignOffsetX(lineWidth, -771143131);
                            for (int k = rowStart; k < breakAt; ++k) {
                                if (check == 16256) {
                                    throw new IllegalStateException();
                                }
                                final TextCell textCell3 = this.cells.get(k);
                                final int measureCellWidth3 = this.measureCellWidth(textCell3, false, (byte)13);
                                textCell3.x = -1544989699 * cellX;
                                textCell3.row = rowY * -1387661883;
                                cellX += measureCellWidth3;
                            }
                            // The next row starts at the break with the carried width; rowY
                            // advances by the lineHeight field, and rowCount counts the closed
                            // row.
                            rowStart = breakAt;
                            lineWidth = carry;
                            rowY += this.getLineHeight(739641437);
                            ++rowCount;
                        }
                        // The current cell's width joins whichever row is now open, so a breaking
                        // cell is the first cell of the new row.
                        final int widthSoFar = lineWidth;
                        int added;
                        if (!pastEnd) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            added = width;
                        }
                        else {
                            added = 0;
                        }
                        lineWidth = widthSoFar + added;
                    }
                    // Vertical alignment runs only after a whole-text pass, moving every row up by
                    // alignOffsetY(rowCount × lineHeight). Example: 3 centered rows of 12 shift up
                    // by 18, giving rows -18, -6 and 6. Partial passes inherit the shift through
                    // the offsets they continue from.
                    if (-1941414583 * this.alignY != 0) {
                        if (check == 16256) {
                            return;
                        }
                        if (fullRange) {
                            if (check == 16256) {
                                throw new IllegalStateException();
                            }
                            final int alignOffsetY = this.alignOffsetY(rowCount * this.getLineHeight(268435465), (short)(-18984));
                            for (int k = 0; k < this.cells.size(); ++k) {
                                if (check == 16256) {
                                    throw new IllegalStateException();
                                }
                                this.cells.get(k).row -= -1387661883 * alignOffsetY;
                            }
                        }
                    }
                    return;
                }
                if (check == 16256) {
                    throw new IllegalStateException();
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bg(" + ')');
        }
    }

    int measureWidthAt(final int i, final byte b) {
        try {
            int measureCellWidth;
            // Width of cell i, or 0 past the end, so the caret position after the last cell adds
            // no width.
            if (i < this.cells.size()) {
                if (b != 6) {
                    throw new IllegalStateException();
                }
                measureCellWidth = this.measureCellWidth(this.cells.get(i), false, (byte)(-121));
            }
            else {
                measureCellWidth = 0;
            }
            return measureCellWidth;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bu(" + ')');
        }
    }

    int measureCellWidth(final TextCell textCell, final boolean b, final byte check) {
        try {
            // A newline always measures 0.
            if (textCell.character == '\n') {
                return 0;
            }
            // With b false and a mask set, every other character takes the width at
            // charWidths[42], the '*' glyph, so masked text lays out evenly; b true measures the
            // real glyph.
            if (!b) {
                if (check >= 104) {
                    throw new IllegalStateException();
                }
                if (0 != 689064625 * this.maskChar) {
                    return this.font.charWidths[42];
                }
                if (check >= 104) {
                    throw new IllegalStateException();
                }
            }
            // Indexes the width table by character code, so the table must cover every code
            // stored. A zero entry falls back to the space width, or for a tab to three space
            // widths: with a space of 4, such a tab measures 12.
            final int n = this.font.charWidths[textCell.character];
            if (0 == n) {
                if (check >= 104) {
                    throw new IllegalStateException();
                }
                if (textCell.character == '\t') {
                    if (check >= 104) {
                        throw new IllegalStateException();
                    }
                    return 3 * this.font.charWidths[32];
                }
                else {
                    return this.font.charWidths[32];
                }
            }
            else {
                return n;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bh(" + ')');
        }
    }

    // given a start and end index, returns the index range that has to be laid out again,
    // based on alignment
    Pair computeIndexRange(final int n, final int end, final byte b) {
        try {
            // A span that covers the whole text returns (0, size) at once.
            final int min = Math.min(n, end);
            final int max = Math.max(n, end);
            final int size = this.cells.size();
            if (min == 0) {
                if (b != -46) {
                    throw new IllegalStateException();
                }
                if (max == size) {
                    if (b != -46) {
                        throw new IllegalStateException();
                    }
                    return new Pair(0, size);
                }
            }
            // Row bounds of the span: the first index of min's row and the last index of max's
            // row.
            final int findRowStart = this.findRowStart(min, false, -1861748468);
            final int findRowEnd = this.findRowEnd(max, false, -1771710175);
            // The result follows alignY, with alignX adding a row of slack. alignY 0 lays out from
            // min's row start, or the previous row's when not start-aligned, to the end; alignY 2
            // from 0 to max's row end, or the next row's when not end-aligned; other values cover
            // the whole text. Example rows 0,0,12,12,24, span 2..3, alignY 0: alignX 0 gives (2,
            // 5), alignX 1 gives (0, 5).
            switch (-1941414583 * this.alignY) {
                case 1: {
                    return new Pair(0, size);
                }
                case 2: {
                    int last;
                    if (2 == this.alignX * 165652517) {
                        if (b != -46) {
                            throw new IllegalStateException();
                        }
                        last = findRowEnd;
                    }
                    else {
                        last = this.findRowEnd(max, true, -1208839795);
                    }
                    return new Pair(0, last);
                }
                case 0: {
                    int first;
                    if (this.alignX * 165652517 == 0) {
                        first = findRowStart;
                    }
                    else {
                        first = this.findRowStart(min, true, 1450755803);
                    }
                    return new Pair(first, size);
                }
                default: {
                    return new Pair(0, size);
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bk(" + ')');
        }
    }

    int findRowStart(int i, boolean b, final int check) {
        try {
            // Returns the first index of i's row by walking back until the previous cell has a
            // smaller row offset; with b true it goes on to the first index of the row before. An
            // i past the end, or no earlier break, returns 0. Example rows 0,0,12,12,24: i = 3
            // gives 2, with b it gives 0.
            if (i < this.cells.size()) {
                if (check == -1689524785) {
                    throw new IllegalStateException();
                }
                int row = this.cells.get(i).row * 1903280397;
                for (int j = i; j > 0; --j) {
                    if (check == -1689524785) {
                        throw new IllegalStateException();
                    }
                    if (this.cells.get(j - 1).row * 1903280397 < row) {
                        if (check == -1689524785) {
                            throw new IllegalStateException();
                        }
                        if (!b) {
                            return j;
                        }
                        b = false;
                        row = this.cells.get(j - 1).row * 1903280397;
                    }
                }
            }
            return 0;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bp(" + ')');
        }
    }

    public int getRowCount(final byte b) {
        try {
            // Content height divided by the font's line height, rounded down. Example: a last row
            // at 24 with a 12 px font gives 36 / 12 = 3; empty text gives 0. Row offsets come from
            // the lineHeight field, so a spacing unlike the font's changes the quotient.
            return this.getContentHeight(-1602894459) / this.font.lineHeight;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bs(" + ')');
        }
    }

    // computes the content width in pixels: the end of the last cell
    // for a single row, otherwise the widest row
    public int computeMaxWidth() {
        // Same result as getContentWidth, without the argument guard.
        if (!this.cells.isEmpty() && this.getRowCount((byte)69) == 1) {
            return this.cells.isEmpty() ? 0 : (-904289963 * this.cells.get(this.cells.size() - 1).x + this.lastCellWidth((byte)(-67)));
        }
        int lastRow = -1;
        int maxWidth = 0;
        for (int i = this.cells.size() - 1; i >= 0; --i) {
            final TextCell textCell = this.cells.get(i);
            if (1903280397 * textCell.row != lastRow) {
                maxWidth = Math.max(this.measureCellWidth(textCell, false, (byte)(-123)) + -904289963 * textCell.x, maxWidth);
                lastRow = 1903280397 * textCell.row;
            }
        }
        return maxWidth;
    }

    public TextCell cellAt(final int n) {
        // No catch here, so an index out of range throws IndexOutOfBoundsException directly.
        return this.cells.get(n);
    }

    TextCell getLastCellOrNull() {
        // Null for empty text, otherwise the last cell.
        return (this.cells.size() == 0) ? null : this.cells.get(this.cells.size() - 1);
    }

    // Recalculates layout for a range of cells
    // startIndex / endIndex define the modified span
    void reflowBetween(final int n, final int end) {
        // Runs the same pass as reflowRange with its branches folded into expressions; the
        // row-break, word-wrap and vertical-shift rules are those of reflowRange.
        if (!this.isEmpty(-641035416) && this.font != null) {
            final Pair computeIndexRange = this.computeIndexRange(n, end, (byte)(-46));
            final boolean fullRange = ((Integer) computeIndexRange.key) == 0 && ((Integer) computeIndexRange.value) == this.cells.size();
            int rowStart = ((Integer) computeIndexRange.key);
            int lineWidth = 0;
            // A partial pass continues from the stored row offset of its first cell.
            int rowY = fullRange ? 0 : (this.cells.get(((Integer) computeIndexRange.key)).row * 1903280397);
            int rowCount = 0;
            for (int i = ((Integer) computeIndexRange.key); i <= ((Integer) computeIndexRange.value); ++i) {
                final boolean pastEnd = i >= this.cells.size();
                final TextCell textCell = this.cells.get(pastEnd ? (this.cells.size() - 1) : i);
                final int width = pastEnd ? 0 : this.measureCellWidth(textCell, false, (byte)(-45));
                final boolean newline = !pastEnd && textCell.character == '\n';
                final boolean overflow = !pastEnd && this.isMultiline((byte)(-47)) && lineWidth + width > 70421391 * this.wrapWidth;
                // A row closes at a newline, an overflow or the virtual end marker.
                if (newline || overflow || pastEnd) {
                    int breakAt = i;
                    int carry = 0;
                    // Back-scan for a space or newline, moving the word after it to the next row
                    // and carrying its width.
                    if (overflow && 1 == -1715301841 * this.wrapMode) {
                        int trailing = 0;
                        int j = breakAt;
                        while (j > rowStart) {
                            final TextCell textCell2 = this.cells.get(j);
                            trailing += ((j < breakAt) ? this.measureCellWidth(textCell2, false, (byte)96) : 0);
                            if (textCell2.character == ' ' || textCell2.character == '\n') {
                                breakAt = j;
                                lineWidth -= trailing;
                                carry = trailing;
                                break;
                            }
                            --j;
                        }
                    }
                    // The closed row is placed from -alignOffsetX(lineWidth), each cell getting
                    // the current row offset.
                    int cellX = -this.alignOffsetX(lineWidth, -771143131);
                    for (int k = rowStart; k < breakAt; ++k) {
                        final TextCell textCell3 = this.cells.get(k);
                        final int measureCellWidth = this.measureCellWidth(textCell3, false, (byte)(-64));
                        textCell3.x = -1544989699 * cellX;
                        textCell3.row = rowY * -1387661883;
                        cellX += measureCellWidth;
                    }
                    rowStart = breakAt;
                    lineWidth = carry;
                    rowY += this.getLineHeight(650605673);
                    ++rowCount;
                }
                lineWidth += (pastEnd ? 0 : width);
            }
            // Vertical shift after whole-text passes only.
            if (-1941414583 * this.alignY != 0 && fullRange) {
                final int alignOffsetY = this.alignOffsetY(rowCount * this.getLineHeight(1807627469), (short)(-30324));
                for (int l = 0; l < this.cells.size(); ++l) {
                    this.cells.get(l).row -= -1387661883 * alignOffsetY;
                }
            }
        }
    }

    // Peek last cell
    TextCell peekCell() {
        // Null when empty, otherwise the last cell.
        return (this.cells.size() == 0) ? null : this.cells.get(this.cells.size() - 1);
    }

    TextCell getEndCell() {
        // Null when empty, otherwise the last cell.
        return (this.cells.size() == 0) ? null : this.cells.get(this.cells.size() - 1);
    }

    public boolean hasNoCells() {
        // True only for zero cells, like isEmpty.
        return this.cells.size() == 0;
    }

    public boolean isBlank() {
        return this.cells.size() == 0;
    }

    // Set full text - clears + appends
    public EditResult setString(final String s, final byte b) {
        try {
            // Clears, then appends with no length limit; the row limit still trims, and the
            // returned end is the kept length.
            this.clearCells(3607503);
            return this.appendText(s, 0, 55026336);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.au(" + ')');
        }
    }

    public void setLineStart(final int n, final byte b) {
        try {
            // Changes the row spacing (the lineHeight field) and lays out again, since every row
            // offset depends on it.
            if (n != 606194281 * this.lineHeight) {
                if (b != 0) {
                    throw new IllegalStateException();
                }
                this.lineHeight = 1719690713 * n;
                this.reflowAll(1733912961);
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.aq(" + ')');
        }
    }

    boolean hasMultipleRows() {
        // Same test as isMultiline.
        return -1116390161 * this.maxRows > 1;
    }

    // Number of cells (including newlines, tabs etc)
    public int getCellCount() {
        return this.cells.size();
    }

    public String getPlainText() {
        // Real characters as in getString; the mask is ignored.
        if (this.isEmpty(1869890040)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(this.getLength(-651080090));
        for (int i = 0; i < this.getLength(-1280565793); ++i) {
            sb.append(this.getCell(i, (byte)103).character);
        }
        return sb.toString();
    }

    public String getRawText() {
        // Same text as getPlainText.
        if (this.isEmpty(-2144290866)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(this.getLength(1496373901));
        for (int i = 0; i < this.getLength(-399370868); ++i) {
            sb.append(this.getCell(i, (byte)84).character);
        }
        return sb.toString();
    }

    public int getLength(final int n) {
        try {
            // The cell count, which is also the largest caret index.
            return this.cells.size();
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.af(" + ')');
        }
    }

    // Variant without argument check
    // widths under two line heights of the font disable wrapping
    public void setWrapWidthChecked(int n) {
        // Example: a font line height of 10 and n 15 give Integer.MAX_VALUE.
        if (null != this.font && n < this.font.lineHeight * 2) {
            n = Integer.MAX_VALUE;
        }
        if (n != 70421391 * this.wrapWidth) {
            this.wrapWidth = n * -1690815633;
            this.reflowAll(1914326262);
        }
    }

    public void setMaskSize(final int n) {
        // Mask setter like setRowCount; relayout only on change.
        if (689064625 * this.maskChar != n) {
            this.maskChar = n * 1844952657;
            this.reflowAll(708882632);
        }
    }

    public void setMaxRowsChecked(final int n) {
        // Row-limit setter like setAnchor; relayout only on change.
        if (-1116390161 * this.maxRows != n) {
            this.maxRows = -319720945 * n;
            this.reflowAll(-431256059);
        }
    }

    public void setMaxRowsAlt(final int n) {
        // Row-limit setter like setAnchor.
        if (-1116390161 * this.maxRows != n) {
            this.maxRows = -319720945 * n;
            this.reflowAll(-1000082741);
        }
    }

    // Width of one cell at index (0 if out of bounds)
    int widthAt(final int i) {
        // Same as measureWidthAt without the guard.
        return (i < this.cells.size()) ? this.measureCellWidth(this.cells.get(i), false, (byte)(-61)) : 0;
    }

    public void setMaxRowsSimple(final int n) {
        // Row-limit setter like setAnchor.
        if (-1116390161 * this.maxRows != n) {
            this.maxRows = -319720945 * n;
            this.reflowAll(252697438);
        }
    }

    int getLastWidth() {
        // Width of the last cell, 0 for empty text.
        return this.isEmpty(1570342824) ? 0 : this.measureCellWidth(this.cells.get(this.cells.size() - 1), false, (byte)56);
    }

    public void setMaskLevel(final int n) {
        // Mask setter like setRowCount.
        if (689064625 * this.maskChar != n) {
            this.maskChar = n * 1844952657;
            this.reflowAll(-1242968860);
        }
    }

    EditResult appendTextChecked(final String s, final int n) {
        // Appends at the end with length limit n.
        return this.insertText(s, this.cells.size(), n, 1888491662);
    }

    public void setMaskIndex(final int n) {
        // Mask setter like setRowCount.
        if (689064625 * this.maskChar != n) {
            this.maskChar = 1844952657 * n;
            this.reflowAll(736406233);
        }
    }

    public EditResult insertTextAt(final String s, final int n, int maxLength) {
        // Same steps as insertText, with the limit test in the loop condition.
        if (maxLength == 0) {
            maxLength = Integer.MAX_VALUE;
        }
        int end = n;
        if (this.cells.size() >= maxLength) {
            this.reflowRange(n, end, (short)(-22833));
            return new EditResult(end, true);
        }
        this.cells.ensureCapacity(this.cells.size() + s.length());
        int i = 0;
        while (i < s.length() && this.cells.size() < maxLength) {
            final TextCell value = new TextCell();
            value.character = s.charAt(i);
            this.cells.add(end, value);
            ++end;
            ++i;
        }
        this.reflowRange(n, end, (short)20735);
        if (-1116390161 * this.maxRows != 0 && this.getRowCount((byte)105) > -1116390161 * this.maxRows) {
            while (n != end) {
                --end;
                this.deleteAt(end, -92856912);
                if (this.getRowCount((byte)27) <= -1116390161 * this.maxRows) {
                    break;
                }
            }
            return new EditResult(end, true);
        }
        return new EditResult(end, false);
    }

    public int getTotalHeightAlt() {
        // Same as getTotalHeight.
        return this.isEmpty(1573860634) ? 0 : (this.cells.get(this.cells.size() - 1).row * 1903280397 + this.font.lineHeight);
    }

    public void setWrapStyle(final int n) {
        // Wrap-mode setter; relayout only on change.
        if (n != -1715301841 * this.wrapMode) {
            this.wrapMode = 2052715727 * n;
            this.reflowAll(571706283);
        }
    }

    public void setWrapKind(final int n) {
        // Wrap-mode setter; relayout only on change.
        if (n != -1715301841 * this.wrapMode) {
            this.wrapMode = 2052715727 * n;
            this.reflowAll(-581017660);
        }
    }

    // Deletes single cell at index, triggers reflow
    // Returns new cursor position
    public int deleteAt(final int n, final int check) {
        try {
            // Returns n. An n equal to size makes subList(size, size + 1) throw, which the catch
            // wraps.
            return this.deleteRange(n, n + 1, 484260896);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.aw(" + ')');
        }
    }

    public void setLineHeightAlt(final int n) {
        // Same as setLineStart without the guard.
        if (n != 606194281 * this.lineHeight) {
            this.lineHeight = 1719690713 * n;
            this.reflowAll(-243050808);
        }
    }

    public TextCell cellAtIndex(final int n) {
        // Unwrapped get; out-of-range indices throw directly.
        return this.cells.get(n);
    }

    public int getMaskCharAlt() {
        return 689064625 * this.maskChar;
    }

    public EditResult insertChar(final char c, final int n, final int maxLength) {
        // One-character insert at n with the length limit; the flag follows insertText.
        return this.insertText(Character.toString(c), n, maxLength, 1949016515);
    }

    public int alignedOffsetX(final int i) {
        // Same mapping as alignOffsetX.
        switch (165652517 * this.alignX) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    public EditResult insertTextCapped(final String s, final int n, int maxLength) {
        // Same steps as insertText.
        if (maxLength == 0) {
            maxLength = Integer.MAX_VALUE;
        }
        int end = n;
        if (this.cells.size() >= maxLength) {
            this.reflowRange(n, end, (short)27111);
            return new EditResult(end, true);
        }
        this.cells.ensureCapacity(this.cells.size() + s.length());
        int i = 0;
        while (i < s.length() && this.cells.size() < maxLength) {
            final TextCell value = new TextCell();
            value.character = s.charAt(i);
            this.cells.add(end, value);
            ++end;
            ++i;
        }
        this.reflowRange(n, end, (short)8170);
        if (-1116390161 * this.maxRows != 0 && this.getRowCount((byte)10) > -1116390161 * this.maxRows) {
            while (n != end) {
                --end;
                this.deleteAt(end, 1526235714);
                if (this.getRowCount((byte)112) <= -1116390161 * this.maxRows) {
                    break;
                }
            }
            return new EditResult(end, true);
        }
        return new EditResult(end, false);
    }

    TextCell getTrailingCell() {
        // Null when empty, otherwise the last cell.
        return (this.cells.size() == 0) ? null : this.cells.get(this.cells.size() - 1);
    }

    public void setWrapWidthAlt(int n) {
        // Same as setWrapWidthChecked.
        if (null != this.font && n < this.font.lineHeight * 2) {
            n = Integer.MAX_VALUE;
        }
        if (n != 70421391 * this.wrapWidth) {
            this.wrapWidth = n * -1690815633;
            this.reflowAll(2018216179);
        }
    }

    public EditResult insertTextFrom(final String s, final int n, int maxLength) {
        // Same steps as insertText.
        if (maxLength == 0) {
            maxLength = Integer.MAX_VALUE;
        }
        int end = n;
        if (this.cells.size() >= maxLength) {
            this.reflowRange(n, end, (short)(-3834));
            return new EditResult(end, true);
        }
        this.cells.ensureCapacity(this.cells.size() + s.length());
        int i = 0;
        while (i < s.length() && this.cells.size() < maxLength) {
            final TextCell value = new TextCell();
            value.character = s.charAt(i);
            this.cells.add(end, value);
            ++end;
            ++i;
        }
        this.reflowRange(n, end, (short)(-20757));
        if (-1116390161 * this.maxRows != 0 && this.getRowCount((byte)30) > -1116390161 * this.maxRows) {
            while (n != end) {
                --end;
                this.deleteAt(end, 1733193249);
                if (this.getRowCount((byte)89) <= -1116390161 * this.maxRows) {
                    break;
                }
            }
            return new EditResult(end, true);
        }
        return new EditResult(end, false);
    }

    public WrappedText() {
        // Starts with no cells and with zero wrap mode, mask, alignments and line height, so the
        // first font set supplies the line height; maxRows takes the constant here and wrapWidth
        // keeps its field initializer.
        this.wrapMode = 0;
        this.maskChar = 0;
        this.maxRows = -1827762703;
        this.alignX = 0;
        this.alignY = 0;
        this.lineHeight = 0;
        this.enabled = true;
        this.cells = new ArrayList<>();
    }

    // Computes text element height
    public int getContentHeight(final int n) {
        try {
            // Same sum as getTotalHeight; getRowCount divides it by the font line height.
            return this.isEmpty(1814604864) ? 0 : (this.cells.get(this.cells.size() - 1).row * 1903280397 + this.font.lineHeight);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ar(" + ')');
        }
    }

    // Converts whole cells to string
    public String getTextContent() {
        if (this.isEmpty(1242220731)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(this.getLength(6036790));
        for (int i = 0; i < this.getLength(-2023895664); ++i) {
            sb.append(this.getCell(i, (byte)106).character);
        }
        return sb.toString();
    }

    public EditResult setTextSimple(final String s) {
        // Same as setString without the guard.
        this.clearCells(3607503);
        return this.appendText(s, 0, -230802648);
    }

    boolean isMultilineEnabled() {
        // Same test as isMultiline.
        return -1116390161 * this.maxRows > 1;
    }

    // Shortcut: remove one char at index
    public int removeCharAt(final int n) {
        return this.deleteRange(n, n + 1, -1005766828);
    }

    public int removeCharAtIndex(final int n) {
        // Removes one cell at n and returns n.
        return this.deleteRange(n, n + 1, 1299292166);
    }

    int lastCellWidth(final byte b) {
        try {
            int width;
            // Width of the last cell, 0 when empty.
            if (this.isEmpty(897629512)) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                width = 0;
            }
            else {
                width = this.measureCellWidth(this.cells.get(this.cells.size() - 1), false, (byte)96);
            }
            return width;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.bf(" + ')');
        }
    }

    // hitTest variant without argument check
    public int hitTestRow(final int x, final int y) {
        // Same rules as getIndexAt: 0 without a font, otherwise an index found by the row scan or
        // size for points outside the text.
        if (null == this.font) {
            return 0;
        }
        if (this.isMultiline((byte)(-51))) {
            if (x > 70421391 * this.wrapWidth) {
                return this.cells.size();
            }
        }
        if (!this.cells.isEmpty()) {
            TextCell cell = null;
            TextCell textCell = null;
            for (int i = 0; i < this.cells.size(); ++i) {
                textCell = this.cells.get(i);
                if (y <= 1903280397 * textCell.row + this.getLineHeight(158293576)) {
                    if (y < 1903280397 * textCell.row) {
                        break;
                    }
                    else {
                        // x left of this cell returns the previous index, or 0.
                        if (x < textCell.x * -904289963) {
                            int index;
                            if (i > 0) {
                                index = i - 1;
                            }
                            else {
                                index = 0;
                            }
                            return index;
                        }
                        // Skips inner cells; only a row's last cell decides hits right of it.
                        if (i + 1 == this.cells.size()) {
                            continue;
                        }
                        if (this.cells.get(i + 1).row * 1903280397 == 1903280397 * textCell.row) {
                            continue;
                        }
                        if (x < textCell.x * -904289963 + this.measureCellWidth(this.cells.get(i), false, (byte)(-3))) {
                            return i;
                        }
                        if (y <= textCell.row * 1903280397 + this.getLineHeight(-945346446)) {
                            return i + 1;
                        }
                    }
                }
            }
            // Inside the last cell's box gives size - 1; otherwise size.
            cell = this.cells.get(this.cells.size() - 1);
            if (x >= cell.x * -904289963) {
                if (x <= cell.x * -904289963 + this.lastCellWidth((byte)(-11))) {
                    if (y >= cell.row * 1903280397) {
                        if (y <= 1903280397 * cell.row + this.getLineHeight(1822925289)) {
                            return this.cells.size() - 1;
                        }
                    }
                }
            }
        }
        return this.cells.size();
    }

    /**
     * Same hit test as getIndexAt, with the final box test in one condition.
     */
    public int hitTestCell(final int x, final int y) {
        if (null == this.font) {
            return 0;
        }
        if (this.isMultiline((byte)(-115))) {
            if (x > 70421391 * this.wrapWidth) {
                return this.cells.size();
            }
        }
        if (!this.cells.isEmpty()) {
            TextCell cell = null;
            TextCell textCell = null;
            for (int i = 0; i < this.cells.size(); ++i) {
                textCell = this.cells.get(i);
                if (y <= 1903280397 * textCell.row + this.getLineHeight(219389606)) {
                    if (y < 1903280397 * textCell.row) {
                        break;
                    }
                    else {
                        if (x < textCell.x * -904289963) {
                            int index;
                            if (i > 0) {
                                index = i - 1;
                            }
                            else {
                                index = 0;
                            }
                            return index;
                        }
                        if (i + 1 == this.cells.size()) {
                            continue;
                        }
                        if (this.cells.get(i + 1).row * 1903280397 == 1903280397 * textCell.row) {
                            continue;
                        }
                        if (x < textCell.x * -904289963 + this.measureCellWidth(this.cells.get(i), false, (byte)45)) {
                            return i;
                        }
                        if (y <= textCell.row * 1903280397 + this.getLineHeight(664030069)) {
                            return i + 1;
                        }
                    }
                }
            }
            cell = this.cells.get(this.cells.size() - 1);
            if (x >= cell.x * -904289963 && x <= cell.x * -904289963 + this.lastCellWidth((byte)(-67)) && y >= cell.row * 1903280397 && y <= 1903280397 * cell.row + this.getLineHeight(-122651217)) {
                return this.cells.size() - 1;
            }
        }
        return this.cells.size();
    }

    public int findCaretIndexAlt(final int index, int rows) {
        // Same caret search as offsetByLines; any failed precondition returns 0.
        if (null != this.font && !this.isEmpty(1738894043) && index <= this.cells.size()) {
            int step;
            if (rows > 0) {
                step = 1;
            }
            else {
                step = -1;
                rows = -rows;
            }
            int startX = 0;
            int rowY = 0;
            if (index > 0) {
                final TextCell textCell = this.cells.get(index - 1);
                startX = textCell.x * -904289963 + this.measureWidthAt(index - 1, (byte)6);
                rowY = 1903280397 * textCell.row;
            }
            else if (step == -1 && index == 0) {
                return 0;
            }
            int rowsMoved = 0;
            int best = index;
            int bestDistance = 16777215;
            final int limit = (1 == step) ? (this.cells.size() + 1) : 0;
            // Candidate i sits at the right edge of cell i - 1; passing the target row returns
            // best.
            for (int i = index + step; limit != i; i += step) {
                final TextCell textCell = this.cells.get(i - 1);
                if (rowY != 1903280397 * textCell.row) {
                    ++rowsMoved;
                    rowY = 1903280397 * textCell.row;
                    if (rowsMoved > rows) {
                        return best;
                    }
                }
                if (rows == rowsMoved) {
                    final int distance = Math.abs(textCell.x * -904289963 + this.measureWidthAt(i - 1, (byte)6) - startX);
                    if (distance >= bestDistance) {
                        return best;
                    }
                    best = i;
                    bestDistance = distance;
                }
            }
            if (step == 1) {
                return this.cells.size();
            }
            // Caret 0 counts as one row further up unless the last cell examined was on row offset
            // 0.
            if (0 != rowY) {
                ++rowsMoved;
            }
            if (bestDistance != 16777215 && (rowsMoved != rows || startX >= bestDistance)) {
                return best;
            }
            return 0;
        }
        return 0;
    }

    public int computeMaxRowWidth() {
        // Same as getContentWidth.
        if (!this.cells.isEmpty() && this.getRowCount((byte)99) == 1) {
            return this.cells.isEmpty() ? 0 : (-904289963 * this.cells.get(this.cells.size() - 1).x + this.lastCellWidth((byte)(-27)));
        }
        int lastRow = -1;
        int maxWidth = 0;
        for (int i = this.cells.size() - 1; i >= 0; --i) {
            final TextCell textCell = this.cells.get(i);
            if (1903280397 * textCell.row != lastRow) {
                maxWidth = Math.max(this.measureCellWidth(textCell, false, (byte)(-56)) + -904289963 * textCell.x, maxWidth);
                lastRow = 1903280397 * textCell.row;
            }
        }
        return maxWidth;
    }

    public boolean setAlignmentChecked(final int n, final int vertical) {
        // Relayout when either alignment differs; true is returned in every case.
        if (n != 165652517 * this.alignX || this.alignY * -1941414583 != vertical) {
            this.alignX = -1288948819 * n;
            this.alignY = -1215879943 * vertical;
            this.reflowAll(720470863);
        }
        return true;
    }

    public int computeRowsWidth() {
        // Same as getContentWidth.
        if (!this.cells.isEmpty() && this.getRowCount((byte)124) == 1) {
            return this.cells.isEmpty() ? 0 : (-904289963 * this.cells.get(this.cells.size() - 1).x + this.lastCellWidth((byte)(-88)));
        }
        int lastRow = -1;
        int maxWidth = 0;
        for (int i = this.cells.size() - 1; i >= 0; --i) {
            final TextCell textCell = this.cells.get(i);
            if (1903280397 * textCell.row != lastRow) {
                maxWidth = Math.max(this.measureCellWidth(textCell, false, (byte)16) + -904289963 * textCell.x, maxWidth);
                lastRow = 1903280397 * textCell.row;
            }
        }
        return maxWidth;
    }

    public int countRows() {
        // Same as getRowCount.
        return this.getContentHeight(-1602894459) / this.font.lineHeight;
    }

    Pair computeIndexRangeA(final int n, final int end) {
        // Same as computeIndexRange.
        final int min = Math.min(n, end);
        final int max = Math.max(n, end);
        final int size = this.cells.size();
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        final int findRowStart = this.findRowStart(min, false, 1798245531);
        final int findRowEnd = this.findRowEnd(max, false, -1082990634);
        switch (-1941414583 * this.alignY) {
            case 1: {
                return new Pair(0, size);
            }
            case 2: {
                int last;
                if (2 == this.alignX * 165652517) {
                    last = findRowEnd;
                }
                else {
                    last = this.findRowEnd(max, true, -1406582905);
                }
                return new Pair(0, last);
            }
            case 0: {
                int first;
                if (this.alignX * 165652517 == 0) {
                    first = findRowStart;
                }
                else {
                    first = this.findRowStart(min, true, 578795663);
                }
                return new Pair(first, size);
            }
            default: {
                return new Pair(0, size);
            }
        }
    }

    public int deleteSpan(int n, int end) {
        // Same as deleteRange, except the backward walk stops at a space or tab alike and reflows
        // from that cell in both cases.
        if (end < n) {
            final int tmp = end;
            end = n;
            n = tmp;
        }
        this.cells.subList(n, end).clear();
        int reflowStart = n;
        if (this.isMultiline((byte)(-127)) && -1715301841 * this.wrapMode == 1) {
            char character;
            do {
                if (reflowStart <= 0) {
                    this.reflowRange(reflowStart, end, (short)(-2747));
                    return n;
                }
                character = this.cells.get(--reflowStart).character;
            } while (' ' != character && character != '\t');
        }
        this.reflowRange(reflowStart, end, (short)(-2747));
        return n;
    }

    public int getLineHeightA() {
        // Row spacing from the lineHeight field.
        return 606194281 * this.lineHeight;
    }

    public int getLineHeightB() {
        // Row spacing from the lineHeight field.
        return 606194281 * this.lineHeight;
    }

    boolean allowsMultiRows() {
        // Same test as isMultiline.
        return -1116390161 * this.maxRows > 1;
    }

    int measureCellAlt(final TextCell textCell, final boolean b) {
        // Same as measureCellWidth without its guard; b true skips the mask width.
        if (textCell.character == '\n') {
            return 0;
        }
        if (!b) {
            if (0 != 689064625 * this.maskChar) {
                return this.font.charWidths[42];
            }
        }
        final int n = this.font.charWidths[textCell.character];
        if (0 == n) {
            if (textCell.character == '\t') {
                return 3 * this.font.charWidths[32];
            }
            else {
                return this.font.charWidths[32];
            }
        }
        else {
            return n;
        }
    }

    public EditResult insertCharAt(final char c, final int n, final int maxLength, final int check) {
        try {
            // Single-character insert, as insertChar.
            return this.insertText(Character.toString(c), n, maxLength, 1596310449);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.ae(" + ')');
        }
    }

    int lastCellWidthAlt() {
        // Width of the last cell, 0 when empty.
        return this.isEmpty(51014145) ? 0 : this.measureCellWidth(this.cells.get(this.cells.size() - 1), false, (byte)61);
    }

    public int getWrapWidthAlt() {
        // Wrap width, as getCharLimit.
        return 70421391 * this.wrapWidth;
    }

    public int getMaxRowsAlt() {
        // Row limit, as getMaxLines.
        return -1116390161 * this.maxRows;
    }

    int findRowEnd(int i, boolean b, final int check) {
        try {
            // Same search as findRowBreak: the last index of i's row, or of the next row with b
            // true; size when i is past the end or no later row exists.
            if (i < this.cells.size()) {
                if (check >= -1022232428) {
                    throw new IllegalStateException();
                }
                int row = this.cells.get(i).row * 1903280397;
                for (int j = i; j < this.cells.size() - 1; ++j) {
                    if (check >= -1022232428) {
                        throw new IllegalStateException();
                    }
                    if (this.cells.get(1 + j).row * 1903280397 > row) {
                        if (check >= -1022232428) {
                            throw new IllegalStateException();
                        }
                        if (!b) {
                            if (check >= -1022232428) {
                                throw new IllegalStateException();
                            }
                            return j;
                        }
                        else {
                            b = false;
                            row = this.cells.get(1 + j).row * 1903280397;
                        }
                    }
                }
            }
            return this.cells.size();
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qw.br(" + ')');
        }
    }

    public int getMaskAlt() {
        // Mask value.
        return 689064625 * this.maskChar;
    }

    public int getMaskAlt2() {
        // Mask value.
        return 689064625 * this.maskChar;
    }

    Pair computeIndexRangeB(final int n, final int end) {
        // Same as computeIndexRange.
        final int min = Math.min(n, end);
        final int max = Math.max(n, end);
        final int size = this.cells.size();
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        final int findRowStart = this.findRowStart(min, false, -204492515);
        final int findRowEnd = this.findRowEnd(max, false, -1565350454);
        switch (-1941414583 * this.alignY) {
            case 1: {
                return new Pair(0, size);
            }
            case 2: {
                int last;
                if (2 == this.alignX * 165652517) {
                    last = findRowEnd;
                }
                else {
                    last = this.findRowEnd(max, true, -1254201093);
                }
                return new Pair(0, last);
            }
            case 0: {
                int first;
                if (this.alignX * 165652517 == 0) {
                    first = findRowStart;
                }
                else {
                    first = this.findRowStart(min, true, -389026434);
                }
                return new Pair(first, size);
            }
            default: {
                return new Pair(0, size);
            }
        }
    }

    public EditResult insertCharCapped(final char c, final int n, final int maxLength) {
        // Single-character insert, as insertChar.
        return this.insertText(Character.toString(c), n, maxLength, 981158551);
    }

    public int alignedOffsetAlt(final int i) {
        // Same mapping as alignOffsetX.
        switch (this.alignX * 165652517) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    public int centerOffset(final int i) {
        // Follows alignX like alignOffsetX: 0, half the width, or the full width.
        switch (this.alignX * 165652517) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    public EditResult insertTextBounded(final String s, final int n, int maxLength) {
        // Same steps as insertText.
        if (maxLength == 0) {
            maxLength = Integer.MAX_VALUE;
        }
        int end = n;
        if (this.cells.size() >= maxLength) {
            this.reflowRange(n, end, (short)(-15701));
            return new EditResult(end, true);
        }
        this.cells.ensureCapacity(this.cells.size() + s.length());
        int i = 0;
        while (i < s.length() && this.cells.size() < maxLength) {
            final TextCell value = new TextCell();
            value.character = s.charAt(i);
            this.cells.add(end, value);
            ++end;
            ++i;
        }
        this.reflowRange(n, end, (short)13800);
        if (-1116390161 * this.maxRows != 0 && this.getRowCount((byte)82) > -1116390161 * this.maxRows) {
            while (n != end) {
                --end;
                this.deleteAt(end, 1747644668);
                if (this.getRowCount((byte)117) <= -1116390161 * this.maxRows) {
                    break;
                }
            }
            return new EditResult(end, true);
        }
        return new EditResult(end, false);
    }

    void reflowAllAlt() {
        // Whole-text relayout, like reflowAll.
        this.reflowRange(0, this.cells.size(), (short)(-7322));
    }

    void reflowAllB() {
        // Whole-text relayout, like reflowAll.
        this.reflowRange(0, this.cells.size(), (short)(-10984));
    }

    void reflowRangeA(final int n, final int end) {
        // Same pass as reflowRange.
        if (!this.isEmpty(-1765747152) && this.font != null) {
            final Pair computeIndexRange = this.computeIndexRange(n, end, (byte)(-46));
            final boolean fullRange = ((Integer) computeIndexRange.key) == 0 && ((Integer) computeIndexRange.value) == this.cells.size();
            int rowStart = ((Integer) computeIndexRange.key);
            int lineWidth = 0;
            int rowY = fullRange ? 0 : (this.cells.get(((Integer) computeIndexRange.key)).row * 1903280397);
            int rowCount = 0;
            for (int i = ((Integer) computeIndexRange.key); i <= ((Integer) computeIndexRange.value); ++i) {
                final boolean pastEnd = i >= this.cells.size();
                final TextCell textCell = this.cells.get(pastEnd ? (this.cells.size() - 1) : i);
                final int width = pastEnd ? 0 : this.measureCellWidth(textCell, false, (byte)(-86));
                final boolean newline = !pastEnd && textCell.character == '\n';
                final boolean overflow = !pastEnd && this.isMultiline((byte)(-38)) && lineWidth + width > 70421391 * this.wrapWidth;
                if (newline || overflow || pastEnd) {
                    int breakAt = i;
                    int carry = 0;
                    if (overflow && 1 == -1715301841 * this.wrapMode) {
                        int trailing = 0;
                        int j = breakAt;
                        while (j > rowStart) {
                            final TextCell textCell2 = this.cells.get(j);
                            trailing += ((j < breakAt) ? this.measureCellWidth(textCell2, false, (byte)36) : 0);
                            if (textCell2.character == ' ' || textCell2.character == '\n') {
                                breakAt = j;
                                lineWidth -= trailing;
                                carry = trailing;
                                break;
                            }
                            --j;
                        }
                    }
                    int cellX = -this.alignOffsetX(lineWidth, -771143131);
                    for (int l = rowStart; l < breakAt; ++l) {
                        final TextCell textCell3 = this.cells.get(l);
                        final int measureCellWidth = this.measureCellWidth(textCell3, false, (byte)(-94));
                        textCell3.x = -1544989699 * cellX;
                        textCell3.row = rowY * -1387661883;
                        cellX += measureCellWidth;
                    }
                    rowStart = breakAt;
                    lineWidth = carry;
                    rowY += this.getLineHeight(-169899090);
                    ++rowCount;
                }
                lineWidth += (pastEnd ? 0 : width);
            }
            if (-1941414583 * this.alignY != 0 && fullRange) {
                final int alignOffsetY = this.alignOffsetY(rowCount * this.getLineHeight(1269079149), (short)(-14584));
                for (int k = 0; k < this.cells.size(); ++k) {
                    this.cells.get(k).row -= -1387661883 * alignOffsetY;
                }
            }
        }
    }

    void reflowRangeB(final int n, final int end) {
        // Same pass as reflowRange.
        if (!this.isEmpty(-988058716) && this.font != null) {
            final Pair computeIndexRange = this.computeIndexRange(n, end, (byte)(-46));
            final boolean fullRange = ((Integer) computeIndexRange.key) == 0 && ((Integer) computeIndexRange.value) == this.cells.size();
            int rowStart = ((Integer) computeIndexRange.key);
            int lineWidth = 0;
            int rowY = fullRange ? 0 : (this.cells.get(((Integer) computeIndexRange.key)).row * 1903280397);
            int rowCount = 0;
            for (int i = ((Integer) computeIndexRange.key); i <= ((Integer) computeIndexRange.value); ++i) {
                final boolean pastEnd = i >= this.cells.size();
                final TextCell textCell = this.cells.get(pastEnd ? (this.cells.size() - 1) : i);
                final int width = pastEnd ? 0 : this.measureCellWidth(textCell, false, (byte)75);
                final boolean newline = !pastEnd && textCell.character == '\n';
                final boolean overflow = !pastEnd && this.isMultiline((byte)(-107)) && lineWidth + width > 70421391 * this.wrapWidth;
                if (newline || overflow || pastEnd) {
                    int breakAt = i;
                    int carry = 0;
                    if (overflow && 1 == -1715301841 * this.wrapMode) {
                        int trailing = 0;
                        int j = breakAt;
                        while (j > rowStart) {
                            final TextCell textCell2 = this.cells.get(j);
                            trailing += ((j < breakAt) ? this.measureCellWidth(textCell2, false, (byte)(-105)) : 0);
                            if (textCell2.character == ' ' || textCell2.character == '\n') {
                                breakAt = j;
                                lineWidth -= trailing;
                                carry = trailing;
                                break;
                            }
                            --j;
                        }
                    }
                    int cellX = -this.alignOffsetX(lineWidth, -771143131);
                    for (int l = rowStart; l < breakAt; ++l) {
                        final TextCell textCell3 = this.cells.get(l);
                        final int measureCellWidth = this.measureCellWidth(textCell3, false, (byte)(-128));
                        textCell3.x = -1544989699 * cellX;
                        textCell3.row = rowY * -1387661883;
                        cellX += measureCellWidth;
                    }
                    rowStart = breakAt;
                    lineWidth = carry;
                    rowY += this.getLineHeight(1090999254);
                    ++rowCount;
                }
                lineWidth += (pastEnd ? 0 : width);
            }
            if (-1941414583 * this.alignY != 0 && fullRange) {
                final int alignOffsetY = this.alignOffsetY(rowCount * this.getLineHeight(417101060), (short)(-32082));
                for (int k = 0; k < this.cells.size(); ++k) {
                    this.cells.get(k).row -= -1387661883 * alignOffsetY;
                }
            }
        }
    }

    public void setMaxRowsB(final int n) {
        // Row-limit setter like setAnchor.
        if (-1116390161 * this.maxRows != n) {
            this.maxRows = -319720945 * n;
            this.reflowAll(276724112);
        }
    }

    void reflowRangeC(final int n, final int end) {
        // Same pass as reflowRange.
        if (!this.isEmpty(-500658902) && this.font != null) {
            final Pair computeIndexRange = this.computeIndexRange(n, end, (byte)(-46));
            final boolean fullRange = ((Integer) computeIndexRange.key) == 0 && ((Integer) computeIndexRange.value) == this.cells.size();
            int rowStart = ((Integer) computeIndexRange.key);
            int lineWidth = 0;
            int rowY = fullRange ? 0 : (this.cells.get(((Integer) computeIndexRange.key)).row * 1903280397);
            int rowCount = 0;
            for (int i = ((Integer) computeIndexRange.key); i <= ((Integer) computeIndexRange.value); ++i) {
                final boolean pastEnd = i >= this.cells.size();
                final TextCell textCell = this.cells.get(pastEnd ? (this.cells.size() - 1) : i);
                final int width = pastEnd ? 0 : this.measureCellWidth(textCell, false, (byte)28);
                final boolean newline = !pastEnd && textCell.character == '\n';
                final boolean overflow = !pastEnd && this.isMultiline((byte)(-6)) && lineWidth + width > 70421391 * this.wrapWidth;
                if (newline || overflow || pastEnd) {
                    int breakAt = i;
                    int carry = 0;
                    if (overflow && 1 == -1715301841 * this.wrapMode) {
                        int trailing = 0;
                        int j = breakAt;
                        while (j > rowStart) {
                            final TextCell textCell2 = this.cells.get(j);
                            trailing += ((j < breakAt) ? this.measureCellWidth(textCell2, false, (byte)7) : 0);
                            if (textCell2.character == ' ' || textCell2.character == '\n') {
                                breakAt = j;
                                lineWidth -= trailing;
                                carry = trailing;
                                break;
                            }
                            --j;
                        }
                    }
                    int cellX = -this.alignOffsetX(lineWidth, -771143131);
                    for (int l = rowStart; l < breakAt; ++l) {
                        final TextCell textCell3 = this.cells.get(l);
                        final int measureCellWidth = this.measureCellWidth(textCell3, false, (byte)(-12));
                        textCell3.x = -1544989699 * cellX;
                        textCell3.row = rowY * -1387661883;
                        cellX += measureCellWidth;
                    }
                    rowStart = breakAt;
                    lineWidth = carry;
                    rowY += this.getLineHeight(1492295401);
                    ++rowCount;
                }
                lineWidth += (pastEnd ? 0 : width);
            }
            if (-1941414583 * this.alignY != 0 && fullRange) {
                final int alignOffsetY = this.alignOffsetY(rowCount * this.getLineHeight(1360712491), (short)(-19551));
                for (int k = 0; k < this.cells.size(); ++k) {
                    this.cells.get(k).row -= -1387661883 * alignOffsetY;
                }
            }
        }
    }

    public EditResult insertTextUpTo(final String s, final int n, int maxLength) {
        // Same steps as insertText.
        if (maxLength == 0) {
            maxLength = Integer.MAX_VALUE;
        }
        int end = n;
        if (this.cells.size() >= maxLength) {
            this.reflowRange(n, end, (short)(-13428));
            return new EditResult(end, true);
        }
        this.cells.ensureCapacity(this.cells.size() + s.length());
        int i = 0;
        while (i < s.length() && this.cells.size() < maxLength) {
            final TextCell value = new TextCell();
            value.character = s.charAt(i);
            this.cells.add(end, value);
            ++end;
            ++i;
        }
        this.reflowRange(n, end, (short)(-11055));
        if (-1116390161 * this.maxRows != 0 && this.getRowCount((byte)86) > -1116390161 * this.maxRows) {
            while (n != end) {
                --end;
                this.deleteAt(end, 1401019808);
                if (this.getRowCount((byte)117) <= -1116390161 * this.maxRows) {
                    break;
                }
            }
            return new EditResult(end, true);
        }
        return new EditResult(end, false);
    }

    int cellWidthAt(final int i) {
        // Width of cell i, or 0 past the end.
        return (i < this.cells.size()) ? this.measureCellWidth(this.cells.get(i), false, (byte)(-47)) : 0;
    }

    int widthOfCell(final int i) {
        // Width of cell i, or 0 past the end.
        return (i < this.cells.size()) ? this.measureCellWidth(this.cells.get(i), false, (byte)56) : 0;
    }

    public int verticalOffset(final int i) {
        // Same mapping as alignOffsetY.
        switch (-1941414583 * this.alignY) {
            case 0:
                return 0;
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    int measuredWidthAt(final int i) {
        // Width of cell i, or 0 past the end.
        return (i < this.cells.size()) ? this.measureCellWidth(this.cells.get(i), false, (byte)(-77)) : 0;
    }

    Pair layoutRange(final int n, final int end) {
        // Same as computeIndexRange.
        final int min = Math.min(n, end);
        final int max = Math.max(n, end);
        final int size = this.cells.size();
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        final int findRowStart = this.findRowStart(min, false, -363869789);
        final int findRowEnd = this.findRowEnd(max, false, -1362410450);
        switch (-1941414583 * this.alignY) {
            case 1: {
                return new Pair(0, size);
            }
            case 2: {
                int last;
                if (2 == this.alignX * 165652517) {
                    last = findRowEnd;
                }
                else {
                    last = this.findRowEnd(max, true, -1085713021);
                }
                return new Pair(0, last);
            }
            case 0: {
                int first;
                if (this.alignX * 165652517 == 0) {
                    first = findRowStart;
                }
                else {
                    first = this.findRowStart(min, true, 1354201511);
                }
                return new Pair(first, size);
            }
            default: {
                return new Pair(0, size);
            }
        }
    }

    Pair reflowBounds(final int n, final int end) {
        // Same as computeIndexRange.
        final int min = Math.min(n, end);
        final int max = Math.max(n, end);
        final int size = this.cells.size();
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        final int findRowStart = this.findRowStart(min, false, -1010004397);
        final int findRowEnd = this.findRowEnd(max, false, -1193620755);
        switch (-1941414583 * this.alignY) {
            case 1: {
                return new Pair(0, size);
            }
            case 2: {
                int last;
                if (2 == this.alignX * 165652517) {
                    last = findRowEnd;
                }
                else {
                    last = this.findRowEnd(max, true, -1176071971);
                }
                return new Pair(0, last);
            }
            case 0: {
                int first;
                if (this.alignX * 165652517 == 0) {
                    first = findRowStart;
                }
                else {
                    first = this.findRowStart(min, true, 1736257362);
                }
                return new Pair(first, size);
            }
            default: {
                return new Pair(0, size);
            }
        }
    }

    int trailingCellWidth() {
        // Width of the last cell, 0 when empty.
        return this.isEmpty(-19328349) ? 0 : this.measureCellWidth(this.cells.get(this.cells.size() - 1), false, (byte)(-51));
    }

    Pair affectedRange(final int n, final int end) {
        // Same as computeIndexRange.
        final int min = Math.min(n, end);
        final int max = Math.max(n, end);
        final int size = this.cells.size();
        if (min == 0 && max == size) {
            return new Pair(0, size);
        }
        final int findRowStart = this.findRowStart(min, false, 1440670806);
        final int findRowEnd = this.findRowEnd(max, false, -1373701583);
        switch (-1941414583 * this.alignY) {
            case 1: {
                return new Pair(0, size);
            }
            case 2: {
                int last;
                if (2 == this.alignX * 165652517) {
                    last = findRowEnd;
                }
                else {
                    last = this.findRowEnd(max, true, -1205197790);
                }
                return new Pair(0, last);
            }
            case 0: {
                int first;
                if (this.alignX * 165652517 == 0) {
                    first = findRowStart;
                }
                else {
                    first = this.findRowStart(min, true, 1641835391);
                }
                return new Pair(first, size);
            }
            default: {
                return new Pair(0, size);
            }
        }
    }

    public int getLineHeightValue() {
        // Row spacing from the lineHeight field.
        return 606194281 * this.lineHeight;
    }

    public TextRange makeRange(final int n, final int end) {
        // Same rules as createRange.
        if (end == n) {
            return new TextRange(this, 0, 0);
        }
        if (n > this.cells.size() || end > this.cells.size()) {
            return new TextRange(this, 0, 0);
        }
        if (end < n) {
            return new TextRange(this, end, n);
        }
        return new TextRange(this, n, end);
    }

    int findRowBreakAlt(int i, boolean b) {
        // Same as findRowBreak.
        if (i < this.cells.size()) {
            int n = this.cells.get(i).row * 1903280397;
            for (int j = i; j < this.cells.size() - 1; ++j) {
                if (this.cells.get(1 + j).row * 1903280397 > n) {
                    if (!b) {
                        return j;
                    }
                    b = false;
                    n = this.cells.get(1 + j).row * 1903280397;
                }
            }
        }
        return this.cells.size();
    }
}
