/*
 * A chained task that, on each call of any tick variant, swaps the first two entries of the shared
 * UnitSelection.activeEntities list when both are non-null ResourceRequests whose listeners report
 * isPlaying, and then returns true. The list is changed in place, so every other reader of it sees
 * the new order. getSongDefinition returns a DbRow from a shared cache, loading, decoding and
 * caching it on a miss.
 */
package unnamed;

public class SwapSongTask extends Task2 {

	static final int MAX_SWAP_INTERVAL = 500;

	@Override
	public boolean tickChecked(int guard) {
		try {
			// Fewer than two entries leaves the list untouched; an entry that is not a
			// ResourceRequest makes the cast throw, and that exception is rewrapped.
			if (UnitSelection.activeEntities.size() > 1) {
				if (guard <= 709593493) {
					throw new IllegalStateException();
				}

				if (UnitSelection.activeEntities.get(0) != null) {
					if (guard <= 709593493) {
						throw new IllegalStateException();
					}

					if (((ResourceRequest) UnitSelection.activeEntities.get(0)).listener.isPlaying((byte) 84)) {
						if (guard <= 709593493) {
							throw new IllegalStateException();
						}

						if (UnitSelection.activeEntities.get(1) != null) {
							if (guard <= 709593493) {
								throw new IllegalStateException();
							}

							if (((ResourceRequest) UnitSelection.activeEntities.get(1)).listener.isPlaying((byte) 54)) {
								if (guard <= 709593493) {
									throw new IllegalStateException();
								}

								// The swap goes through a temporary so neither entry is lost.
								ResourceRequest first = (ResourceRequest) UnitSelection.activeEntities.get(0);
								UnitSelection.activeEntities.set(0, UnitSelection.activeEntities.get(1));
								UnitSelection.activeEntities.set(1, first);
							}
						}
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.ak(" + ')');
		}
	}

	@Override
	public boolean tick() {
		// Same condition and swap as tickChecked, written as one short-circuit chain.
		if (UnitSelection.activeEntities.size() > 1 && UnitSelection.activeEntities.get(0) != null && (((ResourceRequest) UnitSelection.activeEntities.get(0)).listener.isPlaying((byte) -88) && UnitSelection.activeEntities.get(1) != null && ((ResourceRequest) UnitSelection.activeEntities.get(1)).listener.isPlaying((byte) 58))) {
			ResourceRequest first = (ResourceRequest) UnitSelection.activeEntities.get(0);
			UnitSelection.activeEntities.set(0, UnitSelection.activeEntities.get(1));
			UnitSelection.activeEntities.set(1, first);
		}

		return true;
	}

	public SwapSongTask(Task2 next) {
		super(next);
		this.name = "SwapSongTask";
	}

	@Override
	public boolean tickAlt() {
		if (UnitSelection.activeEntities.size() > 1 && UnitSelection.activeEntities.get(0) != null && ((ResourceRequest) UnitSelection.activeEntities.get(0)).listener.isPlaying((byte) 28) && (UnitSelection.activeEntities.get(1) != null && ((ResourceRequest) UnitSelection.activeEntities.get(1)).listener.isPlaying((byte) -3))) {
			ResourceRequest first = (ResourceRequest) UnitSelection.activeEntities.get(0);
			UnitSelection.activeEntities.set(0, UnitSelection.activeEntities.get(1));
			UnitSelection.activeEntities.set(1, first);
		}

		return true;
	}

	@Override
	public boolean tickBase() {
		if (UnitSelection.activeEntities.size() > 1 && UnitSelection.activeEntities.get(0) != null && (((ResourceRequest) UnitSelection.activeEntities.get(0)).listener.isPlaying((byte) -10) && UnitSelection.activeEntities.get(1) != null) && ((ResourceRequest) UnitSelection.activeEntities.get(1)).listener.isPlaying((byte) -56)) {
			ResourceRequest first = (ResourceRequest) UnitSelection.activeEntities.get(0);
			UnitSelection.activeEntities.set(0, UnitSelection.activeEntities.get(1));
			UnitSelection.activeEntities.set(1, first);
		}

		return true;
	}

	/**
	 * A miss reads file id of group 38 from DbRow.loader; when that file is absent the row stays
	 * undecoded but is still finished and cached, so later calls for the same id return that empty
	 * row without another load.
	 */
	public static DbRow getSongDefinition(int id, int guard) {
		try {
			DbRow row = (DbRow) DbRow.cache.get(id);
			if (row != null) {
				return row;
			} else {
				byte[] data = DbRow.loader.getFile(38, id, 1462658149);
				row = new DbRow();
				if (data != null) {
					row.decodeAll(new Buffer(data), (byte) 3);
				}

				// finish runs on every newly built row, decoded or not, before the row is cached.
				row.finish(-1952152789);
				DbRow.cache.put(row, id);
				return row;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qk.ak(" + ')');
		}
	}
}
