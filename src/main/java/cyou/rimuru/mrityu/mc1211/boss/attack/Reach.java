package cyou.rimuru.mrityu.mc1211.boss.attack;

/** Reach of long-reaching shapes: how far from its anchor a shape still counts, and how it fades there. */
final class Reach {
	private Reach() {
	}

	/** The reach of a shape with the given limit, the farthest distance at which it still counts. */
	static double reach(double limit) {
		return limit;
	}

	/** Fade weight at {@code along}: 1 near the anchor, falling over the last tenth of the reach to 0 at it. */
	static double fade(double along, double limit) {
		double reach = reach(limit);
		return 1.0 - smoothstep(reach * 0.9, reach, along);
	}

	/** 0 at or below {@code min}, 1 at or above {@code max}, rising smoothly between. */
	static double smoothstep(double min, double max, double value) {
		if (value <= min) return 0.0;
		if (value >= max) return 1.0;
		double t = (value - min) / (max - min);
		return t * t * (3.0 - 2.0 * t);
	}
}
