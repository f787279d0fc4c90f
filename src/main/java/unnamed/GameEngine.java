/*
 * Builds the canvas and the shared raster once in init; start then launches a single loop thread
 * that alternates doCycle and drawFrame at a fixed rate until stop clears loopThread. The canvas
 * paints from WorldMapSpriteImage.spriteCache, which drawLoadingBar also draws into before
 * blitting. Listeners attached in init are removed in destroy, and setUp runs only once the canvas
 * and raster exist.
 */
package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

/**
 * The applet that client extends: the page reaches the client through it (parameters, the window
 * object for cookies). It holds the canvas with the input listeners, the raster drawn onto it
 * (WorldMapSpriteImage.spriteCache, an ImageRaster), and the loop thread that runs a cycle and
 * draws a frame every CYCLE_MILLIS.
 */
public abstract class GameEngine extends Applet implements Runnable {
	static final int CYCLE_MILLIS = 20;
	static Canvas canvas;
	/**
	 * Volatile, so a stop from another thread is seen by the loop, which exits once the running
	 * thread no longer equals this field.
	 */
	volatile Thread loopThread;

	/**
	 * The client's own start, once the canvas and the raster exist.
	 */
	abstract void setUp();

	/**
	 * One cycle of the client's logic.
	 */
	abstract void doCycle();

	/**
	 * Draws one frame into the raster and onto the canvas.
	 */
	abstract void drawFrame();

	/**
	 * Makes the canvas, 765 by 503 as in fixed mode, with the key, mouse and focus listeners, and
	 * the raster; then the client's start.
	 */
	@Override
	public void init() {
		int width = 765;
		int height = 503;
		client.canvasWidth = width * 337788979;
		CanvasBounds.canvasHeight = height * -1553410333;
		canvas = new Canvas() {
			@Override
			public void update(Graphics graphics) {
				// Canvas.update would first fill with the background colour; going straight to
				// paint avoids a blank flash between frames.
				this.paint(graphics);
			}

			@Override
			public void paint(Graphics graphics) {
				if (null != WorldMapSpriteImage.spriteCache) {
					((ImageRaster) WorldMapSpriteImage.spriteCache).blit(0, 0);
				}
			}
		};
		canvas.setSize(width, height);
		// Keeps Tab and the other focus-traversal keys going to the key listener instead of moving
		// focus.
		canvas.setFocusTraversalKeysEnabled(false);
		this.setLayout(new BorderLayout());
		this.add(canvas);
		canvas.addKeyListener(client.keyboard);
		canvas.addFocusListener(client.keyboard);
		canvas.addMouseListener(LayoutState.inputListener);
		canvas.addMouseMotionListener(LayoutState.inputListener);
		canvas.addMouseWheelListener(LayoutState.inputListener);
		canvas.addFocusListener(LayoutState.inputListener);
		WorldMapSpriteImage.spriteCache = new ImageRaster(width, height, canvas);
		this.setUp();
	}

	@Override
	public void start() {
		canvas.requestFocus();
		if (null == this.loopThread) {
			this.loopThread = new Thread(this, "engine");
			this.loopThread.start();
		}
	}

	@Override
	public void stop() {
		// Only clears the field; the loop notices at its next check, after the current cycle and
		// frame finish.
		this.loopThread = null;
	}

	@Override
	public void destroy() {
		this.stop();
		RouteStrategy2.removeInputListeners(canvas, 0);
		canvas.removeMouseWheelListener(LayoutState.inputListener);
		canvas.removeKeyListener(client.keyboard);
		canvas.removeFocusListener(client.keyboard);
	}

	/**
	 * The loading bar before the fonts and the title are loaded, drawn with the AWT's own font,
	 * while the canvas can show it.
	 */
	static void drawLoadingBar(int percent, String text) {
		if (!canvas.isDisplayable()) {
			return;
		}

		ImageRaster raster = (ImageRaster) WorldMapSpriteImage.spriteCache;
		int width = raster.getWidth();
		int height = raster.getHeight();
		Graphics graphics = raster.image.getGraphics();
		graphics.setColor(Color.black);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(new Color(9179409));
		graphics.drawRect(width / 2 - 152, height / 2 - 18, 303, 33);
		// The fill is percent * 3 pixels wide: 50 gives 150, 100 gives 300.
		graphics.fillRect(width / 2 - 150, height / 2 - 16, percent * 3, 30);
		graphics.setColor(Color.white);
		graphics.drawString(text, (width - graphics.getFontMetrics().stringWidth(text)) / 2, height / 2 + 4);
		graphics.dispose();
		raster.blit(0, 0);
	}

	/**
	 * The loop: a cycle and a frame every CYCLE_MILLIS, until stop; a cycle that throws ends it.
	 */
	@Override
	public void run() {
		long next = System.currentTimeMillis();
		while (Thread.currentThread() == this.loopThread) {
			try {
				this.doCycle();
				this.drawFrame();
			} catch (RuntimeException e) {
				ErrorLogger.report(null, e, 0);
				this.loopThread = null;
				return;
			}

			// Advancing from the previous target rather than from now keeps the average rate fixed
			// even when a sleep overruns.
			next += CYCLE_MILLIS;
			long wait = next - System.currentTimeMillis();
			if (wait > 0) {
				ScriptOps.sleep(wait);
			} else {
				// When a step ran late, the schedule restarts from now instead of running several
				// catch-up cycles back to back.
				next = System.currentTimeMillis();
			}
		}
	}

	/**
	 * An item quantity as drawn after an item name: its digits in groups of three, separated by
	 * commas, for example 1,234,567.
	 */
	static String formatQuantity(int quantity, int guard) {
		String digits = Integer.toString(Math.abs(quantity));
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < digits.length(); ++i) {
			// A comma goes before each digit whose remaining count is a multiple of three: for
			// 1234567, before index 1 (6 left) and index 4 (3 left).
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				builder.append(',');
			}

			builder.append(digits.charAt(i));
		}

		// The sign is put back in front of the grouped digits, so -1234 becomes -1,234.
		return quantity < 0 ? "-" + builder : builder.toString();
	}
}
