/*
 * Exercises each kind of Shape through the same calls: signedDistance, contains, bounds, center,
 * steps and maskOf. Most cases use one fixed attack with origin (0, 64, 0), the boss far off at
 * (100, 64, 0), scale 1 and yaw 0, so local offsets are read straight off world coordinates
 * relative to the origin. The expected values show that signed distances are negative inside a
 * shape and positive outside it. NONE gives no anchors, so every anchored shape falls back to the
 * origin.
 */
package cyou.rimuru.mrityu.mc1211.boss.attack;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import cyou.rimuru.mrityu.mc1211.Il1lI.IIII;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class ShapeTest {
	private static final Vec3 ORIGIN = new Vec3(0.0, 64.0, 0.0);
	/**
	 * The boss is placed far from the origin so that anchor -2 can be told apart from the origin
	 * fallback.
	 */
	private static final Vec3 BOSS = new Vec3(100.0, 64.0, 0.0);
	private static final Attack ATTACK = new Attack(ORIGIN, BOSS, 1.0, 0.0);
	private static final Vec3[] NONE = new Vec3[0];

	private static Vec3 at(double x, double y, double z) {
		return new Vec3(x, y, z);
	}

	/**
	 * The player-Y offset is 0 and no anchors are given.
	 */
	private static double distance(Shape shape, Attack attack, Vec3 point, float step) {
		return shape.signedDistance(point, 0.0, attack, NONE, step);
	}

	@Test
	void hitTestChecksTheSlabUnlessRoev() {
		Shape sector = new Shape.Sector(Vec3.ZERO, 0.0, 5.0, 0.0, 45.0, 1.0, 2.0, -1);
		// The point sits 3 blocks along +z, well inside the ring from 0 to 5, and the expected
		// distance is -2.
		assertEquals(-2.0, distance(sector, ATTACK, at(0.0, 64.0, 3.0), 0.0F), 1e-9);
		assertFalse(sector.contains(at(0.0, 70.0, 3.0), 0.0, ATTACK, NONE, 0.0F));
		assertTrue(sector.contains(at(0.0, 70.0, 3.0), 0.0, ATTACK, NONE, 0.0F, true));
		// With a player-Y offset of 1.0, the point at 62.5, below the plain slab, is expected to
		// hit.
		assertTrue(sector.contains(at(0.0, 62.5, 3.0), 1.0, ATTACK, NONE, 0.0F), "playerY lowers the slab");
	}

	@Test
	void boundsAndTheirRoevForm() {
		Shape sector = new Shape.Sector(Vec3.ZERO, 0.0, 5.0, 0.0, 45.0, 1.0, 2.0, -1);
		// Both expected boxes reach one block past the radius: 5 + 1 = 6 for the sector here, and
		// 10 ± (3 + 1) for the circle below. The roev form keeps x and z but spans LIMIT_LOW to
		// LIMIT_HIGH.
		assertEquals(new AABB(-6.0, 60.0, -6.0, 6.0, 67.0, 6.0), sector.bounds(ATTACK, NONE, 0.0F));
		assertEquals(new AABB(-6.0, Shape.LIMIT_LOW, -6.0, 6.0, Shape.LIMIT_HIGH, 6.0), sector.bounds(ATTACK, NONE, 0.0F, true));
		Shape circle = new Shape.Circle(0, 3.0);
		// The circle's box is full height even without roev, which matches its hitting at any
		// height.
		assertEquals(new AABB(6.0, Shape.LIMIT_LOW, 6.0, 14.0, Shape.LIMIT_HIGH, 14.0), circle.bounds(ATTACK, new Vec3[] {at(10.0, 64.0, 10.0)}, 0.0F));
	}

	@Test
	void centreOfACurveIsItsMidpoint() {
		Shape curve = new Shape.Curve(Vec3.ZERO, 0, 2.0, 0.0, 0.0, -1);
		// With anchor 0 at (10, 64, 0), the path runs from the origin to the anchor, and its
		// midpoint is at x = 5.
		assertEquals(at(5.0, 64.0, 0.0), curve.center(ATTACK, new Vec3[] {at(10.0, 64.0, 0.0)}, 0.0F));
	}

	@Test
	void stepsLastAsLongAsTheLongestPart() {
		Shape gate = new Shape.Gate(-1, 2.0, 0.5, 6.0, 2.0, 1.0, 2.0, null, 0.0);
		Shape wall = new Shape.Wall(-1, 0.0, 1.0, 1.0, 2.0, 0.0, 0.0, 0, 2.5);
		// The union's 8 comes from the anchored gate, its longest part, not from a sum such as 8 +
		// 3.
		assertEquals(8, new Shape.Union(new Shape[] {new Shape.Anchored(ORIGIN, gate), wall, new Shape.Circle(0, 1.0)}).steps(ATTACK, NONE));
		assertEquals(3, wall.steps(ATTACK, NONE));
		assertEquals(0, new Shape.Circle(0, 1.0).steps(ATTACK, NONE));
	}

	@Test
	void maskGathersTheAnchorsOfUnionsOnly() {
		Shape tree = new Shape.Union(new Shape[] {
			new Shape.Circle(3, 1.0),
			new Shape.Union(new Shape[] {new Shape.Curve(Vec3.ZERO, 0, 1.0, 0.0, 0.0, 5)}),
			new Shape.Anchored(ORIGIN, new Shape.Circle(7, 1.0)),
			new Shape.Circle(-2, 1.0),
			new Shape.Circle(31, 1.0)
		});
		// Bit 3 comes from the top-level circle, and bits 0 and 5 come from the curve in the
		// nested union. The anchored circle and indices -2 and 31 add nothing, so the total is 8 +
		// 1 + 32 = 41.
		assertEquals(1 << 3 | 1 | 1 << 5, Shape.maskOf(tree));
	}

	@Test
	void interfaceInitialises() {
		// Reading Shape.CONSTANT forces the interface's static initialiser to run, and it must not
		// throw.
		assertDoesNotThrow(() -> Shape.CONSTANT);
	}

	@Test
	void anchorsFallBackToTheAttackOrigin() {
		Vec3[] two = {at(1.0, 0.0, 0.0), null};
		// Only -2 and an index with a non-null entry give a point of their own; a null entry, an
		// index out of range, -1 and a null array all give the origin.
		assertAll(
			() -> assertEquals(BOSS, Shape.anchorPoint(-2, ATTACK, two)),
			() -> assertEquals(two[0], Shape.anchorPoint(0, ATTACK, two)),
			() -> assertEquals(ORIGIN, Shape.anchorPoint(1, ATTACK, two)),
			() -> assertEquals(ORIGIN, Shape.anchorPoint(3, ATTACK, two)),
			() -> assertEquals(ORIGIN, Shape.anchorPoint(-1, ATTACK, two)),
			() -> assertEquals(ORIGIN, Shape.anchorPoint(0, ATTACK, null)));
	}

	@Test
	void circleBoundaryHitsAtAnyHeight() {
		Shape circle = new Shape.Circle(-1, 3.0);
		// A point exactly on radius 3 hits, one at 3.01 misses, and a point 436 blocks up still
		// hits.
		assertTrue(circle.contains(at(3.0, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
		assertTrue(circle.contains(at(0.0, 500.0, 2.0), 0.0, ATTACK, NONE, 0.0F));
		assertFalse(circle.contains(at(3.01, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
	}

	@Test
	void sectorKeepsToItsRingAndSpanFromTheFacing() {
		// The span sits 90 degrees from the facing, so with yaw 0 a point on +x is in and a point
		// on +z is out. A quarter-turned attack brings +z in.
		Shape sector = new Shape.Sector(Vec3.ZERO, 2.0, 6.0, 90.0, 30.0, 1.0, 2.0, -1);
		assertTrue(sector.contains(at(4.0, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
		assertFalse(sector.contains(at(1.0, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F), "inside the inner radius");
		assertFalse(sector.contains(at(0.0, 64.0, 4.0), 0.0, ATTACK, NONE, 0.0F), "outside the span");
		Attack turned = new Attack(ORIGIN, BOSS, 1.0, Math.PI / 2);
		assertTrue(sector.contains(at(0.0, 64.0, 4.0), 0.0, turned, NONE, 0.0F), "the span turns with the attack");
	}

	@Test
	void sectorCentreLiesInsideWhateverTheYawAndScale() {
		Shape sector = new Shape.Sector(at(0.0, 0.0, 1.0), 2.0, 6.0, 40.0, 10.0, 1.0, 2.0, -1);
		for (double yaw : new double[] {0.0, 0.7, Math.PI / 2, Math.PI, -2.0}) {
			Attack attack = new Attack(ORIGIN, BOSS, 3.0, yaw);
			Vec3 centre = sector.center(attack, NONE, 0.0F);
			assertTrue(sector.contains(centre, 0.0, attack, NONE, 0.0F), "yaw " + yaw);
			// The offset (0, 0, 1) scaled by 3 has length 3, and the ring's mid-radius is (2 + 6)
			// / 2 = 4 at 40°. By the law of cosines the distance is √(9 + 16 + 24·cos 40°) ≈ 6.59,
			// and it is the same at every yaw.
			assertEquals(Math.sqrt(25.0 + 24.0 * Math.cos(Math.toRadians(40.0))), centre.distanceTo(ORIGIN), 1e-9, "offset scaled by 3, then mid-radius 4 at 40 degrees");
		}
	}

	@Test
	void curveFollowsItsPathWidthLengthAndTurn() {
		Vec3[] anchor = {at(0.0, 64.0, 4.0)};
		Shape curve = new Shape.Curve(Vec3.ZERO, 0, 2.0, 10.0, 0.0, -1);
		// The anchor at z = 4 only sets the direction; the path reaches z = 10. A width of 2 gives
		// a half-width of 1, so the point at 0.9 hits and the one at 1.1 misses.
		assertTrue(curve.contains(at(0.9, 64.0, 8.0), 0.0, ATTACK, anchor, 0.0F), "stretched to maxScanDistance");
		assertFalse(curve.contains(at(1.1, 64.0, 8.0), 0.0, ATTACK, anchor, 0.0F));
		assertFalse(curve.contains(at(0.0, 64.0, 11.5), 0.0, ATTACK, anchor, 0.0F));
		assertFalse(curve.contains(at(0.0, 80.0, 5.0), 0.0, ATTACK, anchor, 0.0F));
		assertTrue(curve.contains(at(0.0, 80.0, 5.0), 0.0, ATTACK, anchor, 0.0F, true), "roev projects flat");
		Shape turned = new Shape.Curve(Vec3.ZERO, 0, 2.0, 10.0, Math.PI / 2, -1);
		assertTrue(turned.contains(at(-5.0, 64.0, 0.0), 0.0, ATTACK, anchor, 0.0F));
		Shape pointless = new Shape.Curve(Vec3.ZERO, -1, 2.0, 0.0, 0.0, -1);
		// Anchor -1 leaves no end point, so the centre is taken along the facing, half a block
		// out.
		assertEquals(at(0.0, 64.0, 0.5), pointless.center(ATTACK, NONE, 0.0F), "falls back to the facing");
	}

	@Test
	void orientedBoxTurnsAndDrifts() {
		// The drift (1, 0, 0) is applied once per step: at step 2 the box has moved 2 blocks along
		// x. At negative steps there is no drift.
		Shape box = new Shape.OrientedBox(-1, Vec3.ZERO, 4.0, 2.0, 1.0, 90.0, at(1.0, 0.0, 0.0));
		assertTrue(box.contains(at(0.0, 64.0, 3.5), 0.0, ATTACK, NONE, 0.0F));
		assertFalse(box.contains(at(3.5, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
		assertTrue(box.contains(at(2.0, 64.0, 3.5), 0.0, ATTACK, NONE, 2.0F));
		assertFalse(box.contains(at(0.0, 64.0, 3.5), 0.0, ATTACK, NONE, 2.0F));
		assertTrue(box.contains(at(0.0, 64.0, 3.5), 0.0, ATTACK, NONE, -3.0F), "no drift before step 0");
	}

	@Test
	void layersHitEachCellAtItsOwnLevel() {
		List<IIII.IIII_2> cells = IIII.grid(0.0, 0.0, 4, 3);
		Shape layers = new Shape.Layers(cells, new int[] {63, 63, 63, 63, 70, 63, 63, 63, 63}, 1.0, 2.0);
		assertFalse(layers.contains(at(1.0, 64.0, 1.0), 0.0, ATTACK, NONE, 0.0F));
		assertTrue(layers.contains(at(1.0, 71.0, 1.0), 0.0, ATTACK, NONE, 0.0F));
		assertTrue(layers.contains(at(-3.0, 64.0, 1.0), 0.0, ATTACK, NONE, 0.0F));
		// The bounds span -4 to 8 on x and z, so x = 8 is the outer edge and 8.5 falls outside.
		assertTrue(layers.contains(at(8.0, 64.0, 7.0), 0.0, ATTACK, NONE, 0.0F), "outer edge");
		assertFalse(layers.contains(at(8.5, 64.0, 7.0), 0.0, ATTACK, NONE, 0.0F));
		assertEquals(new AABB(-4.0, 60.0, -4.0, 8.0, 73.0, 8.0), layers.bounds(ATTACK, NONE, 0.0F));
		Vec3 centre = layers.center(ATTACK, NONE, 0.0F);
		// The heights average (8·63 + 70) / 9 = 63 + 7/9, and the expected centre is one block
		// above that.
		assertEquals(at(2.0, 64.0 + 7.0 / 9.0, 2.0).toString(), centre.toString());
		Shape empty = new Shape.Layers(List.of(), new int[0], 1.0, 2.0);
		// An empty layer set gives Double.MAX_VALUE, which means it is nowhere, and its centre
		// falls back to the origin.
		assertEquals(Double.MAX_VALUE, distance(empty, ATTACK, ORIGIN, 0.0F));
		assertEquals(ORIGIN, empty.center(ATTACK, NONE, 0.0F));
	}

	@Test
	void stripesHitBandsOfTheirParity() {
		Shape odd = new Shape.Stripes(-1, 2.0, 3.0, 1, 100.0);
		// The expected values fit bands 3 wide from x = 2. x = 6.5 lies in band 1, 1.5 from both
		// of its edges, while 3.5 lies in band 0. From x = 1 the first odd band, starting at 5, is
		// 4 away.
		assertEquals(-1.5, distance(odd, ATTACK, at(6.5, 64.0, 0.0), 0.0F), 1e-9);
		assertFalse(odd.contains(at(3.5, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
		assertEquals(4.0, distance(odd, ATTACK, at(1.0, 64.0, 0.0), 0.0F), 1e-9, "before the first band");
		assertEquals(-1.5, distance(new Shape.Stripes(-1, 2.0, 3.0, -1, 100.0), ATTACK, at(6.5, 64.0, 0.0), 0.0F), 1e-9);
		assertTrue(new Shape.Stripes(-1, 2.0, 3.0, 0, 100.0).contains(at(3.5, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
	}

	@Test
	void nothingHitsBeyondTheReach() {
		Shape stripes = new Shape.Stripes(-1, 0.0, 2.0, 0, 10.0);
		assertTrue(stripes.contains(at(4.5, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
		assertEquals(0.01, distance(stripes, ATTACK, at(9.95, 64.0, 0.0), 0.0F), 1e-9);
		// Past the reach of 10, the distance is how far the point lies beyond it: 12.5 − 10 = 2.5.
		assertEquals(2.5, distance(stripes, ATTACK, at(12.5, 64.0, 0.0), 0.0F), 1e-9);
	}

	@Test
	void wallHitsInItsStepWindowPastMinDistance() {
		Shape wall = new Shape.Wall(-1, 0.0, 1.0, 1.0, 2.0, 4.0, 2.0, 0, 1.0);
		Vec3 point = at(0.0, 64.0, 10.0);
		// The wall hits from step 2 through step 3. Steps 1.9 and 3.1, just outside that window,
		// both give 0.5.
		assertTrue(wall.contains(point, 0.0, ATTACK, NONE, 2.0F));
		assertTrue(wall.contains(point, 0.0, ATTACK, NONE, 3.0F));
		assertEquals(0.5, distance(wall, ATTACK, point, 3.1F), 1e-9);
		assertEquals(0.5, distance(wall, ATTACK, point, 1.9F), 1e-9);
		assertEquals(1.0, distance(wall, ATTACK, at(0.0, 64.0, 1.0), 10.0F), 1e-9, "short of minDistance");
		assertFalse(wall.contains(at(1.5, 64.0, 10.0), 0.0, ATTACK, NONE, 2.0F));
		assertFalse(wall.contains(at(0.0, 64.0, -10.0), 0.0, ATTACK, NONE, 2.0F), "one-sided");
		Shape twoSided = new Shape.Wall(-1, 0.0, 1.0, 1.0, 2.0, 4.0, 2.0, 2, 1.0);
		// Passing 2 instead of 0 makes the wall also hit behind the origin.
		assertTrue(twoSided.contains(at(0.0, 64.0, -10.0), 0.0, ATTACK, NONE, 2.0F));
	}

	@Test
	void patternPillarsHitInTheirStepWindowOffTheLines() {
		Shape pattern = new Shape.Pattern(-1, 0, 4.0, 0.0, 1.0, 100.0, 200.0, 2.0, false, 1.0, 0, 0.0, 0.0);
		// This is the path parameter of the point (6, 2): √40 / 2 ≈ 3.16. Half a step later, the
		// pillar there is expected to be active.
		double param = Math.hypot(6.0, 2.0) / 2.0;
		assertEquals(-1.0, distance(pattern, ATTACK, at(6.0, 64.0, 2.0), (float) param + 0.5F), 1e-9);
		assertEquals(0.5, distance(pattern, ATTACK, at(6.0, 64.0, 2.0), 0.0F), 1e-9, "no pillar near is active yet");
		assertEquals(101, pattern.steps(ATTACK, NONE));
		Shape lined = new Shape.Pattern(-1, 0, 4.0, 0.0, 1.0, 100.0, 200.0, 2.0, false, 1.0, 1, 1.5, 0.0);
		// On the lined pattern, the pillar lying on the line is cleared, but the one behind the
		// line's start stays.
		assertTrue(distance(lined, ATTACK, at(2.0, 64.0, 2.0), 1.5F) > 0.0, "the pillar on the line is cleared");
		assertTrue(distance(lined, ATTACK, at(2.0, 64.0, -2.0), 1.5F) < 0.0, "behind the line's start it stays");
		Shape sparse = new Shape.Pattern(-1, 0, 4.0, 0.0, 1.0, 0.0, 1.0, 2.0, false, 1.0, 0, 0.0, 0.0);
		assertEquals(2.0, distance(sparse, ATTACK, at(30.0, 64.0, 30.0), 0.0F), 1e-9, "no pillars beyond maxScanDistance");
	}

	@Test
	void pillarCellsRepeatByPeriodAndStayInTheirCell() {
		for (int cx = -6; cx <= 6; cx++) {
			// With period 4, cx + 4 wraps to cx, and 1 − 8 = -7 wraps to floorMod(-7, 4) = 1, so
			// both calls hash the same cell.
			assertEquals(CellNoise.random(cx, 1, 4, 2), CellNoise.random(cx + 4, 1 - 8, 4, 2));
			// A shift of 10 is clamped to half the cell, 2, so the pillar stays within the cell's
			// 4 blocks: z lies in [-12, -8] for cz = -3.
			double[] pillar = CellNoise.pillar(cx, -3, 0, 4.0, 10.0);
			assertTrue(pillar[0] >= cx * 4.0 && pillar[0] <= cx * 4.0 + 4.0 && pillar[1] >= -12.0 && pillar[1] <= -8.0);
			double value = CellNoise.random(cx, -3, 0, 2);
			assertTrue(value >= 0.0 && value < 1.0 && value != CellNoise.random(cx, -3, 0, 0));
		}
	}

	@Test
	void discHitsOutsideItsSafeAreas() {
		Vec3[] safe = {at(5.0, 0.0, 0.0)};
		Shape disc = new Shape.Disc(-1, safe, 2.0, false, 20.0);
		// At the safe centre the disc is 2 outside; at z = 2.5 the point is 0.5 past the safe
		// edge, so it gets -0.5; and the origin, 5 − 2 = 3 from that edge, gets -3. Only
		// horizontal distance counts, because the safe point has y = 0.
		assertEquals(2.0, distance(disc, ATTACK, at(5.0, 64.0, 0.0), 0.0F), 1e-9);
		assertEquals(-0.5, distance(disc, ATTACK, at(5.0, 64.0, 2.5), 0.0F), 1e-9);
		assertEquals(-3.0, distance(disc, ATTACK, ORIGIN, 0.0F), 1e-9);
		assertFalse(disc.contains(at(25.0, 64.0, 0.0), 0.0, ATTACK, NONE, 0.0F));
		// The point (6.8, 1.8) is √(1.8² + 1.8²) ≈ 2.55 from the safe point, which is outside a
		// round area of radius 2. Both offsets are within 2, though, so a square safe area covers
		// it.
		assertTrue(disc.contains(at(6.8, 64.0, 1.8), 0.0, ATTACK, NONE, 0.0F));
		assertFalse(new Shape.Disc(-1, safe, 2.0, true, 20.0).contains(at(6.8, 64.0, 1.8), 0.0, ATTACK, NONE, 0.0F), "square safe area");
	}

	@Test
	void gateRingGrowsAndLeavesItsStopsOpen() {
		Shape growing = new Shape.Gate(-1, 2.0, 0.5, 6.0, 2.0, 1.0, 2.0, null, 0.0);
		Vec3 point = at(0.0, 64.0, 4.0);
		assertTrue(growing.contains(point, 0.0, ATTACK, NONE, 4.0F));
		assertFalse(growing.contains(point, 0.0, ATTACK, NONE, -4.0F));
		assertFalse(growing.contains(point, 0.0, ATTACK, NONE, 10.0F));
		// This is a ring of radius 5 with a stop at 90 degrees, 10 wide. At yaw 0 the stop opens
		// +x, giving 0.5, while +z is hit, giving -1. A quarter turn swaps the two.
		Shape gate = new Shape.Gate(-1, 5.0, 0.0, 5.0, 2.0, 1.0, 2.0, new double[] {90.0}, 10.0);
		assertEquals(0.5, distance(gate, ATTACK, at(5.0, 64.0, 0.0), 0.0F), 1e-9);
		assertEquals(-1.0, distance(gate, ATTACK, at(0.0, 64.0, 5.0), 0.0F), 1e-9);
		Attack turned = new Attack(ORIGIN, BOSS, 1.0, Math.PI / 2);
		assertEquals(-1.0, distance(gate, turned, at(5.0, 64.0, 0.0), 0.0F), 1e-9);
		assertEquals(0.5, distance(gate, turned, at(0.0, 64.0, 5.0), 0.0F), 1e-9);
	}

	@Test
	void unionAndAnchoredNest() {
		Shape nested = new Shape.Anchored(at(20.0, 64.0, 0.0), new Shape.Union(new Shape[] {new Shape.Circle(0, 1.0), new Shape.Circle(1, 1.0)}));
		Vec3[] ignored = {at(50.0, 64.0, 0.0), at(60.0, 64.0, 0.0)};
		// Anchored pins anchor 0 to (20, 64, 0) and ignores the passed anchors. Anchor 1 still
		// falls back to the origin, so the centre lies midway, at x = 10.
		assertTrue(nested.contains(at(20.0, 64.0, 0.0), 0.0, ATTACK, ignored, 0.0F));
		assertTrue(nested.contains(ORIGIN, 0.0, ATTACK, ignored, 0.0F), "anchor 1 falls back to the origin");
		assertFalse(nested.contains(at(60.0, 64.0, 0.0), 0.0, ATTACK, ignored, 0.0F));
		assertEquals(at(10.0, 64.0, 0.0), nested.center(ATTACK, ignored, 0.0F));
		Shape empty = new Shape.Union(new Shape[0]);
		assertEquals(Double.MAX_VALUE, distance(empty, ATTACK, ORIGIN, 0.0F));
		// An empty union gives Double.MAX_VALUE and a zero-size box at the origin.
		assertEquals(new AABB(ORIGIN, ORIGIN), empty.bounds(ATTACK, NONE, 0.0F));
	}
}
