package cyou.rimuru.mrityu.mc1211.boss.attack;

/** Repeatable per-cell pseudo-random numbers for the pillar grid of {@link Shape.Pattern}. */
final class CellNoise {
	private CellNoise() {
	}

	/** A number in [0, 1) for cell (cx, cz), the same for cells {@code period} apart; each salt is its own stream. */
	static double random(int cx, int cz, int period, int salt) {
		if (period > 0) {
			cx = Math.floorMod(cx, period);
			cz = Math.floorMod(cz, period);
		}
		long h = cx * 0x9E3779B97F4A7C15L + cz * 0xC2B2AE3D27D4EB4FL + salt * 0x165667B19E3779F9L;
		h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
		h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
		return ((h ^ (h >>> 31)) >>> 11) * 0x1.0p-53;
	}

	/**
	 * The pillar of cell (cx, cz) as {x, z} relative to the grid origin: the cell's centre moved by up to
	 * {@code cellShift}, and never beyond the cell, on each axis (salts 0 and 1).
	 */
	static double[] pillar(int cx, int cz, int period, double cellSize, double cellShift) {
		double shift = Math.min(cellShift, cellSize * 0.5);
		return new double[] {
			(cx + 0.5) * cellSize + (random(cx, cz, period, 0) * 2.0 - 1.0) * shift,
			(cz + 0.5) * cellSize + (random(cx, cz, period, 1) * 2.0 - 1.0) * shift
		};
	}
}
