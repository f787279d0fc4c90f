/*
 * Finds walking routes on a tile grid by flooding outward from a start tile, breadth first, and
 * then tracing the flood back into a short list of turning points. Each flood method puts the
 * start at the centre of a DistanceTable and pops tiles from a ring-buffer queue. It asks a
 * RouteStrategy2 whether the current tile is acceptable; if not, it enqueues each of the eight
 * neighbours whose CollisionMap flags allow the step, storing a back-pointing direction and a step
 * count for each. findPathImpl and the findPathNearest methods clear the table, pick a flood by
 * mover size, optionally choose a reachable tile near the target when the flood fails, and walk
 * the direction grid from the end back to the start. The public find methods all use
 * pathStates[0], so one of the init or reset methods must run before them.
 */
package unnamed;

public class PathFinder {
	static final int DIRECTIONS = 4;
	/**
	 * Holds the one DistanceTable that the public find methods pass to findPathImpl. It is null
	 * until initStatesChecked, resetStates, reinitStates or resetStatesAlt runs, and reading
	 * pathStates[0] before that throws NullPointerException. Each of those methods replaces the
	 * whole array with a new one-element array. They do not clear the old table.
	 */
	DistanceTable[] pathStates;
	static final int MAX_SEARCH = 64;
	static ItemNameLookup sharedCache;

	// Breadth-first flood for a mover of the given size; stops at the first tile the strategy accepts.
	final boolean floodSearchLarge(int startX, int startY, int size, RouteStrategy2 strategy, CollisionMap map, DistanceTable distTable) {
		// Reads the table's size and working arrays once. The width bounds the first index of both
		// grids and the height bounds the second. queueX and queueY form a ring buffer indexed
		// through mask, so each must hold at least mask + 1 entries for the wrapped index to stay
		// in bounds.
		int width = distTable.getRowCount(-300633827);
		int height = distTable.getColumnCount(-667836833);
		int[][] congestion = distTable.getCostsView(-1275194344);
		int[][] directions = distTable.getDistancesRaw(-1210899187);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-1008090125);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		// The start is placed at the centre of the table, so a local index is a world coordinate
		// minus originX or originY. Example: with a width of 128 and a start x of 3200, centerX is
		// 64 and originX is 3136, so the start sits at local x 64 and world x 3136 maps to local
		// 0.
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// Marks the start as visited by giving it a nonzero direction, so no neighbour test
		// re-queues it, and gives it step count 0. The trace back stops on the start's coordinates
		// before it ever reads this marker as a direction.
		directions[centerX][centerY] = 99;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		// Seeds the queue with the start. head is bumped here without the mask because it begins
		// at 0 and cannot wrap on the first push.
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] varbitFlags = map.flags;

		// Tiles leave the queue in the order they entered. That means they are expanded in order
		// of rising step count, and the first accepted tile is one with the fewest steps from the
		// start. The loop ends when tail catches up with head, which means no queued tile is left
		// to expand.
		queueLoop:
		while (tail != head) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			// Addition binds tighter than the bitwise AND, so this is (tail + 1) & mask and the
			// index wraps to 0 after mask. Example: with a mask of 4095, tail 4095 becomes 0.
			tail = tail + 1 & mask;
			// The local pair indexes the table grids. mapX and mapY index map.flags instead: the
			// current tile minus the map's base fields, each multiplied by a fixed constant. Two
			// different frames are needed because the table is centred on the start while the
			// flags are anchored to the map.
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - map.baseX * 431710865;
			int mapY = currentY - map.baseY * 462939225;

			// The strategy is asked before the tile is expanded, so the start itself can be the
			// answer. On acceptance the tile is stored in the table through setPositionWithIndex,
			// and true ends the search immediately.
			if (strategy.canMoveTo(size, currentX, currentY, map, 1037616215)) {
				distTable.setPositionWithIndex(currentX, currentY, -688354670);
				return true;
			}

			// Every neighbour enqueued from this tile gets one more step than this tile. This is
			// the value the nearest-tile fallback later uses to break ties.
			int nextCost = 1 + congestion[localX][localY];

			// West step. It needs an unvisited neighbour (direction 0) and a clear column just
			// west of the mover's footprint. The column's bottom tile at mapY and its top tile at
			// mapY + size - 1 are tested with their own masks before the loop checks the tiles
			// between them.
			if (localX > 0 && 0 == directions[localX - 1][localY]
					&& (varbitFlags[mapX - 1][mapY] & 0x4024010e) == 0
					&& 0 == (varbitFlags[mapX - 1][mapY + size - 1] & 0x40240138)) {
				// Tests the middle tiles of the column, with i running from 1 to size - 2; a
				// blocked tile breaks out early and leaves i below size - 1. For size 3 only i = 1
				// is tested. For size 2 the body never runs, and i stays at 1, which already
				// equals size - 1, so the step is allowed.
				int i = 1;

				while (i < size - 1) {
					if (0 != (varbitFlags[mapX - 1][i + mapY] & 0x4024013e)) {
						break;
					}
					i++;
				}

				// Reaching i >= size - 1 means the whole column is clear. The west tile is
				// enqueued with direction 2, which the trace back reads as "step x + 1" to get
				// back to the parent.
				if (i >= size - 1) {
					queueX[head] = currentX - 1;
					queueY[head] = currentY;
					head = head + 1 & mask;
					directions[localX - 1][localY] = 2;
					congestion[localX - 1][localY] = nextCost;
				}
			}

			// East step. The mover covers local columns localX through localX + size - 1, so
			// localX < width - size keeps the shifted footprint inside the table. The tested
			// column is mapX + size, just past the east edge: bottom and top tiles first, then the
			// middle ones.
			if (localX < width - size
					&& 0 == directions[localX + 1][localY]
					&& (varbitFlags[mapX + size][mapY] & 0x40240183) == 0
					&& 0 == (varbitFlags[size + mapX][mapY + size - 1] & 0x402401e0)) {
				int i = 1;

				while (i < size - 1) {
					if ((varbitFlags[mapX + size][i + mapY] & 0x402401e3) != 0) {
						break;
					}
					i++;
				}

				if (i >= size - 1) {
					queueX[head] = currentX + 1;
					queueY[head] = currentY;
					head = 1 + head & mask;
					// Direction 8 makes the trace back step x - 1, toward the tile this one was
					// reached from.
					directions[localX + 1][localY] = 8;
					congestion[1 + localX][localY] = nextCost;
				}
			}

			// South step (y - 1). It tests the row just below the footprint, from mapX to mapX +
			// size - 1: the two end tiles first with their own masks, then the middle tiles in the
			// loop.
			if (localY > 0 && 0 == directions[localX][localY - 1]
					&& (varbitFlags[mapX][mapY - 1] & 0x4024010e) == 0
					&& (varbitFlags[mapX + size - 1][mapY - 1] & 0x40240183) == 0) {
				int i = 1;

				while (i < size - 1) {
					if (0 != (varbitFlags[i + mapX][mapY - 1] & 0x4024018f)) {
						break;
					}
					i++;
				}

				if (i >= size - 1) {
					queueX[head] = currentX;
					queueY[head] = currentY - 1;
					head = head + 1 & mask;
					// Direction 1 makes the trace back step y + 1.
					directions[localX][localY - 1] = 1;
					congestion[localX][localY - 1] = nextCost;
				}
			}

			// North step (y + 1). localY < height - size keeps the footprint inside the table, and
			// the row at mapY + size, just above the footprint, must be clear along its whole
			// width.
			if (localY < height - size
					&& 0 == directions[localX][localY + 1]
					&& (varbitFlags[mapX][size + mapY] & 0x40240138) == 0
					&& 0 == (varbitFlags[mapX + size - 1][mapY + size] & 0x402401e0)) {
				int i = 1;

				while (i < size - 1) {
					if (0 != (varbitFlags[i + mapX][size + mapY] & 0x402401f8)) {
						break;
					}
					i++;
				}

				if (i >= size - 1) {
					queueX[head] = currentX;
					queueY[head] = currentY + 1;
					head = head + 1 & mask;
					// Direction 4 makes the trace back step y - 1.
					directions[localX][localY + 1] = 4;
					congestion[localX][localY + 1] = nextCost;
				}
			}

			// South-west diagonal. After the corner tile at (mapX - 1, mapY - 1), the loop walks i
			// from 1 to size - 1 along both the west column and the south row that the shifted
			// footprint newly covers, so the step is refused if any tile on either edge is
			// blocked. This loop runs to size rather than size - 1 because the corner is tested
			// separately and both edges share the index.
			if (localX > 0 && localY > 0
					&& 0 == directions[localX - 1][localY - 1]
					&& (varbitFlags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
				int i = 1;

				while (i < size) {
					if (0 != (varbitFlags[mapX - 1][i + (mapY - 1)] & 0x4024013e)
							|| 0 != (varbitFlags[mapX - 1 + i][mapY - 1] & 0x4024018f)) {
						break;
					}
					i++;
				}

				if (i >= size) {
					queueX[head] = currentX - 1;
					queueY[head] = currentY - 1;
					head = 1 + head & mask;
					// Direction 3 is 2 plus 1, so the trace back steps x + 1 and y + 1 together.
					directions[localX - 1][localY - 1] = 3;
					congestion[localX - 1][localY - 1] = nextCost;
				}
			}

			// South-east diagonal. The corner is at (mapX + size, mapY - 1); the loop then walks
			// up the east column and along the south row, breaking on the first blocked tile.
			if (localX < width - size && localY > 0
					&& directions[1 + localX][localY - 1] == 0
					&& (varbitFlags[mapX + size][mapY - 1] & 0x40240183) == 0) {
				int i = 1;

				while (i < size) {
					if ((varbitFlags[mapX + size][mapY - 1 + i] & 0x402401e3) != 0
							|| 0 != (varbitFlags[i + mapX][mapY - 1] & 0x4024018f)) {
						break;
					}
					i++;
				}

				if (i >= size) {
					queueX[head] = currentX + 1;
					queueY[head] = currentY - 1;
					head = 1 + head & mask;
					// Direction 9 is 8 plus 1: the trace back steps x - 1 and y + 1.
					directions[localX + 1][localY - 1] = 9;
					congestion[localX + 1][localY - 1] = nextCost;
				}
			}

			// North-west diagonal. The corner is at (mapX - 1, mapY + size); the loop then walks
			// the west column and the north row, one tile of each per i.
			if (localX > 0
					&& localY < height - size
					&& 0 == directions[localX - 1][localY + 1]
					&& 0 == (varbitFlags[mapX - 1][mapY + size] & 0x40240138)) {
				int i = 1;

				while (i < size) {
					if (0 != (varbitFlags[mapX - 1][mapY + i] & 0x4024013e)
							|| (varbitFlags[i + (mapX - 1)][size + mapY] & 0x402401f8) != 0) {
						break;
					}
					i++;
				}

				if (i >= size) {
					queueX[head] = currentX - 1;
					queueY[head] = currentY + 1;
					head = 1 + head & mask;
					// Direction 6 is 2 plus 4: the trace back steps x + 1 and y - 1.
					directions[localX - 1][localY + 1] = 6;
					congestion[localX - 1][localY + 1] = nextCost;
				}
			}

			// North-east diagonal. This is the last test of the iteration, so a blocked edge tile
			// uses continue queueLoop: it skips the enqueue and moves straight to the next queued
			// tile, which gives the same result as a break-and-check loop.
			if (localX < width - size
					&& localY < height - size
					&& 0 == directions[localX + 1][1 + localY]
					&& 0 == (varbitFlags[mapX + size][size + mapY] & 0x402401e0)) {

				for (int i = 1; i < size; i++) {
					if ((varbitFlags[i + mapX][mapY + size] & 0x402401f8) != 0
							|| 0 != (varbitFlags[size + mapX][i + mapY] & 0x402401e3)) {
						continue queueLoop;
					}
				}

				queueX[head] = 1 + currentX;
				queueY[head] = 1 + currentY;
				head = head + 1 & mask;
				// Direction 12 is 8 plus 4: the trace back steps x - 1 and y - 1.
				directions[localX + 1][localY + 1] = 12;
				congestion[localX + 1][localY + 1] = nextCost;
			}
		}

		// The queue ran dry with no tile accepted. The last tile popped is stored in the table,
		// and false signals that no tile satisfied the strategy.
		distTable.setPositionWithIndex(currentX, currentY, 159828857);
		return false;
	}

	/**
	 * Replaces pathStates with a new one-element array holding a fresh DistanceTable. Its two
	 * dimensions are TileSize.SIZE_32's width and height, each multiplied by a fixed constant. Any
	 * RuntimeException from building it is rethrown through ExceptionWrapper.wrap with a fixed
	 * label string.
	 */
	public void initStatesChecked(int dummy) {
		try {
			pathStates = new DistanceTable[1];
			TileSize size32 = TileSize.SIZE_32;
			pathStates[0] = new DistanceTable(-54152801 * size32.width, size32.height * -620293915);
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, new StringBuilder().append("jt.ak(").append(')').toString());
		}
	}

	/**
	 * Public entry point that runs findPathImpl on the shared table pathStates[0]. It passes 124
	 * as the guard, which is above the limit of 2 that findPathImpl's checks reject. The result is
	 * the number of waypoints written, 0 when the start already satisfies the search, or -1 when
	 * there is no route.
	 */
	public int findPath(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath, int dummy) {
		try {
			return findPathImpl(startX, startY, endSize, strategy, map, findNearest, xPath, yPath, pathStates[0], (byte) 124);
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, new StringBuilder().append("jt.al(").append(')').toString());
		}
	}

	// Floods from the start, optionally falls back to the closest reachable tile near the target,
	// then walks the direction table back to the start, storing only the turning points.
	int findPathImpl(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath, DistanceTable distTable, byte guard) {
		try {
			// Calls clearAll on the table before flooding. The floods treat a zero direction as
			// "unvisited", so stale directions from an earlier search would block tiles that are
			// actually reachable.
			distTable.clearAll(1050189932);
			int width = distTable.getRowCount(-277328343);
			int height = distTable.getColumnCount(-981883622);
			int[][] congestion = distTable.getCostsView(-978084632);
			int[][] directions = distTable.getDistancesRaw(-1741393979);
			int[] queueX = distTable.getKeysView(-1500503665);
			int[] queueY = distTable.getValuesView(-555825863);
			boolean pathFound = false;
			// Picks the flood by mover size: 1 goes to floodSearchSingle, 2 to floodSearchDouble,
			// and any other value to floodSearchSized.
			if (endSize == 1)
				pathFound = floodSearchSingle(startX, startY, strategy, map, distTable, (byte) -20);
			else if (2 == endSize) {
				// Each guard <= 2 test in this method throws IllegalStateException. The entry
				// points in this class pass 42, 87, 100, 124 or 127, so none of these tests fire
				// for them.
				if (guard <= 2)
					throw new IllegalStateException();
				pathFound = floodSearchDouble(startX, startY, strategy, map, distTable, -1972637449);
			} else
				pathFound = floodSearchSized(startX, startY, endSize, strategy, map, distTable, -2117998892);
			// Recomputes the same origin the flood used, so world coordinates can be turned back
			// into table indices during the fallback scan and the trace.
			int originX = startX - (width >> 1);
			int originY = startY - (height >> 1);
			// End tile of the route, read from the table after the flood. The nearest-tile
			// fallback below may overwrite it.
			int pathEndX = distTable.getOriginX((byte) -27);
			int pathEndY = distTable.getYLevelOrOriginY(-1650758633);
			// With no accepted tile and findNearest false, the method returns -1 without touching
			// xPath or yPath.
			if (!pathFound) {
				if (guard <= 2)
					throw new IllegalStateException();
				if (!findNearest)
					return -1;
				if (guard <= 2)
					throw new IllegalStateException();
				// Fallback: scans a 21 by 21 square (10 tiles each way) around the target's corner
				// and keeps the qualifying tile closest to the target rectangle. Both running
				// bests start at Integer.MAX_VALUE, so the first qualifying tile always replaces
				// them.
				int bestDistance = Integer.MAX_VALUE;
				int bestCost = Integer.MAX_VALUE;
				int radius = 10;
				// The target rectangle has its corner at (targetX, targetY) and its size is
				// targetWidth by targetHeight. Each value is a strategy field multiplied by a
				// fixed constant.
				int targetX = strategy.endX * 938256667;
				int targetY = strategy.startY * -883055079;
				int targetWidth = strategy.startX * -887277437;
				int targetHeight = strategy.endY * -731135151;
				for (int x = targetX - radius; x <= targetX + radius; x++) {
					if (guard <= 2)
						throw new IllegalStateException();
					for (int y = targetY - radius; y <= radius + targetY; y++) {
						if (guard <= 2)
							throw new IllegalStateException();
						// A candidate must map inside the table and have a recorded step count
						// under 100; tiles outside the table are skipped before any grid read.
						int localX = x - originX;
						int localY = y - originY;
						if (localX >= 0) {
							if (guard <= 2)
								throw new IllegalStateException();
							if (localY >= 0 && localX < width) {
								if (guard <= 2)
									throw new IllegalStateException();
								if (localY < height && congestion[localX][localY] < 100) {
									if (guard <= 2)
										throw new IllegalStateException();
									// dx is the horizontal gap from x to the rectangle's columns
									// targetX through targetX + targetWidth - 1, and 0 inside
									// them. Example: with targetX 100 and targetWidth 2, x 98
									// gives dx 2, x 101 gives 0, and x 104 gives 104 - 101 = 3.
									int dx = 0;
									if (x < targetX) {
										if (guard <= 2)
											throw new IllegalStateException();
										dx = targetX - x;
									} else if (x > targetX + targetWidth - 1) {
										if (guard <= 2)
											throw new IllegalStateException();
										dx = x - (targetWidth + targetX - 1);
									}
									// dy does the same for rows. Example: with targetY 50 and
									// targetHeight 1, y 47 gives dy 3 and y 53 gives 53 - 50 = 3.
									int dy = 0;
									if (y < targetY) {
										if (guard <= 2)
											throw new IllegalStateException();
										dy = targetY - y;
									} else if (y > targetY + targetHeight - 1) {
										if (guard <= 2)
											throw new IllegalStateException();
										dy = y - (targetY + targetHeight - 1);
									}
									// Squared Euclidean gap, kept as an integer. It orders tiles
									// the same way true distances would; example: dx 2 and dy 3
									// give 13, which beats dx 4 and dy 0 at 16.
									int distance = dx * dx + dy * dy;
									// A candidate replaces the best only if it is strictly closer,
									// or equally close with a smaller step count. A later tile
									// equal on both keeps the earlier one, so scan order (x outer,
									// y inner, both ascending) settles full ties.
									if (distance >= bestDistance) {
										if (guard <= 2)
											throw new IllegalStateException();
										if (distance != bestDistance)
											continue;
										if (guard <= 2)
											throw new IllegalStateException();
										if (congestion[localX][localY] >= bestCost)
											continue;
										if (guard <= 2)
											throw new IllegalStateException();
									}
									bestDistance = distance;
									bestCost = congestion[localX][localY];
									pathEndX = x;
									pathEndY = y;
								}
							}
						}
					}
				}
				// A best distance still at Integer.MAX_VALUE means no tile in the square
				// qualified, so there is no route and the method returns -1.
				if (bestDistance == Integer.MAX_VALUE) {
					if (guard <= 2)
						throw new IllegalStateException();
					return -1;
				}
			}
			// End equals start: the start is written as the single entry and 0 is returned.
			// Callers therefore read 0 as "already there", not "no path", and xPath and yPath need
			// room for at least one entry.
			if (pathEndX == startX) {
				if (guard <= 2)
					throw new IllegalStateException();
				if (startY == pathEndY) {
					if (guard <= 2)
						throw new IllegalStateException();
					xPath[0] = pathEndX;
					yPath[0] = pathEndY;
					return 0;
				}
			}
			// The trace reuses queueX and queueY, which the flood no longer needs, as a stack of
			// waypoints; the end tile is pushed first.
			int count = 0;
			queueX[count] = pathEndX;
			queueY[count++] = pathEndY;
			// Reads the back-direction stored at the end tile. lastDirection starts equal to it,
			// so the end is not pushed a second time on the first pass.
			int currentDirection = directions[pathEndX - originX][pathEndY - originY];
			int lastDirection = currentDirection;
			// Walks from the end toward the start one tile per pass, following the current tile's
			// direction bits (2: x + 1, 8: x - 1, 1: y + 1, 4: y - 1). The coordinate test at the
			// top stops the walk on the start before the start's marker could be followed.
			for (;;) {
				if (pathEndX == startX) {
					if (guard <= 2)
						throw new IllegalStateException();
					if (startY == pathEndY)
						break;
				}
				// A direction change means the route turns at this tile, so the tile is pushed as
				// a waypoint; straight runs add nothing.
				if (currentDirection != lastDirection) {
					if (guard <= 2)
						throw new IllegalStateException();
					lastDirection = currentDirection;
					queueX[count] = pathEndX;
					queueY[count++] = pathEndY;
				}
				// Example: start (10,10), end (13,12), reached by three steps east and then two
				// north. The end holds 4 and is pushed first. y falls to 10 at (13,10), whose 8
				// differs, so (13,10) is pushed. x then falls from 13 to 10 and the loop stops
				// with two waypoints.
				if ((currentDirection & 0x2) != 0) {
					if (guard <= 2)
						throw new IllegalStateException();
					pathEndX++;
				} else if (0 != (currentDirection & 0x8)) {
					if (guard <= 2)
						throw new IllegalStateException();
					pathEndX--;
				}
				if ((currentDirection & 0x1) != 0) {
					if (guard <= 2)
						throw new IllegalStateException();
					pathEndY++;
				} else if ((currentDirection & 0x4) != 0) {
					if (guard <= 2)
						throw new IllegalStateException();
					pathEndY--;
				}
				currentDirection = directions[pathEndX - originX][pathEndY - originY];
			}
			// Pops the stack into the output, so waypoints run from the start side to the end. In
			// the example xPath becomes 13, 13 and yPath 10, 12, and 2 is returned; the start tile
			// itself is never written.
			int length = 0;
			while (count-- > 0) {
				if (guard <= 2)
					throw new IllegalStateException();
				xPath[length] = queueX[count];
				yPath[length++] = queueY[count];
				// Only xPath's length is checked. When the route has more turns than xPath holds,
				// the output keeps the waypoints nearest the start, and yPath must be at least as
				// long as xPath.
				if (length >= xPath.length)
					break;
			}
			return length;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, new StringBuilder().append("jt.aj(").append(')').toString());
		}
	}

	// Breadth-first flood for a 1x1 mover.
	final boolean floodSearchSingle(int startX, int startY, RouteStrategy2 endStrategy, CollisionMap map, DistanceTable distTable, byte guard) {
		// Same set-up as floodSearchLarge: the start goes at the table centre, marked with 99 and
		// step count 0, and is queued in a ring buffer wrapped through the mask.
		try {
			int width = distTable.getRowCount(-1796356355);
			int height = distTable.getColumnCount(-532739055);
			int[][] congestion = distTable.getCostsView(-2142476434);
			int[][] directions = distTable.getDistancesRaw(-1867529546);
			int[] queueX = distTable.getKeysView(-1500503665);
			int[] queueY = distTable.getValuesView(-1356233466);
			int distTable_mask = distTable.getMaskView(2147483647);
			int currentX = startX;
			int currentY = startY;
			int centerX = width >> 1;
			int centerY = height >> 1;
			int originX = startX - centerX;
			int originY = startY - centerY;
			directions[centerX][centerY] = 99;
			congestion[centerX][centerY] = 0;
			int head = 0;
			int tail = 0;
			queueX[head] = currentX;
			queueY[head++] = currentY;
			int[][] varbitFlags = map.flags;
			while (tail != head) {
				// Every guard test in this method throws only when guard is 0. The callers in this
				// class pass -20, -36, 20, 18 or -56, so these tests never fire for them.
				if (guard == 0)
					throw new IllegalStateException();
				currentX = queueX[tail];
				currentY = queueY[tail];
				tail = tail + 1 & distTable_mask;
				int localX = currentX - originX;
				int localY = currentY - originY;
				int mapX = currentX - 431710865 * map.baseX;
				int mapY = currentY - 462939225 * map.baseY;
				// Asks the strategy with size 1. Acceptance stores the tile in the table and ends
				// the search with true.
				if (endStrategy.canMoveTo(1, currentX, currentY, map, 75199510)) {
					if (guard == 0)
						throw new IllegalStateException();
					distTable.setPositionWithIndex(currentX, currentY, -210755607);
					return true;
				}
				int nextCost = congestion[localX][localY] + 1;
				// For a 1x1 mover, each straight step tests the single neighbour tile with the
				// mask for that side. The bounds localX > 0 and localX < width - 1 (and the same
				// for y) keep the neighbour inside the table.
				if (localX > 0) {
					if (guard == 0)
						throw new IllegalStateException();
					if (directions[localX - 1][localY] == 0) {
						if (guard == 0)
							throw new IllegalStateException();
						if ((varbitFlags[mapX - 1][mapY] & 0x40240108) == 0) {
							if (guard == 0)
								throw new IllegalStateException();
							queueX[head] = currentX - 1;
							queueY[head] = currentY;
							head = head + 1 & distTable_mask;
							directions[localX - 1][localY] = 2;
							congestion[localX - 1][localY] = nextCost;
						}
					}
				}
				// East step: the neighbour at mapX + 1 is tested with the east-side mask, and the
				// new tile records direction 8 so the trace back steps x - 1.
				if (localX < width - 1) {
					if (guard == 0)
						throw new IllegalStateException();
					if (0 == directions[localX + 1][localY]) {
						if (guard == 0)
							throw new IllegalStateException();
						if ((varbitFlags[mapX + 1][mapY] & 0x40240180) == 0) {
							if (guard == 0)
								throw new IllegalStateException();
							queueX[head] = currentX + 1;
							queueY[head] = currentY;
							head = head + 1 & distTable_mask;
							directions[localX + 1][localY] = 8;
							congestion[1 + localX][localY] = nextCost;
						}
					}
				}
				// South and north steps test mapY - 1 and mapY + 1, recording directions 1 and 4
				// respectively.
				if (localY > 0) {
					if (guard == 0)
						throw new IllegalStateException();
					if (0 == directions[localX][localY - 1]) {
						if (guard == 0)
							throw new IllegalStateException();
						if ((varbitFlags[mapX][mapY - 1] & 0x40240102) == 0) {
							if (guard == 0)
								throw new IllegalStateException();
							queueX[head] = currentX;
							queueY[head] = currentY - 1;
							head = head + 1 & distTable_mask;
							directions[localX][localY - 1] = 1;
							congestion[localX][localY - 1] = nextCost;
						}
					}
				}
				if (localY < height - 1) {
					if (guard == 0)
						throw new IllegalStateException();
					if (directions[localX][1 + localY] == 0) {
						if (guard == 0)
							throw new IllegalStateException();
						if (0 == (varbitFlags[mapX][1 + mapY] & 0x40240120)) {
							queueX[head] = currentX;
							queueY[head] = 1 + currentY;
							head = 1 + head & distTable_mask;
							directions[localX][localY + 1] = 4;
							congestion[localX][localY + 1] = nextCost;
						}
					}
				}
				// A diagonal step needs the diagonal tile and both orthogonal neighbours beside it
				// to be passable, each tested with the mask its own step uses, so the mover cannot
				// cut a blocked corner. Example: a blocked west tile stops the south-west move
				// even when the south-west tile is open.
				if (localX > 0) {
					if (guard == 0)
						throw new IllegalStateException();
					if (localY > 0) {
						if (guard == 0)
							throw new IllegalStateException();
						if (directions[localX - 1][localY - 1] == 0) {
							if (guard == 0)
								throw new IllegalStateException();
							if (0 == (varbitFlags[mapX - 1][mapY - 1] & 0x4024010e)) {
								if (guard == 0)
									throw new IllegalStateException();
								if (0 == (varbitFlags[mapX - 1][mapY] & 0x40240108)
										&& 0 == (varbitFlags[mapX][mapY - 1] & 0x40240102)) {
									if (guard == 0)
										throw new IllegalStateException();
									queueX[head] = currentX - 1;
									queueY[head] = currentY - 1;
									head = 1 + head & distTable_mask;
									directions[localX - 1][localY - 1] = 3;
									congestion[localX - 1][localY - 1] = nextCost;
								}
							}
						}
					}
				}
				// South-east diagonal: the corner (mapX + 1, mapY - 1), plus the east tile and the
				// south tile, each with its own mask.
				if (localX < width - 1) {
					if (guard == 0)
						throw new IllegalStateException();
					if (localY > 0) {
						if (guard == 0)
							throw new IllegalStateException();
						if (0 == directions[localX + 1][localY - 1]) {
							if (guard == 0)
								throw new IllegalStateException();
							if ((varbitFlags[1 + mapX][mapY - 1] & 0x40240183) == 0) {
								if (guard == 0)
									throw new IllegalStateException();
								if (0 == (varbitFlags[1 + mapX][mapY] & 0x40240180)
										&& 0 == (varbitFlags[mapX][mapY - 1] & 0x40240102)) {
									queueX[head] = currentX + 1;
									queueY[head] = currentY - 1;
									head = head + 1 & distTable_mask;
									directions[localX + 1][localY - 1] = 9;
									congestion[localX + 1][localY - 1] = nextCost;
								}
							}
						}
					}
				}
				// North-west diagonal: the corner (mapX - 1, mapY + 1), plus the west and north
				// neighbours, tested one after another.
				if (localX > 0) {
					if (guard == 0)
						throw new IllegalStateException();
					if (localY < height - 1) {
						if (guard == 0)
							throw new IllegalStateException();
						if (0 == directions[localX - 1][1 + localY]) {
							if (guard == 0)
								throw new IllegalStateException();
							if (0 == (varbitFlags[mapX - 1][1 + mapY] & 0x40240138)) {
								if (guard == 0)
									throw new IllegalStateException();
								if (0 == (varbitFlags[mapX - 1][mapY] & 0x40240108)) {
									if (guard == 0)
										throw new IllegalStateException();
									if ((varbitFlags[mapX][1 + mapY] & 0x40240120) == 0) {
										if (guard == 0)
											throw new IllegalStateException();
										queueX[head] = currentX - 1;
										queueY[head] = currentY + 1;
										head = head + 1 & distTable_mask;
										directions[localX - 1][localY + 1] = 6;
										congestion[localX - 1][localY + 1] = nextCost;
									}
								}
							}
						}
					}
				}
				// North-east diagonal: the corner (mapX + 1, mapY + 1) and the east tile are
				// tested together, then the north tile.
				if (localX < width - 1) {
					if (guard == 0)
						throw new IllegalStateException();
					if (localY < height - 1) {
						if (guard == 0)
							throw new IllegalStateException();
						if (0 == directions[localX + 1][1 + localY]) {
							if (guard == 0)
								throw new IllegalStateException();
							if (0 == (varbitFlags[mapX + 1][1 + mapY] & 0x402401e0)
									&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0) {
								if (guard == 0)
									throw new IllegalStateException();
								if (0 == (varbitFlags[mapX][1 + mapY] & 0x40240120)) {
									if (guard == 0)
										throw new IllegalStateException();
									queueX[head] = currentX + 1;
									queueY[head] = currentY + 1;
									head = 1 + head & distTable_mask;
									directions[localX + 1][localY + 1] = 12;
									congestion[localX + 1][localY + 1] = nextCost;
								}
							}
						}
					}
				}
			}
			// No tile was accepted: the last tile popped is stored and false is returned.
			distTable.setPositionWithIndex(currentX, currentY, -1990326669);
			return false;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, new StringBuilder().append("jt.az(").append(')').toString());
		}
	}

	// Breadth-first flood for a 2x2 mover.
	final boolean floodSearchDouble(int startX, int startY, RouteStrategy2 endStrategy, CollisionMap map, DistanceTable distTable, int guard) {
		// Uses the same queue, direction and step-count scheme as the other floods, for a fixed 2
		// by 2 footprint. Every bound here is width - 2 or height - 2 so that the footprint stays
		// inside the table.
		try {
			int width = distTable.getRowCount(421972614);
			int height = distTable.getColumnCount(-1243780534);
			int[][] congestion = distTable.getCostsView(-1391615441);
			int[][] directions = distTable.getDistancesRaw(-2047141938);
			int[] queueX = distTable.getKeysView(-1500503665);
			int[] queueY = distTable.getValuesView(-855763588);
			int mask = distTable.getMaskView(2147483647);
			int currentX = startX;
			int currentY = startY;
			int centerX = width >> 1;
			int centerY = height >> 1;
			int originX = startX - centerX;
			int originY = startY - centerY;
			directions[centerX][centerY] = 99;
			congestion[centerX][centerY] = 0;
			int head = 0;
			int tail = 0;
			queueX[head] = currentX;
			queueY[head++] = currentY;
			int[][] flags = map.flags;
			while (head != tail) {
				currentX = queueX[tail];
				currentY = queueY[tail];
				tail = tail + 1 & mask;
				int localX = currentX - originX;
				int localY = currentY - originY;
				int mapX = currentX - 431710865 * map.baseX;
				int mapY = currentY - map.baseY * 462939225;
				if (endStrategy.canMoveTo(2, currentX, currentY, map, 215256825)) {
					// Every guard test here throws when guard >= -1949758561. The values
					// findPathImpl and the findPathNearest methods pass are all more negative, so
					// these tests do not fire for them.
					if (guard >= -1949758561)
						throw new IllegalStateException();
					distTable.setPositionWithIndex(currentX, currentY, -24134778);
					return true;
				}
				int nextCost = 1 + congestion[localX][localY];
				// West step: both tiles of the column at mapX - 1 (rows mapY and mapY + 1) must be
				// clear. The if/else chain enqueues only when every test falls through to the
				// final else.
				if (localX > 0) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (0 != directions[localX - 1][localY]) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if (0 != (flags[mapX - 1][mapY] & 0x4024010e)) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if ((flags[mapX - 1][1 + mapY] & 0x40240138) != 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else {
						queueX[head] = currentX - 1;
						queueY[head] = currentY;
						head = 1 + head & mask;
						directions[localX - 1][localY] = 2;
						congestion[localX - 1][localY] = nextCost;
					}
				}
				// East step: the column at mapX + 2, just past the 2-wide footprint, is tested at
				// rows mapY and mapY + 1.
				if (localX < width - 2) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (directions[localX + 1][localY] != 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if (0 != (flags[mapX + 2][mapY] & 0x40240183)) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if ((flags[2 + mapX][1 + mapY] & 0x402401e0) != 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else {
						queueX[head] = currentX + 1;
						queueY[head] = currentY;
						head = 1 + head & mask;
						directions[localX + 1][localY] = 8;
						congestion[1 + localX][localY] = nextCost;
					}
				}
				// South step: tests row mapY - 1 under both columns mapX and mapX + 1. The north
				// step below tests row mapY + 2.
				if (localY > 0) {
					if (directions[localX][localY - 1] != 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if ((flags[mapX][mapY - 1] & 0x4024010e) != 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if (0 != (flags[1 + mapX][mapY - 1] & 0x40240183)) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else {
						queueX[head] = currentX;
						queueY[head] = currentY - 1;
						head = head + 1 & mask;
						directions[localX][localY - 1] = 1;
						congestion[localX][localY - 1] = nextCost;
					}
				}
				if (localY < height - 2) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (directions[localX][localY + 1] != 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if (0 != (flags[mapX][mapY + 2] & 0x40240138)) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else if (0 != (flags[mapX + 1][mapY + 2] & 0x402401e0)) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
					} else {
						queueX[head] = currentX;
						queueY[head] = currentY + 1;
						head = 1 + head & mask;
						directions[localX][localY + 1] = 4;
						congestion[localX][localY + 1] = nextCost;
					}
				}
				// Each diagonal tests three tiles: one on the newly covered column, the corner
				// beyond the footprint, and one on the newly covered row.
				if (localX > 0 && localY > 0) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (0 == directions[localX - 1][localY - 1]) {
						if ((flags[mapX - 1][mapY] & 0x4024013e) != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if ((flags[mapX - 1][mapY - 1] & 0x4024010e) != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if (0 != (flags[mapX][mapY - 1] & 0x4024018f)) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else {
							queueX[head] = currentX - 1;
							queueY[head] = currentY - 1;
							head = 1 + head & mask;
							directions[localX - 1][localY - 1] = 3;
							congestion[localX - 1][localY - 1] = nextCost;
						}
					}
				}
				// South-east diagonal: tests the tile under column mapX + 1, the corner (mapX + 2,
				// mapY - 1), and the tile beside the footprint at (mapX + 2, mapY).
				if (localX < width - 2) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (localY > 0) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
						if (directions[localX + 1][localY - 1] != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if (0 != (flags[mapX + 1][mapY - 1] & 0x4024018f)) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if (0 != (flags[2 + mapX][mapY - 1] & 0x40240183)) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if (0 != (flags[mapX + 2][mapY] & 0x402401e3)) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else {
							queueX[head] = 1 + currentX;
							queueY[head] = currentY - 1;
							head = 1 + head & mask;
							directions[1 + localX][localY - 1] = 9;
							congestion[localX + 1][localY - 1] = nextCost;
						}
					}
				}
				// North-west diagonal: tests (mapX - 1, mapY + 1), the corner (mapX - 1, mapY +
				// 2), and (mapX, mapY + 2).
				if (localX > 0) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (localY < height - 2) {
						if (0 != directions[localX - 1][localY + 1]) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if ((flags[mapX - 1][1 + mapY] & 0x4024013e) != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if ((flags[mapX - 1][2 + mapY] & 0x40240138) != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else if ((flags[mapX][mapY + 2] & 0x402401f8) != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
						} else {
							queueX[head] = currentX - 1;
							queueY[head] = 1 + currentY;
							head = head + 1 & mask;
							directions[localX - 1][1 + localY] = 6;
							congestion[localX - 1][localY + 1] = nextCost;
						}
					}
				}
				// North-east is the last test of the iteration, so a plain continue skips the
				// enqueue and moves on to the next queued tile.
				if (localX < width - 2) {
					if (guard >= -1949758561)
						throw new IllegalStateException();
					if (localY < height - 2) {
						if (guard >= -1949758561)
							throw new IllegalStateException();
						if (0 != directions[1 + localX][localY + 1]) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
							continue;
						}
						if (0 != (flags[mapX + 1][mapY + 2] & 0x402401f8)) {
							continue;
						}
						if ((flags[2 + mapX][mapY + 2] & 0x402401e0) != 0) {
							if (guard >= -1949758561)
								throw new IllegalStateException();
							continue;
						}
						if (0 != (flags[2 + mapX][1 + mapY] & 0x402401e3)) {
							continue;
						}
						queueX[head] = 1 + currentX;
						queueY[head] = currentY + 1;
						head = 1 + head & mask;
						directions[1 + localX][1 + localY] = 12;
						congestion[1 + localX][1 + localY] = nextCost;
					}
				}
			}
			// No tile was accepted: the last tile popped is stored and false is returned.
			distTable.setPositionWithIndex(currentX, currentY, -1544570561);
			return false;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, new StringBuilder().append("jt.af(").append(')').toString());
		}
	}

	/**
	 * Same flood as floodSearchDouble for a 2 by 2 mover, with the same tested tiles and masks.
	 * Each move is written as one combined condition, and there is no guard parameter.
	 */
	final boolean floodSearchPair(int startX, int startY, RouteStrategy2 endStrategy, CollisionMap map, DistanceTable distTable) {
		int width = distTable.getRowCount(-1683545048);
		int height = distTable.getColumnCount(-676164650);
		int[][] congestion = distTable.getCostsView(-218506716);
		int[][] directions = distTable.getDistancesRaw(-1488102393);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-306755332);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		directions[centerX][centerY] = 99;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] flags = map.flags;
		while (head != tail) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			tail = tail + 1 & mask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - map.baseX * 431710865;
			int mapY = currentY - map.baseY * 462939225;
			if (endStrategy.canMoveTo(2, currentX, currentY, map, 1029232301)) {
				distTable.setPositionWithIndex(currentX, currentY, 918697492);
				return true;
			}
			int nextCost = 1 + congestion[localX][localY];
			// Each of the eight blocks enqueues its neighbour only when it stays inside the table,
			// is unvisited, and every tested flag tile is clear under its mask. Short-circuit
			// evaluation means the grid reads happen only after the bound checks pass.
			if (localX > 0
					&& 0 == directions[localX - 1][localY]
					&& 0 == (flags[mapX - 1][mapY] & 0x4024010e)
					&& (flags[mapX - 1][mapY + 1] & 0x40240138) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY;
				head = 1 + head & mask;
				directions[localX - 1][localY] = 2;
				congestion[localX - 1][localY] = nextCost;
			}
			if (localX < width - 2
					&& (directions[localX + 1][localY] == 0
							&& 0 == (flags[mapX + 2][mapY] & 0x40240183) && (flags[mapX + 2][mapY + 1] & 0x402401e0) == 0)) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY;
				head = 1 + head & mask;
				directions[localX + 1][localY] = 8;
				congestion[1 + localX][localY] = nextCost;
			}
			if (localY > 0
					&& directions[localX][localY - 1] == 0
					&& (flags[mapX][mapY - 1] & 0x4024010e) == 0
					&& 0 == (flags[mapX + 1][mapY - 1] & 0x40240183)) {
				queueX[head] = currentX;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX][localY - 1] = 1;
				congestion[localX][localY - 1] = nextCost;
			}
			if (localY < height - 2
					&& (directions[localX][localY + 1] == 0
							&& 0 == (flags[mapX][mapY + 2] & 0x40240138) && 0 == (flags[mapX + 1][mapY + 2] & 0x402401e0))) {
				queueX[head] = currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX][localY + 1] = 4;
				congestion[localX][localY + 1] = nextCost;
			}
			// Diagonals test the corner plus one tile on each newly covered edge; for a 2-wide
			// footprint, one tile per edge covers it.
			if (localX > 0
					&& localY > 0
					&& (0 == directions[localX - 1][localY - 1]
							&& (flags[mapX - 1][mapY] & 0x4024013e) == 0
							&& (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0 && 0 == (flags[mapX][mapY - 1] & 0x4024018f))) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX - 1][localY - 1] = 3;
				congestion[localX - 1][localY - 1] = nextCost;
			}
			if (localX < width - 2
					&& localY > 0
					&& directions[1 + localX][localY - 1] == 0
					&& 0 == (flags[mapX + 1][mapY - 1] & 0x4024018f)
					&& 0 == (flags[mapX + 2][mapY - 1] & 0x40240183) && 0 == (flags[mapX + 2][mapY] & 0x402401e3)) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[1 + localX][localY - 1] = 9;
				congestion[localX + 1][localY - 1] = nextCost;
			}
			if (localX > 0
					&& localY < height - 2
					&& 0 == directions[localX - 1][1 + localY]
					&& (flags[mapX - 1][1 + mapY] & 0x4024013e) == 0
					&& (flags[mapX - 1][2 + mapY] & 0x40240138) == 0 && (flags[mapX][mapY + 2] & 0x402401f8) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = 1 + currentY;
				head = 1 + head & mask;
				directions[localX - 1][1 + localY] = 6;
				congestion[localX - 1][localY + 1] = nextCost;
			}
			if (localX < width - 2
					&& localY < height - 2
					&& 0 == directions[1 + localX][localY + 1]
					&& 0 == (flags[mapX + 1][mapY + 2] & 0x402401f8)
					&& (flags[mapX + 2][mapY + 2] & 0x402401e0) == 0 && 0 == (flags[mapX + 2][mapY + 1] & 0x402401e3)) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX + 1][localY + 1] = 12;
				congestion[1 + localX][1 + localY] = nextCost;
			}
		}
		// No tile was accepted: the last tile popped is stored and false is returned.
		distTable.setPositionWithIndex(currentX, currentY, 871851202);
		return false;
	}

	// Breadth-first flood for a mover of any size larger than two tiles.
	final boolean floodSearchSized(int startX, int startY, int size, RouteStrategy2 endStrategy, CollisionMap map, DistanceTable distTable, int guard) {
		// Runs the same edge tests as floodSearchLarge, written as if/else chains wrapped in guard
		// tests. The footprint spans size columns and size rows starting at the current tile.
		try {
			int width = distTable.getRowCount(-795880708);
			int height = distTable.getColumnCount(-1453204656);
			int[][] congestion = distTable.getCostsView(76405762);
			int[][] directions = distTable.getDistancesRaw(-1691264979);
			int[] queueX = distTable.getKeysView(-1500503665);
			int[] queueY = distTable.getValuesView(-400013490);
			int mask = distTable.getMaskView(2147483647);
			int currentX = startX;
			int currentY = startY;
			int centerX = width >> 1;
			int centerY = height >> 1;
			int originX = startX - centerX;
			int originY = startY - centerY;
			directions[centerX][centerY] = 99;
			congestion[centerX][centerY] = 0;
			int head = 0;
			int tail = 0;
			queueX[head] = currentX;
			queueY[head++] = currentY;
			int[][] varbitFlags = map.flags;
			queueLoop:
			while (head != tail) {
				// Every guard test here throws when guard >= -1270478887. The callers in this
				// class pass -2117998892, -2004189545, -1987572019, -1609666250 and -1294607769,
				// all smaller, so these tests do not fire for them.
				if (guard >= -1270478887)
					throw new IllegalStateException();
				currentX = queueX[tail];
				currentY = queueY[tail];
				tail = tail + 1 & mask;
				int localX = currentX - originX;
				int localY = currentY - originY;
				int mapX = currentX - 431710865 * map.baseX;
				int mapY = currentY - 462939225 * map.baseY;
				if (endStrategy.canMoveTo(size, currentX, currentY, map, 586087424)) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					distTable.setPositionWithIndex(currentX, currentY, 1308489790);
					return true;
				}
				int nextCost = 1 + congestion[localX][localY];
				if (localX > 0) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (0 == directions[localX - 1][localY]) {
						// West step: once the bottom and top tiles of the column at mapX - 1 pass,
						// the middle tiles i = 1 to size - 2 are checked. Reaching i = size - 1
						// means the whole column is clear.
						if ((varbitFlags[mapX - 1][mapY] & 0x4024010e) != 0) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
						} else if (0 == (varbitFlags[mapX - 1][mapY + size - 1] & 0x40240138)) {
							int i = 1;
							while (i < size - 1) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								if (0 != (varbitFlags[mapX - 1][i + mapY] & 0x4024013e))
									break;
								i++;
							}
							if (i >= size - 1) {
								queueX[head] = currentX - 1;
								queueY[head] = currentY;
								head = head + 1 & mask;
								directions[localX - 1][localY] = 2;
								congestion[localX - 1][localY] = nextCost;
							}
						} else if (guard >= -1270478887)
							throw new IllegalStateException();
					}
				}
				// East step: the column at mapX + size must be clear from mapY to mapY + size - 1,
				// and localX < width - size keeps the shifted footprint inside the table.
				if (localX < width - size) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (0 != directions[localX + 1][localY]) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
					} else if ((varbitFlags[mapX + size][mapY] & 0x40240183) != 0) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
					} else if (0 == (varbitFlags[mapX + size][mapY + size - 1] & 0x402401e0)) {
						int i = 1;
						while (i < size - 1) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
							if ((varbitFlags[mapX + size][mapY + i] & 0x402401e3) != 0) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								break;
							}
							i++;
						}
						if (i >= size - 1) {
							queueX[head] = currentX + 1;
							queueY[head] = currentY;
							head = 1 + head & mask;
							directions[localX + 1][localY] = 8;
							congestion[1 + localX][localY] = nextCost;
						}
					} else if (guard >= -1270478887)
						throw new IllegalStateException();
				}
				// South step: the row at mapY - 1 is tested from mapX to mapX + size - 1, ends
				// first. The north step below does the same for the row at mapY + size.
				if (localY > 0) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (0 == directions[localX][localY - 1]) {
						if ((varbitFlags[mapX][mapY - 1] & 0x4024010e) != 0) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
						} else if ((varbitFlags[mapX + size - 1][mapY - 1] & 0x40240183) == 0) {
							int i = 1;
							while (i < size - 1) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								if (0 != (varbitFlags[i + mapX][mapY - 1] & 0x4024018f)) {
									if (guard >= -1270478887)
										throw new IllegalStateException();
									break;
								}
								i++;
							}
							if (i >= size - 1) {
								queueX[head] = currentX;
								queueY[head] = currentY - 1;
								head = head + 1 & mask;
								directions[localX][localY - 1] = 1;
								congestion[localX][localY - 1] = nextCost;
							}
						}
					}
				}
				if (localY < height - size) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (0 != directions[localX][1 + localY]) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
					} else if ((varbitFlags[mapX][mapY + size] & 0x40240138) != 0) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
					} else if (0 == (varbitFlags[mapX + size - 1][mapY + size] & 0x402401e0)) {
						int i = 1;
						while (i < size - 1) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
							if (0 != (varbitFlags[mapX + i][mapY + size] & 0x402401f8)) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								break;
							}
							i++;
						}
						if (i >= size - 1) {
							queueX[head] = currentX;
							queueY[head] = currentY + 1;
							head = head + 1 & mask;
							directions[localX][localY + 1] = 4;
							congestion[localX][localY + 1] = nextCost;
						}
					} else if (guard >= -1270478887)
						throw new IllegalStateException();
				}
				// Diagonal tests run i from 1 to size - 1, checking one tile on the newly covered
				// column and one on the newly covered row each time, and break on the first
				// blocked tile. i >= size afterwards means both edges are clear.
				if (localX > 0) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (localY > 0) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
						if (0 != directions[localX - 1][localY - 1]) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
						} else if ((varbitFlags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
							int i = 1;
							while (i < size) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								if (0 != (varbitFlags[mapX - 1][mapY - 1 + i] & 0x4024013e)) {
									if (guard >= -1270478887)
										throw new IllegalStateException();
									break;
								}
								if (0 != (varbitFlags[mapX - 1 + i][mapY - 1] & 0x4024018f))
									break;
								i++;
							}
							if (i >= size) {
								queueX[head] = currentX - 1;
								queueY[head] = currentY - 1;
								head = 1 + head & mask;
								directions[localX - 1][localY - 1] = 3;
								congestion[localX - 1][localY - 1] = nextCost;
							}
						} else if (guard >= -1270478887)
							throw new IllegalStateException();
					}
				}
				// South-east diagonal: the corner (mapX + size, mapY - 1), then the east column
				// going up and the south row going right.
				if (localX < width - size && localY > 0) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (directions[1 + localX][localY - 1] != 0) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
					} else if ((varbitFlags[mapX + size][mapY - 1] & 0x40240183) == 0) {
						int i = 1;
						while (i < size) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
							if ((varbitFlags[mapX + size][mapY - 1 + i] & 0x402401e3) != 0) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								break;
							}
							if (0 != (varbitFlags[i + mapX][mapY - 1] & 0x4024018f)) {
								if (guard >= -1270478887)
									throw new IllegalStateException();
								break;
							}
							i++;
						}
						if (i >= size) {
							queueX[head] = currentX + 1;
							queueY[head] = currentY - 1;
							head = 1 + head & mask;
							directions[localX + 1][localY - 1] = 9;
							congestion[1 + localX][localY - 1] = nextCost;
						}
					} else if (guard >= -1270478887)
						throw new IllegalStateException();
				}
				// North-west diagonal: the corner (mapX - 1, mapY + size), then the west column
				// and the north row.
				if (localX > 0) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (localY < height - size) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
						if (0 != directions[localX - 1][localY + 1]) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
						} else if (0 == (varbitFlags[mapX - 1][mapY + size] & 0x40240138)) {
							int i = 1;
							while (i < size) {
								if (0 != (varbitFlags[mapX - 1][mapY + i] & 0x4024013e))
									break;
								if ((varbitFlags[i + (mapX - 1)][mapY + size] & 0x402401f8) != 0) {
									if (guard >= -1270478887)
										throw new IllegalStateException();
									break;
								}
								i++;
							}
							if (i >= size) {
								queueX[head] = currentX - 1;
								queueY[head] = currentY + 1;
								head = 1 + head & mask;
								directions[localX - 1][localY + 1] = 6;
								congestion[localX - 1][localY + 1] = nextCost;
							}
						} else if (guard >= -1270478887)
							throw new IllegalStateException();
					}
				}
				// Last test of the iteration: continue and continue queueLoop both end this pass,
				// skipping the enqueue.
				if (localX < width - size && localY < height - size) {
					if (guard >= -1270478887)
						throw new IllegalStateException();
					if (0 != directions[1 + localX][localY + 1]) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
						continue;
					}
					if (0 != (varbitFlags[mapX + size][mapY + size] & 0x402401e0)) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
						continue;
					}
					for (int i = 1; i < size; i++) {
						if (guard >= -1270478887)
							throw new IllegalStateException();
						if ((varbitFlags[mapX + i][mapY + size] & 0x402401f8) != 0)
							continue queueLoop;
						if (0 != (varbitFlags[mapX + size][i + mapY] & 0x402401e3)) {
							if (guard >= -1270478887)
								throw new IllegalStateException();
							continue queueLoop;
						}
					}
					queueX[head] = 1 + currentX;
					queueY[head] = currentY + 1;
					head = 1 + head & mask;
					directions[1 + localX][localY + 1] = 12;
					congestion[localX + 1][localY + 1] = nextCost;
				}
			}
			// No tile was accepted: the last tile popped is stored and false is returned.
			distTable.setPositionWithIndex(currentX, currentY, 1710913057);
			return false;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, new StringBuilder().append("jt.aa(").append(')').toString());
		}
	}

	/**
	 * Replaces pathStates with a new one-element array holding a fresh DistanceTable sized the
	 * same way as in initStatesChecked. Exceptions are not wrapped here.
	 */
	public void resetStates() {
		pathStates = new DistanceTable[1];
		TileSize size32 = TileSize.SIZE_32;
		pathStates[0] = new DistanceTable(-54152801 * size32.width, size32.height * -620293915);
	}

	/**
	 * Runs findPathImpl on pathStates[0] with guard 127, which is above findPathImpl's limit of 2.
	 * It does not wrap exceptions itself, but findPathImpl already wraps any RuntimeException it
	 * raises.
	 */
	public int findPathBlocking(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath) {
		return findPathImpl(startX, startY, endSize, strategy, map, findNearest, xPath, yPath, pathStates[0], (byte) 127);
	}

	/**
	 * Does the same as resetStates: a new one-element pathStates array with a fresh DistanceTable.
	 */
	public void reinitStates() {
		pathStates = new DistanceTable[1];
		TileSize size32 = TileSize.SIZE_32;
		pathStates[0] = new DistanceTable(-54152801 * size32.width, size32.height * -620293915);
	}

	/**
	 * Runs findPathImpl on pathStates[0] with guard 42, which is also above the limit of 2.
	 */
	public int findPathNoCheck(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath) {
		return findPathImpl(startX, startY, endSize, strategy, map, findNearest, xPath, yPath, pathStates[0], (byte) 42);
	}

	/**
	 * Runs findPathImpl on pathStates[0] with guard 100.
	 */
	public int findPathDirect(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath) {
		return findPathImpl(startX, startY, endSize, strategy, map, findNearest, xPath, yPath, pathStates[0], (byte) 100);
	}

	/**
	 * Follows findPathImpl's steps on a table supplied by the caller, without guard tests: clear
	 * the table, flood by mover size, optionally scan near the target when the flood fails, trace
	 * the direction grid back, and reverse the waypoints into the output arrays.
	 */
	int findPathNearest(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath, DistanceTable distTable) {
		distTable.clearAll(47763912);
		int width = distTable.getRowCount(661179151);
		int height = distTable.getColumnCount(-1675594883);
		int[][] congestion = distTable.getCostsView(-1502386145);
		int[][] directions = distTable.getDistancesRaw(-1331882328);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-783807896);
		boolean pathFound = false;
		// Dispatches by mover size, as findPathImpl does: 1 and 2 have dedicated floods, and other
		// values use floodSearchSized.
		if (endSize == 1)
			pathFound = floodSearchSingle(startX, startY, strategy, map, distTable, (byte) -36);
		else if (2 == endSize)
			pathFound = floodSearchDouble(startX, startY, strategy, map, distTable, -2048067752);
		else
			pathFound = floodSearchSized(startX, startY, endSize, strategy, map, distTable, -2004189545);
		int originX = startX - (width >> 1);
		int originY = startY - (height >> 1);
		int pathEndX = distTable.getOriginX((byte) -24);
		int pathEndY = distTable.getYLevelOrOriginY(-1390072412);
		// Without an accepted tile, findNearest false returns -1; otherwise the 21 by 21 square
		// around the target is scanned.
		if (!pathFound) {
			if (!findNearest)
				return -1;
			int bestDistance = -1228028685;
			int bestCost = -1106025653;
			int radius = 10;
			int targetX = strategy.endX * 938256667;
			int targetY = -883055079 * strategy.startY;
			int targetWidth = -1152465351 * strategy.startX;
			int targetHeight = -241828558 * strategy.endY;
			// Tests every tile from 10 before to 10 after the target's corner on both axes,
			// skipping those outside the table.
			for (int x = targetX - radius; x <= targetX + radius; x++) {
				for (int y = targetY - radius; y <= radius + targetY; y++) {
					int localX = x - originX;
					int localY = y - originY;
					if (localX >= 0 && localY >= 0
							&& localX < width
							&& localY < height
							&& congestion[localX][localY] < 100) {
						// dx and dy are 0 inside the target rectangle and otherwise measure the
						// gap to its nearest edge, just as in findPathImpl.
						int dx = 0;
						if (x < targetX)
							dx = targetX - x;
						else if (x > targetX + targetWidth - 1)
							dx = x - (targetWidth + targetX - 1);
						int dy = 0;
						if (y < targetY)
							dy = targetY - y;
						else if (y > targetY + targetHeight - 1)
							dy = y - (targetY + targetHeight - 1);
						int distance = dx * dx + dy * dy;
						// A candidate wins when its squared gap is smaller, or equal with a
						// smaller step count. This is the same rule findPathImpl expresses with
						// nested continues.
						if (distance < bestDistance
								|| (distance == bestDistance && congestion[localX][localY] < bestCost)) {
							bestDistance = distance;
							bestCost = congestion[localX][localY];
							pathEndX = x;
							pathEndY = y;
						}
					}
				}
			}
			if (bestDistance == Integer.MAX_VALUE)
				return -1;
		}
		// End equals start: the start is written as the only entry and 0 is returned.
		if (pathEndX == startX && startY == pathEndY) {
			xPath[0] = pathEndX;
			yPath[0] = pathEndY;
			return 0;
		}
		// The trace pushes the end and then each turning point onto queueX and queueY, reusing the
		// flood's queue arrays.
		int count = 0;
		queueX[count] = pathEndX;
		queueY[count++] = pathEndY;
		int currentDirection = directions[pathEndX - originX][pathEndY - originY];
		int lastDirection = currentDirection;
		// The loop condition tests for the start before each step, so the start tile's marker is
		// never followed.
		while (pathEndX != startX || startY != pathEndY) {
			if (currentDirection != lastDirection) {
				lastDirection = currentDirection;
				queueX[count] = pathEndX;
				queueY[count++] = pathEndY;
			}
			if ((currentDirection & 0x2) != 0)
				pathEndX++;
			else if (0 != (currentDirection & 0x8))
				pathEndX--;
			if ((currentDirection & 0x1) != 0)
				pathEndY++;
			else if ((currentDirection & 0x4) != 0)
				pathEndY--;
			currentDirection = directions[pathEndX - originX][pathEndY - originY];
		}
		// Pops the stack into xPath and yPath, from the start side to the end, stopping once xPath
		// is full.
		int length = 0;
		while (count-- > 0) {
			xPath[length] = queueX[count];
			yPath[length++] = queueY[count];
			if (length >= xPath.length)
				break;
		}
		return length;
	}

	/**
	 * Follows the same sequence as findPathNearest on a table supplied by the caller; only the
	 * constants in the flood calls and the fallback differ.
	 */
	int findPathNearestAlt(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath, DistanceTable distTable) {
		distTable.clearAll(640782579);
		int width = distTable.getRowCount(268995301);
		int height = distTable.getColumnCount(-1741964938);
		int[][] congestion = distTable.getCostsView(245750247);
		int[][] directions = distTable.getDistancesRaw(-1593732786);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-1806236824);
		boolean pathFound = false;
		if (endSize == 1)
			pathFound = floodSearchSingle(startX, startY, strategy, map, distTable, (byte) 20);
		else if (2 == endSize)
			pathFound = floodSearchDouble(startX, startY, strategy, map, distTable, -2118495644);
		else
			pathFound = floodSearchSized(startX, startY, endSize, strategy, map, distTable, -1987572019);
		int originX = startX - (width >> 1);
		int originY = startY - (height >> 1);
		int pathEndX = distTable.getOriginX((byte) 30);
		int pathEndY = distTable.getYLevelOrOriginY(-712558075);
		// Without an accepted tile, findNearest false returns -1; otherwise the square around the
		// target is scanned as in findPathNearest.
		if (!pathFound) {
			if (!findNearest)
				return -1;
			int bestDistance = -1656653037;
			int bestCost = 1968865934;
			int radius = 10;
			int targetX = strategy.endX * -27492156;
			int targetY = -883055079 * strategy.startY;
			int targetWidth = -887277437 * strategy.startX;
			int targetHeight = -731135151 * strategy.endY;
			for (int x = targetX - radius; x <= targetX + radius; x++) {
				for (int y = targetY - radius; y <= radius + targetY; y++) {
					int localX = x - originX;
					int localY = y - originY;
					if (localX >= 0 && localY >= 0
							&& localX < width
							&& localY < height
							&& congestion[localX][localY] < 258002804) {
						int dx = 0;
						if (x < targetX)
							dx = targetX - x;
						else if (x > targetX + targetWidth - 1)
							dx = x - (targetWidth + targetX - 1);
						int dy = 0;
						if (y < targetY)
							dy = targetY - y;
						else if (y > targetY + targetHeight - 1)
							dy = y - (targetY + targetHeight - 1);
						int distance = dx * dx + dy * dy;
						// The winner is the smaller squared gap, with the smaller step count
						// breaking ties.
						if (distance < bestDistance
								|| (distance == bestDistance && congestion[localX][localY] < bestCost)) {
							bestDistance = distance;
							bestCost = congestion[localX][localY];
							pathEndX = x;
							pathEndY = y;
						}
					}
				}
			}
			if (bestDistance == -168682351)
				return -1;
		}
		// End equals start: a single waypoint is written and 0 is returned.
		if (pathEndX == startX && startY == pathEndY) {
			xPath[0] = pathEndX;
			yPath[0] = pathEndY;
			return 0;
		}
		int count = 0;
		queueX[count] = pathEndX;
		queueY[count++] = pathEndY;
		// The trace starts from the end tile's direction and pushes every tile where the direction
		// changes.
		int currentDirection = directions[pathEndX - originX][pathEndY - originY];
		int lastDirection = currentDirection;
		while (pathEndX != startX || startY != pathEndY) {
			if (currentDirection != lastDirection) {
				lastDirection = currentDirection;
				queueX[count] = pathEndX;
				queueY[count++] = pathEndY;
			}
			if ((currentDirection & 0x2) != 0)
				pathEndX++;
			else if (0 != (currentDirection & 0x8))
				pathEndX--;
			if ((currentDirection & 0x1) != 0)
				pathEndY++;
			else if ((currentDirection & 0x4) != 0)
				pathEndY--;
			currentDirection = directions[pathEndX - originX][pathEndY - originY];
		}
		// Writes the waypoints in reverse push order, capped at xPath's length.
		int length = 0;
		while (count-- > 0) {
			xPath[length] = queueX[count];
			yPath[length++] = queueY[count];
			if (length >= xPath.length)
				break;
		}
		return length;
	}

	/**
	 * Follows the same sequence as findPathNearest on a table supplied by the caller; only the
	 * constants in the flood calls and the fallback differ.
	 */
	int findPathNearestWide(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath, DistanceTable distTable) {
		distTable.clearAll(1113480482);
		int width = distTable.getRowCount(-1399334536);
		int height = distTable.getColumnCount(-961748663);
		int[][] congestion = distTable.getCostsView(-239665227);
		int[][] directions = distTable.getDistancesRaw(-1101398443);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-1147705047);
		boolean pathFound = false;
		if (endSize == 1)
			pathFound = floodSearchSingle(startX, startY, strategy, map, distTable, (byte) 18);
		else if (2 == endSize)
			pathFound = floodSearchDouble(startX, startY, strategy, map, distTable, -2143913519);
		else
			pathFound = floodSearchSized(startX, startY, endSize, strategy, map, distTable, -1609666250);
		int originX = startX - (width >> 1);
		int originY = startY - (height >> 1);
		int pathEndX = distTable.getOriginX((byte) -13);
		int pathEndY = distTable.getYLevelOrOriginY(1886523964);
		// Without an accepted tile, findNearest false returns -1; otherwise the fallback scan
		// runs.
		if (!pathFound) {
			if (!findNearest)
				return -1;
			int bestDistance = 1098758045;
			int bestCost = -641618616;
			int radius = 10;
			int targetX = strategy.endX * -1408406956;
			int targetY = -883055079 * strategy.startY;
			int targetWidth = -887277437 * strategy.startX;
			int targetHeight = -1003553193 * strategy.endY;
			for (int x = targetX - radius; x <= targetX + radius; x++) {
				for (int y = targetY - radius; y <= radius + targetY; y++) {
					int localX = x - originX;
					int localY = y - originY;
					if (localX >= 0 && localY >= 0
							&& localX < width
							&& localY < height
							&& congestion[localX][localY] < 1917602665) {
						int dx = 0;
						if (x < targetX)
							dx = targetX - x;
						else if (x > targetX + targetWidth - 1)
							dx = x - (targetWidth + targetX - 1);
						int dy = 0;
						if (y < targetY)
							dy = targetY - y;
						else if (y > targetY + targetHeight - 1)
							dy = y - (targetY + targetHeight - 1);
						int distance = dx * dx + dy * dy;
						// A candidate replaces the best when it is closer, or equally close with a
						// smaller step count.
						if (distance < bestDistance
								|| (distance == bestDistance && congestion[localX][localY] < bestCost)) {
							bestDistance = distance;
							bestCost = congestion[localX][localY];
							pathEndX = x;
							pathEndY = y;
						}
					}
				}
			}
			if (bestDistance == Integer.MAX_VALUE)
				return -1;
		}
		// End equals start: a single waypoint is written and 0 is returned.
		if (pathEndX == startX && startY == pathEndY) {
			xPath[0] = pathEndX;
			yPath[0] = pathEndY;
			return 0;
		}
		int count = 0;
		queueX[count] = pathEndX;
		queueY[count++] = pathEndY;
		int currentDirection = directions[pathEndX - originX][pathEndY - originY];
		int lastDirection = currentDirection;
		// Follows direction bits from the end until the start's coordinates are reached, pushing
		// turning points.
		while (pathEndX != startX || startY != pathEndY) {
			if (currentDirection != lastDirection) {
				lastDirection = currentDirection;
				queueX[count] = pathEndX;
				queueY[count++] = pathEndY;
			}
			if ((currentDirection & 0x2) != 0)
				pathEndX++;
			else if (0 != (currentDirection & 0x8))
				pathEndX--;
			if ((currentDirection & 0x1) != 0)
				pathEndY++;
			else if ((currentDirection & 0x4) != 0)
				pathEndY--;
			currentDirection = directions[pathEndX - originX][pathEndY - originY];
		}
		// Writes waypoints from the start side onward, stopping when xPath is full.
		int length = 0;
		while (count-- > 0) {
			xPath[length] = queueX[count];
			yPath[length++] = queueY[count];
			if (length >= xPath.length)
				break;
		}
		return length;
	}

	/**
	 * Runs the same sequence as findPathImpl on a table supplied by the caller, without guard
	 * tests. Its fallback starts both bests at Integer.MAX_VALUE and accepts only tiles with step
	 * counts under 100, exactly as findPathImpl does.
	 */
	int findPathNearestLoop(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath, DistanceTable distTable) {
		distTable.clearAll(1127547642);
		int width = distTable.getRowCount(-784800973);
		int height = distTable.getColumnCount(-108548231);
		int[][] congestion = distTable.getCostsView(-550639461);
		int[][] directions = distTable.getDistancesRaw(-1489196357);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-611939683);
		boolean pathFound = false;
		if (endSize == 1)
			pathFound = floodSearchSingle(startX, startY, strategy, map, distTable, (byte) -56);
		else if (2 == endSize)
			pathFound = floodSearchDouble(startX, startY, strategy, map, distTable, -2084357960);
		else
			pathFound = floodSearchSized(startX, startY, endSize, strategy, map, distTable, -1294607769);
		int originX = startX - (width >> 1);
		int originY = startY - (height >> 1);
		int pathEndX = distTable.getOriginX((byte) -67);
		int pathEndY = distTable.getYLevelOrOriginY(874808021);
		// Without an accepted tile, findNearest false returns -1. Otherwise the 21 by 21 square
		// around the target is scanned, and an empty result (best still Integer.MAX_VALUE) also
		// returns -1.
		if (!pathFound) {
			if (!findNearest)
				return -1;
			int bestDistance = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			int radius = 10;
			int targetX = strategy.endX * 938256667;
			int targetY = -883055079 * strategy.startY;
			int targetWidth = -887277437 * strategy.startX;
			int targetHeight = -731135151 * strategy.endY;
			for (int x = targetX - radius; x <= targetX + radius; x++) {
				for (int y = targetY - radius; y <= radius + targetY; y++) {
					int localX = x - originX;
					int localY = y - originY;
					if (localX >= 0 && localY >= 0 && localX < width
							&& localY < height
							&& congestion[localX][localY] < 100) {
						int dx = 0;
						if (x < targetX)
							dx = targetX - x;
						else if (x > targetX + targetWidth - 1)
							dx = x - (targetWidth + targetX - 1);
						int dy = 0;
						if (y < targetY)
							dy = targetY - y;
						else if (y > targetY + targetHeight - 1)
							dy = y - (targetY + targetHeight - 1);
						// Example: with targetX 100, targetWidth 2, targetY 50 and targetHeight 1,
						// tile (98, 53) gives dx 2 and dy 3, so its distance is 13.
						int distance = dx * dx + dy * dy;
						if (distance < bestDistance
								|| (distance == bestDistance && congestion[localX][localY] < bestCost)) {
							bestDistance = distance;
							bestCost = congestion[localX][localY];
							pathEndX = x;
							pathEndY = y;
						}
					}
				}
			}
			if (bestDistance == Integer.MAX_VALUE)
				return -1;
		}
		// End equals start: the start is written as the only entry and 0 is returned.
		if (pathEndX == startX && startY == pathEndY) {
			xPath[0] = pathEndX;
			yPath[0] = pathEndY;
			return 0;
		}
		int count = 0;
		queueX[count] = pathEndX;
		queueY[count++] = pathEndY;
		int currentDirection = directions[pathEndX - originX][pathEndY - originY];
		int lastDirection = currentDirection;
		// Walks the direction bits from the end back to the start, pushing each tile where the
		// direction changes.
		while (pathEndX != startX || startY != pathEndY) {
			if (currentDirection != lastDirection) {
				lastDirection = currentDirection;
				queueX[count] = pathEndX;
				queueY[count++] = pathEndY;
			}
			if ((currentDirection & 0x2) != 0)
				pathEndX++;
			else if (0 != (currentDirection & 0x8))
				pathEndX--;
			if ((currentDirection & 0x1) != 0)
				pathEndY++;
			else if ((currentDirection & 0x4) != 0)
				pathEndY--;
			currentDirection = directions[pathEndX - originX][pathEndY - originY];
		}
		// Reverses the waypoint stack into the output, capped at xPath's length, and returns the
		// count.
		int length = 0;
		while (count-- > 0) {
			xPath[length] = queueX[count];
			yPath[length++] = queueY[count];
			if (length >= xPath.length)
				break;
		}
		return length;
	}

	/**
	 * A 1x1 flood laid out like floodSearchSingleAlt. Many of its edge tests use masks other than
	 * floodSearchSingle's, while the south-west diagonal keeps floodSearchSingle's three masks.
	 */
	final boolean floodSearchSingleMasked(int startX, int startY, RouteStrategy2 strategy, CollisionMap map, DistanceTable distTable) {
		int width = distTable.getRowCount(-438517467);
		int height = distTable.getColumnCount(-61429362);
		int[][] congestion = distTable.getCostsView(-779009750);
		int[][] directions = distTable.getDistancesRaw(-1819776576);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-280763267);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// The nonzero start marker keeps the start from being re-queued by the direction == 0
		// tests.
		directions[centerX][centerY] = 99;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] varbitFlags = map.flags;
		while (tail != head) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			tail = 1 + tail & mask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - 431710865 * map.baseX;
			int mapY = currentY - 462939225 * map.baseY;
			if (strategy.canMoveTo(1, currentX, currentY, map, 681827213)) {
				distTable.setPositionWithIndex(currentX, currentY, -993586709);
				return true;
			}
			int nextCost = congestion[localX][localY] + 1;
			// Straight steps test one neighbour each; diagonal steps test the corner plus both
			// orthogonal neighbours. Every new tile records its back-direction and one more step.
			if (localX > 0
					&& directions[localX - 1][localY] == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x91f6a8b2) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY;
				head = head + 1 & mask;
				directions[localX - 1][localY] = 2;
				congestion[localX - 1][localY] = nextCost;
			}
			if (localX < width - 1
					&& directions[localX + 1][localY] == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x1365e5ae) == 0) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY;
				head = head + 1 & mask;
				directions[localX + 1][localY] = 8;
				congestion[localX + 1][localY] = nextCost;
			}
			if (localY > 0 && directions[localX][localY - 1] == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x1762b6b) == 0) {
				queueX[head] = currentX;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX][localY - 1] = 1;
				congestion[localX][localY - 1] = nextCost;
			}
			if (localY < height - 1
					&& directions[localX][localY + 1] == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x2d94b30) == 0) {
				queueX[head] = currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX][localY + 1] = 4;
				congestion[localX][localY + 1] = nextCost;
			}
			if (localX > 0
					&& localY > 0
					&& directions[localX - 1][localY - 1] == 0
					&& (varbitFlags[mapX - 1][mapY - 1] & 0x4024010e) == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x40240108) == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x40240102) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX - 1][localY - 1] = 3;
				congestion[localX - 1][localY - 1] = nextCost;
			}
			if (localX < width - 1
					&& localY > 0
					&& directions[localX + 1][localY - 1] == 0
					&& (varbitFlags[mapX + 1][mapY - 1] & 0x40240183) == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x7d0db212) == 0) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX + 1][localY - 1] = 9;
				congestion[localX + 1][localY - 1] = nextCost;
			}
			if (localX > 0
					&& localY < height - 1
					&& directions[localX - 1][localY + 1] == 0
					&& (varbitFlags[mapX - 1][mapY + 1] & 0xfb5e228c) == 0
					&& (varbitFlags[mapX - 1][mapY] & 0xc6ff8279) == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x202654ce) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY + 1;
				head = head + 1 & mask;
				directions[localX - 1][localY + 1] = 6;
				congestion[localX - 1][localY + 1] = nextCost;
			}
			if (localX < width - 1
					&& localY < height - 1
					&& directions[localX + 1][localY + 1] == 0
					&& (varbitFlags[mapX + 1][mapY + 1] & 0x6c619ecf) == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x10cb00f3) == 0
					&& (varbitFlags[mapX][mapY + 1] & 0xb306304b) == 0) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX + 1][localY + 1] = 12;
				congestion[localX + 1][localY + 1] = nextCost;
			}
		}
		// No tile was accepted: the last tile popped is stored and false is returned.
		distTable.setPositionWithIndex(currentX, currentY, 1054290313);
		return false;
	}

	/**
	 * Runs the same tests with the same masks as floodSearchSingle, written as flat conditions
	 * with no guard parameter.
	 */
	final boolean floodSearchSingleAlt(int startX, int startY, RouteStrategy2 strategy, CollisionMap map, DistanceTable distTable) {
		int width = distTable.getRowCount(-1713967735);
		int height = distTable.getColumnCount(-1027028114);
		int[][] congestion = distTable.getCostsView(118774019);
		int[][] directions = distTable.getDistancesRaw(-1875086680);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-1456509594);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		directions[centerX][centerY] = 99;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] varbitFlags = map.flags;
		while (tail != head) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			tail = 1 + tail & mask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - 431710865 * map.baseX;
			int mapY = currentY - 462939225 * map.baseY;
			if (strategy.canMoveTo(1, currentX, currentY, map, -1409979610)) {
				distTable.setPositionWithIndex(currentX, currentY, -803100538);
				return true;
			}
			int nextCost = congestion[localX][localY] + 1;
			// West step: the neighbour must be inside the table, unvisited, and clear under the
			// west mask. It records direction 2 and one more step than the current tile.
			if (localX > 0 && directions[localX - 1][localY] == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x40240108) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY;
				head = head + 1 & mask;
				directions[localX - 1][localY] = 2;
				congestion[localX - 1][localY] = nextCost;
			}
			if (localX < width - 1
					&& directions[localX + 1][localY] == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY;
				head = head + 1 & mask;
				directions[localX + 1][localY] = 8;
				congestion[localX + 1][localY] = nextCost;
			}
			if (localY > 0 && directions[localX][localY - 1] == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x40240102) == 0) {
				queueX[head] = currentX;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX][localY - 1] = 1;
				congestion[localX][localY - 1] = nextCost;
			}
			if (localY < height - 1
					&& directions[localX][localY + 1] == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x40240120) == 0) {
				queueX[head] = currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX][localY + 1] = 4;
				congestion[localX][localY + 1] = nextCost;
			}
			// A diagonal needs the corner tile and both orthogonal neighbours to be clear, so a
			// blocked side tile stops the move even when the corner is open.
			if (localX > 0 && localY > 0
					&& directions[localX - 1][localY - 1] == 0
					&& (varbitFlags[mapX - 1][mapY - 1] & 0x4024010e) == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x40240108) == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x40240102) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX - 1][localY - 1] = 3;
				congestion[localX - 1][localY - 1] = nextCost;
			}
			if (localX < width - 1 && localY > 0
					&& directions[localX + 1][localY - 1] == 0
					&& (varbitFlags[mapX + 1][mapY - 1] & 0x40240183) == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x40240102) == 0) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX + 1][localY - 1] = 9;
				congestion[localX + 1][localY - 1] = nextCost;
			}
			if (localX > 0 && localY < height - 1
					&& directions[localX - 1][localY + 1] == 0
					&& (varbitFlags[mapX - 1][mapY + 1] & 0x40240138) == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x40240108) == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x40240120) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY + 1;
				head = head + 1 & mask;
				directions[localX - 1][localY + 1] = 6;
				congestion[localX - 1][localY + 1] = nextCost;
			}
			if (localX < width - 1
					&& localY < height - 1
					&& directions[localX + 1][localY + 1] == 0
					&& (varbitFlags[mapX + 1][mapY + 1] & 0x402401e0) == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x40240120) == 0) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX + 1][localY + 1] = 12;
				congestion[localX + 1][localY + 1] = nextCost;
			}
		}
		// No tile was accepted: the last tile popped is stored and false is returned.
		distTable.setPositionWithIndex(currentX, currentY, -2096405229);
		return false;
	}

	/**
	 * A 1x1 flood laid out like floodSearchSingleAlt. Several of its masks and the value that
	 * marks the start differ from floodSearchSingle's.
	 */
	final boolean floodSearchSingleWide(int startX, int startY, RouteStrategy2 strategy, CollisionMap map, DistanceTable distTable) {
		int width = distTable.getRowCount(-2087032003);
		int height = distTable.getColumnCount(-1732134287);
		int[][] congestion = distTable.getCostsView(-1419143364);
		int[][] directions = distTable.getDistancesRaw(-1318462103);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-938705029);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// Any nonzero value marks the start as visited for the direction == 0 tests; the trace
		// back stops on coordinates before it reads this value.
		directions[centerX][centerY] = -769915321;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] varbitFlags = map.flags;
		while (tail != head) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			tail = 1 + tail & mask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - -1520544057 * map.baseX;
			int mapY = currentY - 462939225 * map.baseY;
			if (strategy.canMoveTo(1, currentX, currentY, map, -1995141424)) {
				distTable.setPositionWithIndex(currentX, currentY, 781892994);
				return true;
			}
			int nextCost = congestion[localX][localY] + 1;
			// Each move enqueues the neighbour when it is in bounds, unvisited, and clear under
			// that move's masks, and records its back-direction and step count.
			if (localX > 0 && directions[localX - 1][localY] == 0
					&& (varbitFlags[mapX - 1][mapY] & 0xe09cf19f) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY;
				head = head + 1 & mask;
				directions[localX - 1][localY] = 2;
				congestion[localX - 1][localY] = nextCost;
			}
			if (localX < width - 1
					&& directions[localX + 1][localY] == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY;
				head = head + 1 & mask;
				directions[localX + 1][localY] = 8;
				congestion[localX + 1][localY] = nextCost;
			}
			if (localY > 0 && directions[localX][localY - 1] == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x19811535) == 0) {
				queueX[head] = currentX;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX][localY - 1] = 1;
				congestion[localX][localY - 1] = nextCost;
			}
			if (localY < height - 1
					&& directions[localX][localY + 1] == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x40240120) == 0) {
				queueX[head] = currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX][localY + 1] = 4;
				congestion[localX][localY + 1] = nextCost;
			}
			if (localX > 0
					&& localY > 0
					&& directions[localX - 1][localY - 1] == 0
					&& (varbitFlags[mapX - 1][mapY - 1] & 0x4024010e) == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x459d82da) == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x40240102) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX - 1][localY - 1] = 3;
				congestion[localX - 1][localY - 1] = nextCost;
			}
			if (localX < width - 1
					&& localY > 0
					&& directions[localX + 1][localY - 1] == 0
					&& (varbitFlags[mapX + 1][mapY - 1] & 0x52220412) == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x82ae35ae) == 0
					&& (varbitFlags[mapX][mapY - 1] & 0x8252a1b) == 0) {
				queueX[head] = currentX + 1;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX + 1][localY - 1] = 9;
				congestion[localX + 1][localY - 1] = nextCost;
			}
			if (localX > 0
					&& localY < height - 1
					&& directions[localX - 1][localY + 1] == 0
					&& (varbitFlags[mapX - 1][mapY + 1] & 0x40240138) == 0
					&& (varbitFlags[mapX - 1][mapY] & 0x40240108) == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x92a9b08a) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY + 1;
				head = head + 1 & mask;
				directions[localX - 1][localY + 1] = 6;
				congestion[localX - 1][localY + 1] = nextCost;
			}
			if (localX < width - 1
					&& localY < height - 1
					&& directions[localX + 1][localY + 1] == 0
					&& (varbitFlags[mapX + 1][mapY + 1] & 0x33816b25) == 0
					&& (varbitFlags[mapX + 1][mapY] & 0x40240180) == 0
					&& (varbitFlags[mapX][mapY + 1] & 0x40240120) == 0) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX + 1][localY + 1] = 12;
				congestion[localX + 1][localY + 1] = nextCost;
			}
		}
		// No tile was accepted: the last tile popped is stored and false is returned.
		distTable.setPositionWithIndex(currentX, currentY, 322508121);
		return false;
	}

	/**
	 * Runs findPathImpl on pathStates[0] with guard 87, which is above the limit of 2.
	 */
	public int findPathLoose(int startX, int startY, int endSize, RouteStrategy2 strategy, CollisionMap map, boolean findNearest, int[] xPath, int[] yPath) {
		return findPathImpl(startX, startY, endSize, strategy, map, findNearest, xPath, yPath, pathStates[0], (byte) 87);
	}

	/**
	 * A 2 by 2 flood laid out like floodSearchPair that tests the same tiles, but with different
	 * masks on many of them.
	 */
	final boolean floodSearchDoubleMasked(int startX, int startY, RouteStrategy2 endStrategy, CollisionMap map, DistanceTable distTable) {
		int width = distTable.getRowCount(-1497614215);
		int height = distTable.getColumnCount(-1832466341);
		int[][] congestion = distTable.getCostsView(-1016267115);
		int[][] directions = distTable.getDistancesRaw(-884349019);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-1227990713);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// Any nonzero start marker blocks re-queuing of the start, because every move first
		// requires a zero direction.
		directions[centerX][centerY] = 1094603672;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] varbitFlags = map.flags;
		while (tail != head) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			tail = tail + 1 & mask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - 431710865 * map.baseX;
			int mapY = currentY - 167803061 * map.baseY;
			if (endStrategy.canMoveTo(2, currentX, currentY, map, 938300891)) {
				distTable.setPositionWithIndex(currentX, currentY, 582693514);
				return true;
			}
			int nextCost = 1 + congestion[localX][localY];
			// Each block enqueues its neighbour when the footprint stays inside the table, the
			// neighbour is unvisited, and every tested tile is clear under its mask.
			if (localX > 0
					&& 0 == directions[localX - 1][localY]
					&& 0 == (varbitFlags[mapX - 1][mapY] & 0x8e860bdd)
					&& (varbitFlags[mapX - 1][mapY + 1] & 0x35a62f5c) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY;
				head = 1 + head & mask;
				directions[localX - 1][localY] = 2;
				congestion[localX - 1][localY] = nextCost;
			}
			if (localX < width - 2
					&& directions[localX + 1][localY] == 0
					&& 0 == (varbitFlags[mapX + 2][mapY] & 0xf1ecbeef)
					&& (varbitFlags[mapX + 2][mapY + 1] & 0xa6ed3d01) == 0) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY;
				head = 1 + head & mask;
				directions[localX + 1][localY] = 8;
				congestion[1 + localX][localY] = nextCost;
			}
			if (localY > 0
					&& directions[localX][localY - 1] == 0
					&& (varbitFlags[mapX][mapY - 1] & 0xad6e30a6) == 0
					&& 0 == (varbitFlags[mapX + 1][mapY - 1] & 0x40240183)) {
				queueX[head] = currentX;
				queueY[head] = currentY - 1;
				head = head + 1 & mask;
				directions[localX][localY - 1] = 1;
				congestion[localX][localY - 1] = nextCost;
			}
			if (localY < height - 2
					&& directions[localX][localY + 1] == 0
					&& 0 == (varbitFlags[mapX][mapY + 2] & 0x1c8d18e3)
					&& 0 == (varbitFlags[mapX + 1][mapY + 2] & 0x402401e0)) {
				queueX[head] = currentX;
				queueY[head] = currentY + 1;
				head = head + 1 & mask;
				directions[localX][localY + 1] = 4;
				congestion[localX][1 + localY] = nextCost;
			}
			if (localX > 0
					&& localY > 0
					&& 0 == directions[localX - 1][localY - 1]
					&& (varbitFlags[mapX - 1][mapY] & 0x4024013e) == 0
					&& (varbitFlags[mapX - 1][mapY - 1] & 0xc5c34194) == 0
					&& 0 == (varbitFlags[mapX][mapY - 1] & 0x4024018f)) {
				queueX[head] = currentX - 1;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX - 1][localY - 1] = 3;
				congestion[localX - 1][localY - 1] = nextCost;
			}
			if (localX < width - 2
					&& localY > 0
					&& directions[localX + 1][localY - 1] == 0
					&& 0 == (varbitFlags[mapX + 1][mapY - 1] & 0x4024018f)
					&& 0 == (varbitFlags[mapX + 2][mapY - 1] & 0x4de9912b)
					&& 0 == (varbitFlags[mapX + 2][mapY] & 0xf1864dfe)) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY - 1;
				head = 1 + head & mask;
				directions[localX + 1][localY - 1] = 9;
				congestion[localX + 1][localY - 1] = nextCost;
			}
			if (localX > 0
					&& localY < height - 2
					&& 0 == directions[localX - 1][localY + 1]
					&& (varbitFlags[mapX - 1][mapY + 1] & 0x4024013e) == 0
					&& (varbitFlags[mapX - 1][mapY + 2] & 0x2e2946a7) == 0
					&& (varbitFlags[mapX][mapY + 2] & 0x2b41793) == 0) {
				queueX[head] = currentX - 1;
				queueY[head] = 1 + currentY;
				head = 1 + head & mask;
				directions[localX - 1][localY + 1] = 6;
				congestion[localX - 1][localY + 1] = nextCost;
			}
			if (localX < width - 2
					&& localY < height - 2
					&& 0 == directions[localX + 1][localY + 1]
					&& 0 == (varbitFlags[mapX + 1][mapY + 2] & 0x402401f8)
					&& (varbitFlags[mapX + 2][mapY + 2] & 0xe4b0a77f) == 0
					&& 0 == (varbitFlags[mapX + 2][mapY + 1] & 0x402401e3)) {
				queueX[head] = 1 + currentX;
				queueY[head] = currentY + 1;
				head = 1 + head & mask;
				directions[localX + 1][localY + 1] = 12;
				congestion[localX + 1][1 + localY] = nextCost;
			}
		}
		// No tile was accepted: the last tile popped is stored and false is returned.
		distTable.setPositionWithIndex(currentX, currentY, 762282834);
		return false;
	}

	/**
	 * Builds pathStates like resetStates, but multiplies TileSize.SIZE_32's width and height by
	 * different constants.
	 */
	public void resetStatesAlt() {
		pathStates = new DistanceTable[1];
		TileSize size32 = TileSize.SIZE_32;
		pathStates[0] = new DistanceTable(size32.width * 612495754, -865706884 * size32.height);
	}

	/**
	 * Runs the same flood and edge tests with the same masks as floodSearchLarge. The north-east
	 * diagonal uses a break-and-check loop instead of continue queueLoop, which gives the same
	 * outcome for each tile.
	 */
	final boolean floodSearchLargeAlt(int startX, int startY, int size, RouteStrategy2 strategy, CollisionMap map, DistanceTable distTable) {
		int width = distTable.getRowCount(-1836288977);
		int height = distTable.getColumnCount(-1791723257);
		int[][] congestion = distTable.getCostsView(753064412);
		int[][] directions = distTable.getDistancesRaw(-1646036531);
		int[] queueX = distTable.getKeysView(-1500503665);
		int[] queueY = distTable.getValuesView(-1546266362);
		int mask = distTable.getMaskView(2147483647);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// The start sits at the table centre with direction 99 and step count 0, and is the only
		// entry in the queue at first.
		directions[centerX][centerY] = 99;
		congestion[centerX][centerY] = 0;
		int head = 0;
		int tail = 0;
		queueX[head] = currentX;
		queueY[head++] = currentY;
		int[][] varbitFlags = map.flags;
		while (tail != head) {
			currentX = queueX[tail];
			currentY = queueY[tail];
			tail = tail + 1 & mask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - map.baseX * 431710865;
			int mapY = currentY - map.baseY * 462939225;
			if (strategy.canMoveTo(size, currentX, currentY, map, -60715762)) {
				distTable.setPositionWithIndex(currentX, currentY, -1801273710);
				return true;
			}
			int nextCost = 1 + congestion[localX][localY];
			// West step: the column at mapX - 1 is clear when its bottom, top and middle tiles all
			// pass; for a size of 2 the middle loop is skipped.
			if (localX > 0 && 0 == directions[localX - 1][localY]
					&& (varbitFlags[mapX - 1][mapY] & 0x4024010e) == 0
					&& 0 == (varbitFlags[mapX - 1][mapY + size - 1]
							& 0x40240138)) {
				int i = 1;
				while (i < size - 1) {
					if (0 != (varbitFlags[mapX - 1][i + mapY]
							& 0x4024013e))
						break;
					i++;
				}
				if (i >= size - 1) {
					queueX[head] = currentX - 1;
					queueY[head] = currentY;
					head = head + 1 & mask;
					directions[localX - 1][localY] = 2;
					congestion[localX - 1][localY] = nextCost;
				}
			}
			if (localX < width - size
					&& 0 == directions[localX + 1][localY]
					&& (varbitFlags[size + mapX][mapY] & 0x40240183) == 0
					&& 0 == (varbitFlags[size + mapX][mapY + size - 1]
							& 0x402401e0)) {
				int i = 1;
				while (i < size - 1) {
					if ((varbitFlags[size + mapX][i + mapY] & 0x402401e3) != 0)
						break;
					i++;
				}
				if (i >= size - 1) {
					queueX[head] = currentX + 1;
					queueY[head] = currentY;
					head = 1 + head & mask;
					directions[localX + 1][localY] = 8;
					congestion[localX + 1][localY] = nextCost;
				}
			}
			if (localY > 0 && 0 == directions[localX][localY - 1]
					&& (varbitFlags[mapX][mapY - 1] & 0x4024010e) == 0
					&& 0 == (varbitFlags[mapX + size - 1][mapY - 1]
							& 0x40240183)) {
				int i = 1;
				while (i < size - 1) {
					if (0 != (varbitFlags[mapX + i][mapY - 1]
							& 0x4024018f))
						break;
					i++;
				}
				if (i >= size - 1) {
					queueX[head] = currentX;
					queueY[head] = currentY - 1;
					head = head + 1 & mask;
					directions[localX][localY - 1] = 1;
					congestion[localX][localY - 1] = nextCost;
				}
			}
			if (localY < height - size
					&& 0 == directions[localX][localY + 1]
					&& (varbitFlags[mapX][size + mapY] & 0x40240138) == 0
					&& 0 == (varbitFlags[mapX + size - 1][mapY + size]
							& 0x402401e0)) {
				int i = 1;
				while (i < size - 1) {
					if ((varbitFlags[mapX + i][size + mapY] & 0x402401f8) != 0)
						break;
					i++;
				}
				if (i >= size - 1) {
					queueX[head] = currentX;
					queueY[head] = currentY + 1;
					head = head + 1 & mask;
					directions[localX][localY + 1] = 4;
					congestion[localX][localY + 1] = nextCost;
				}
			}
			// Diagonals walk i from 1 to size - 1 along both newly covered edges after testing the
			// corner, breaking on the first blocked tile.
			if (localX > 0 && localY > 0
					&& 0 == directions[localX - 1][localY - 1]
					&& (varbitFlags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
				int i = 1;
				while (i < size) {
					if (0 != (varbitFlags[mapX - 1][i + (mapY - 1)]
							& 0x4024013e)
							|| 0 != (varbitFlags[mapX - 1 + i][mapY - 1]
									& 0x4024018f))
						break;
					i++;
				}
				if (i >= size) {
					queueX[head] = currentX - 1;
					queueY[head] = currentY - 1;
					head = 1 + head & mask;
					directions[localX - 1][localY - 1] = 3;
					congestion[localX - 1][localY - 1] = nextCost;
				}
			}
			if (localX < width - size && localY > 0
					&& directions[localX + 1][localY - 1] == 0
					&& (varbitFlags[size + mapX][mapY - 1] & 0x40240183) == 0) {
				int i = 1;
				while (i < size) {
					if (((varbitFlags[size + mapX][mapY - 1 + i]
							& 0x402401e3) != 0)
							|| 0 != (varbitFlags[i + mapX][mapY - 1]
									& 0x4024018f))
						break;
					i++;
				}
				if (i >= size) {
					queueX[head] = currentX + 1;
					queueY[head] = currentY - 1;
					head = 1 + head & mask;
					directions[localX + 1][localY - 1] = 9;
					congestion[localX + 1][localY - 1] = nextCost;
				}
			}
			if (localX > 0 && localY < height - size
					&& 0 == directions[localX - 1][localY + 1]
					&& 0 == (varbitFlags[mapX - 1][mapY + size] & 0x40240138)) {
				int i = 1;
				while (i < size) {
					if (0 != (varbitFlags[mapX - 1][mapY + i] & 0x4024013e))
						break;
					if ((varbitFlags[i + (mapX - 1)][mapY + size] & 0x402401f8) != 0)
						break;
					i++;
				}
				if (i >= size) {
					queueX[head] = currentX - 1;
					queueY[head] = currentY + 1;
					head = 1 + head & mask;
					directions[localX - 1][localY + 1] = 6;
					congestion[localX - 1][localY + 1] = nextCost;
				}
			}
			// North-east diagonal: i reaching size means both the north row and the east column
			// are clear, so the tile is enqueued with direction 12.
			if (localX < width - size
					&& localY < height - size
					&& 0 == directions[localX + 1][localY + 1]
					&& 0 == (varbitFlags[size + mapX][size + mapY] & 0x402401e0)) {
				int i = 1;
				while (i < size) {
					if ((varbitFlags[mapX + i][size + mapY] & 0x402401f8) != 0)
						break;
					if (0 != (varbitFlags[size + mapX][i + mapY] & 0x402401e3))
						break;
					i++;
				}
				if (i >= size) {
					queueX[head] = 1 + currentX;
					queueY[head] = 1 + currentY;
					head = 1 + head & mask;
					directions[localX + 1][localY + 1] = 12;
					congestion[localX + 1][localY + 1] = nextCost;
				}
			}
		}
		// No tile was accepted: the last tile popped is stored and false is returned.
		distTable.setPositionWithIndex(currentX, currentY, 2031868903);
		return false;
	}
}
