/*
 * Simulates and draws a flame effect on a 128 by 256 heat grid. drawAnimation turns the client
 * cycles elapsed since its last call into calls of advance, then draws. advance computes the next
 * grid into the spare array and swaps the two, and every fortieth step stamps the next rune sprite
 * into the heat. A cell's heat serves both as its palette index and as its blending opacity.
 */
package unnamed;

import java.util.Random;

/**
 * The title screen's flames: a heat field 128 pixels wide, fed by sparks and by the rune sprites,
 * rising and cooling once per client cycle and drawn blended over the screen from its top.
 */
public class ItemNameLookup {
	static final int WIDTH = 128;
	static final int HEIGHT = 256;
	/** Cycles between two runes stamped into the fire. */
	static final int RUNE_INTERVAL = 40;
	CacheEntry2[] runes;
	/**
	 * Cell heat from 0 to 255, indexed row * WIDTH + col with row 0 at the top; the bottom row is
	 * the source of the flames.
	 */
	int[] heat;
	/**
	 * The back buffer: advance writes here and then swaps, so every cell is averaged from the old
	 * grid only.
	 */
	int[] spare;
	int[] palette;
	int lastCycle;
	int runeIndex;
	Random random;

	ItemNameLookup(CacheEntry2[] runes) {
		this.runes = runes;
		this.heat = new int[WIDTH * HEIGHT];
		this.spare = new int[WIDTH * HEIGHT];
		this.palette = new int[256];
		this.random = new Random();
		// -1 means never drawn, so the first call takes no steps.
		this.lastCycle = -1;

		// black through red, orange and yellow to white as the heat rises
		for (int i = 0; i < 256; ++i) {
			// For heat 100 this gives red 255 (300 capped), green 45 and blue 0.
			int red = Math.min(255, i * 3);
			int green = Math.max(0, Math.min(255, (i - 85) * 3));
			int blue = Math.max(0, Math.min(255, (i - 170) * 3));
			this.palette[i] = red << 16 | green << 8 | blue;
		}
	}

	/**
	 * Advances the fire to cycle (at most one second of steps at once, so a long pause does not
	 * stall the frame) and draws it with its left edge at x.
	 */
	void drawAnimation(int x, int cycle, byte guard) {
		if (this.lastCycle < 0 || cycle < this.lastCycle) {
			this.lastCycle = cycle;
		}

		// For lastCycle 10 and cycle 200 this runs 50 steps, not 190.
		int steps = Math.min(cycle - this.lastCycle, 50);
		this.lastCycle = cycle;

		for (int step = 0; step < steps; ++step) {
			this.advance();
		}

		this.draw(x);
	}

	void advance() {
		int[] next = this.spare;

		// every cell takes the mean of the three cells below it, less a random cooling
		for (int row = 0; row < HEIGHT - 1; ++row) {
			int below = (row + 1) * WIDTH;
			for (int col = 0; col < WIDTH; ++col) {
				// At the edges the clamped neighbour is the cell itself, so column 0 counts its
				// own value twice.
				int left = this.heat[below + Math.max(col - 1, 0)];
				int centre = this.heat[below + col];
				int right = this.heat[below + Math.min(col + 1, WIDTH - 1)];
				// With 90, 120 and 150 below, the cell gets 120 less 0 to 3; a negative result is
				// clamped to 0.
				int value = (left + centre + right) / 3 - this.random.nextInt(4);
				next[row * WIDTH + col] = value > 0 ? value : 0;
			}
		}

		// sparks along the bottom row
		int bottom = (HEIGHT - 1) * WIDTH;
		for (int col = 0; col < WIDTH; ++col) {
			// About one cell in four gets 160 to 255, never above the palette's last index.
			next[bottom + col] = this.random.nextInt(4) == 0 ? 160 + this.random.nextInt(96) : 0;
		}

		this.spare = this.heat;
		this.heat = next;

		// runeIndex counts steps: at step 40 rune 1 is stamped, at 80 rune 2, and with three runes
		// step 120 wraps to rune 0.
		++this.runeIndex;
		if (this.runes != null && this.runes.length > 0 && this.runeIndex % RUNE_INTERVAL == 0) {
			CacheEntry2 rune = this.runes[this.runeIndex / RUNE_INTERVAL % this.runes.length];
			if (rune != null) {
				this.stampRune(rune);
			}
		}
	}

	/** Sets the cells under the rune's opaque pixels to full heat, low in the field. */
	void stampRune(CacheEntry2 rune) {
		// The bound is at least 1, so nextInt does not throw when a rune is wider than the field.
		int left = this.random.nextInt(Math.max(1, WIDTH - rune.width));
		int top = HEIGHT - rune.height - 8 - this.random.nextInt(32);
		for (int row = 0; row < rune.height; ++row) {
			int y = top + row;
			// Rows outside the grid are skipped, since top is negative for a rune taller than the
			// field allows.
			if (y >= 0 && y < HEIGHT) {
				for (int col = 0; col < rune.width && left + col < WIDTH; ++col) {
					if (rune.pixels[row * rune.width + col] != 0) {
						this.heat[y * WIDTH + left + col] = 255;
					}
				}
			}
		}
	}

	/** Blends each heated cell over the screen, its heat as the opacity, inside the clip. */
	void draw(int x) {
		// The drawn area is where the 128-wide strip at x meets the rasterizer's clip; a grid row
		// is drawn on the screen row of the same number.
		int left = Math.max(x, Rasterizer.clipLeft);
		int right = Math.min(x + WIDTH, Rasterizer.clipRight);
		int bottom = Math.min(HEIGHT, Rasterizer.clipBottom);
		for (int row = Math.max(0, Rasterizer.clipTop); row < bottom; ++row) {
			int target = row * Rasterizer.width + left;
			for (int col = left; col < right; ++col) {
				// col - x turns the screen column back into the grid column.
				int alpha = this.heat[row * WIDTH + col - x];
				if (alpha != 0) {
					Rasterizer.blendPixel(target, this.palette[alpha], alpha);
				}

				++target;
			}
		}
	}
}
