/*
 * Describes boss attack regions as signed distance fields over the horizontal plane, with optional
 * vertical slabs: each record returns zero or less inside and a positive value outside, and the
 * default contains and bounds methods are built on signedDistance and bounds. Every evaluation
 * takes an Attack, an array of dynamic anchor positions resolved through anchorPoint, and a
 * float dynRotY that Gate, OrientedBox, Wall and Pattern use as the current step of their
 * animation. Union takes the minimum over its parts and Anchored swaps in a single fixed anchor
 * position, so shapes nest into trees whose used anchors maskOf gathers into a bitmask. Most
 * long-reaching shapes pass their result through clampNear. Interface initialisation also fills
 * CONSTANT through constantValue, which caches a method handle to e, and the value it yields, in
 * AtomicReferenceArray slots.
 */
package cyou.rimuru.mrityu.mc1211.boss.attack;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import cyou.rimuru.mrityu.mc1211.Il1lI.IIII;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An attack region. {@link #signedDistance} is negative (or zero) inside the shape and
 * positive outside it.
 */
public sealed interface Shape permits Shape.Circle, Shape.Sector, Shape.Curve, Shape.Layers, Shape.Stripes, Shape.Wall, Shape.Anchored, Shape.Union, Shape.Pattern, Shape.Disc, Shape.OrientedBox, Shape.Gate {

	// Vertical extent used by bounding boxes that ignore height.
	double LIMIT_LOW = -4096.0;
	double LIMIT_HIGH = 4096.0;

	/** Value resolved at class initialisation through the {@code e} bootstrap method. */
	int CONSTANT = constantValue();

	/** Signed distance of a point to the shape; {@code roev} ignores the vertical extent. */
	double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev);

	/** Signed distance including the vertical extent. */
	default double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY) {
		// Passing false means the vertical slab of each shape is checked, so a player above or
		// below the shape is not hit.
		return signedDistance(offset, playerY, attack, dynPos, dynRotY, false);
	}

	/**
	 * Reference point of the shape; implementations return the anchor, the path midpoint, the
	 * mid-radius point of a sector, or an average of parts.
	 */
	Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY);

	/** Number of steps the shape animates over; 0 = static. */
	default int steps(Attack attack, Vec3[] dynPos) {
		// Only Gate, Wall, Pattern, Union and Anchored override this, so every other shape reports
		// 0.
		return 0;
	}

	/** Hit containment (<= 0 means hit). */
	default boolean contains(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY) {
		// A distance of exactly 0, a point on the boundary, counts as a hit.
		return signedDistance(offset, playerY, attack, dynPos, dynRotY) <= 0.0;
	}

	/** Hit containment; {@code roev} ignores the vertical extent. */
	default boolean contains(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
		return signedDistance(offset, playerY, attack, dynPos, dynRotY, roev) <= 0.0;
	}

	/** World-space bounding box of the shape. */
	AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY);

	/** Bounding box; with {@code roev} it spans the whole vertical range. */
	default AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
		// The roev variant keeps the horizontal extent of the shape's own box and only replaces
		// its Y range with LIMIT_LOW..LIMIT_HIGH.
		AABB base = bounds(attack, dynPos, dynRotY);
		return roev ? new AABB(base.minX, LIMIT_LOW, base.minZ, base.maxX, LIMIT_HIGH, base.maxZ) : base;
	}

	/**
	 * Index -2 selects attack.bossPosition(); an index from 0 to length-1 whose slot is not null selects
	 * that dynPos entry; anything else falls back to attack.origin(). That covers a null array or
	 * slot and an out-of-range index, e.g. index 3 with a two-element array.
	 */
	static Vec3 anchorPoint(int index, Attack attack, Vec3[] dynPos) {
		if (index == -2) return attack.bossPosition();
		if (index >= 0 && dynPos != null && index < dynPos.length && dynPos[index] != null) {
			return dynPos[index];
		}
		return attack.origin(); // invalid or missing anchor index
	}

	static Vec3 anchoredPoint(int anchor, Vec3 offset, Attack attack, Vec3[] dynPos) {
		// The offset is scaled by attack.scale() first and then passed through attack.toWorld, and
		// only the result is added to the resolved anchor.
		return anchorPoint(anchor, attack, dynPos).add(attack.toWorld(offset.scale(attack.scale())));
	}

	/** Horizontal unit direction for an angle in radians. */
	static Vec3 direction(double angle) {
		// Equals rotateY((0,0,1), angle): angle 0 gives (0,0,1) and π/2 gives (-1,0,0); since
		// sin²+cos²=1 the result always has unit length.
		return new Vec3(-Math.sin(angle), 0.0, Math.cos(angle));
	}

	/** Rotates a vector about the Y axis by an angle in radians. */
	static Vec3 rotateY(Vec3 v, double angle) {
		// Example: rotating (1,0,0) by π/2 gives (0,0,1) and rotating (0,0,1) by π/2 gives
		// (-1,0,0); Y is carried over unchanged.
		double c = Math.cos(angle);
		double s = Math.sin(angle);
		return new Vec3(v.x * c - v.z * s, v.y, v.x * s + v.z * c);
	}

	/** Distance to the vertical slab [lo, hi]; a large negative value inside it. */
	static double slabDistance(double dy, double lo, double hi) {
		// With lo=0 and hi=3, dy=-2 gives 2 and dy=5 gives 2, while dy=1 gives -1e9. That huge
		// negative value lets Math.max with a horizontal term leave the horizontal term in charge
		// inside the slab.
		return dy < lo ? lo - dy : dy > hi ? dy - hi : -1e9;
	}

	/** Pushes the distance outwards once {@code along} lies beyond the reach allowed for {@code limit}. */
	private static double clampNear(double d, double along, double limit) {
		// If Reach.fade(along, limit) exceeds 0.08 the distance is kept as it is; otherwise the
		// result is raised to at least 0.01 and at least along minus Reach.reach(limit), so such a
		// point never counts as a hit.
		if (Reach.fade(along, limit) > 0.08) return d;
		return Math.max(d, Math.max(0.01, along - Reach.reach(limit)));
	}

	/** Smallest distance from three points stacked above {@code p} to the segment (a → b). */
	static double segmentDistanceSweep(Vec3 p, double tolerance, Vec3 a, Vec3 b) {
		// Samples lie tolerance × 0.15, 0.50 and 0.85 above p; with tolerance 2 that is 0.3, 1.0
		// and 1.7. Curve passes playerY as the tolerance, and the smallest of the three segment
		// distances wins.
		double best = Double.MAX_VALUE;
		for (int band = 0; band < 3; band++) {
			Vec3 q = p.add(0.0, tolerance * (0.15 + 0.35 * band), 0.0);
			best = Math.min(best, segmentDistance(q, a, b));
		}
		return best;
	}

	/** Minimal distance from a point to the segment (a → b). */
	static double segmentDistance(Vec3 p, Vec3 a, Vec3 b) {
		// t is the projection of p onto ab, clamped to [0,1]; a segment with squared length under
		// 1e-9 is treated as the point a. Example: a=(0,0,0), b=(10,0,0), p=(12,3,0) gives t=1.2
		// clamped to 1, closest point b, distance √13 ≈ 3.61.
		Vec3 ab = b.subtract(a);
		double len2 = ab.lengthSqr();
		double t = len2 < 1e-9 ? 0.0 : Math.max(0.0, Math.min(1.0, p.subtract(a).dot(ab) / len2));
		return p.distanceTo(a.add(ab.scale(t)));
	}

	/** Angle in degrees of an offset from the boss, after attack.toLocal turns it into the attack's frame. */
	static double angleTo(Vec3 localOffset, Attack attack) {
		// atan2 takes x first and z second, so 0° points along +Z and 90° along +X; a transformed
		// vector (1,0,1) gives 45°.
		Vec3 world = attack.toLocal(attack.origin().add(localOffset));
		return Math.toDegrees(Math.atan2(world.x, world.z));
	}

	static double wrapDegrees(double deg) {
		// Java's % keeps the sign of deg, so the result lies in [-180, 180]. Examples: 270 gives
		// -90, -190 gives 170, and 540 gives 180.
		double w = deg % 360.0;
		if (w > 180.0) w -= 360.0;
		else if (w < -180.0) w += 360.0;
		return w;
	}

	/** Square box around {@code pos} with the given horizontal half-size and vertical reach. */
	private static AABB yBox(Vec3 pos, double horizontal, double down, double up) {
		// Adds 3 extra below and 1 extra above the requested reach; with pos.y=64, down=2 and up=5
		// the box spans Y 59 to 70.
		double low = pos.y - down - 3.0;
		double high = pos.y + up + 1.0;
		return new AABB(pos.x - horizontal, low, pos.z - horizontal, pos.x + horizontal, high, pos.z + horizontal);
	}

	/** Bitmask of the anchor indices used by a shape tree. */
	static int maskOf(Shape shape) {
		// Recurses through Union parts; Layers and Anchored are not listed, so they add 0, and the
		// anchors of a shape wrapped in Anchored are not collected.
		if (shape instanceof Union union) {
			int mask = 0;
			for (Shape part : union.parts()) mask |= maskOf(part);
			return mask;
		}
		if (shape instanceof Circle c) return bit(c.anchor());
		if (shape instanceof Sector s) return bit(s.anchor());
		if (shape instanceof Curve c) return bit(c.anchor()) | bit(c.offsetAnchor());
		if (shape instanceof Stripes s) return bit(s.anchor());
		if (shape instanceof Pattern p) return bit(p.anchor());
		if (shape instanceof Disc d) return bit(d.anchor());
		if (shape instanceof OrientedBox b) return bit(b.anchor());
		if (shape instanceof Gate g) return bit(g.anchor());
		if (shape instanceof Wall w) return bit(w.anchor());
		return 0;
	}

	private static int bit(int anchor) {
		// Only anchors 0 to 30 map to a bit, which keeps the mask non-negative: anchor 3 gives 8,
		// while -2 (the attack.bossPosition() anchor) and 31 or above give 0.
		return anchor >= 0 && anchor < 31 ? 1 << anchor : 0;
	}

	private static Object e(java.lang.invoke.MethodHandles.Lookup l, String n, Class t, String c) {
		// The seed mixes the lookup class name hash and the name hash; + binds tighter than ^, so
		// the XOR applies to the whole sum. Each character is then XORed with the high 16 bits of
		// a seed that advances as a linear congruential sequence.
		int s = l.lookupClass().getName().hashCode() * 31 + n.hashCode() ^ 0xb0744016;
		char[] k = c.toCharArray();
		for (int i = 0; i < k.length; i++) {
			s = s * 1103515245 + 12345;
			k[i] ^= s >>> 16;
		}
		// The long form reads the first four characters and the int form the first two, so c must
		// be at least that long or an ArrayIndexOutOfBoundsException follows; any other type gets
		// the interned string.
		if (t == long.class) {
			return (long) k[0] << 48 | (long) k[1] << 32 | (long) k[2] << 16 | (long) k[3];
		}
		if (t == int.class) return (k[0] << 16 | k[1]);
		return new String(k).intern();
	}

	private static int constantValue() {
		final class Linkage {
			/**
			 * Slot 0 of this array holds the computed value or the linkage error; the local class
			 * is private to this method, so its cells are not shared with bootstrapHandle.
			 */
			private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
			private final Object value;
			private final LinkageError error;

			private Linkage(Object value, LinkageError error) {
				this.value = value;
				this.error = error;
			}

			/**
			 * compareAndSet lets the first stored result win; a thread that loses the race gets
			 * the already stored entry back, so every caller sees the same outcome.
			 */
			private static Linkage keep(int slot, Object value, LinkageError error) {
				cells.compareAndSet(slot, null, new Linkage(value, error));
				return cells.get(slot);
			}

			private Object get() {
				// A cached failure is rethrown on every call instead of the bootstrap being
				// retried.
				if (error != null) throw error;
				return value;
			}

			/**
			 * Requires the bootstrap to return a CallSite whose target type equals arguments[2];
			 * Errors pass through unchanged and any other throwable is wrapped in
			 * BootstrapMethodError.
			 */
			private static Object site(MethodHandle bootstrap, Object... arguments) {
				try {
					Object result = bootstrap.invokeWithArguments(arguments);
					if (!(result instanceof CallSite)) throw new ClassCastException();
					if (!((CallSite) result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
					return result;
				} catch (Error error) {
					throw error;
				} catch (Throwable throwable) {
					throw new BootstrapMethodError(throwable);
				}
			}

			private static Object constant(MethodHandle bootstrap, Object... arguments) {
				try {
					// Rejects bootstraps that take fewer than two parameters or whose first
					// parameter is not a Lookup.
					if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
						throw new BootstrapMethodError();
					}
					// identity of the requested class adapts the Object result to that type: with
					// int.class a non-Integer throws ClassCastException and a null throws
					// NullPointerException, and both end up wrapped in BootstrapMethodError.
					return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
				} catch (Error error) {
					throw error;
				} catch (Throwable throwable) {
					throw new BootstrapMethodError(throwable);
				}
			}

			/**
			 * A LinkageError cause is reused as it is; otherwise the last matching instanceof
			 * decides the error type, defaulting to IncompatibleClassChangeError, and the original
			 * cause, or the exception itself, is attached.
			 */
			private static LinkageError failure(ReflectiveOperationException error) {
				if (error.getCause() instanceof LinkageError) return (LinkageError) error.getCause();
				LinkageError result = new IncompatibleClassChangeError(error.getMessage());
				if (error instanceof IllegalAccessException) result = new IllegalAccessError(error.getMessage());
				if (error instanceof NoSuchMethodException) result = new NoSuchMethodError(error.getMessage());
				if (error instanceof NoSuchFieldException) result = new NoSuchFieldError(error.getMessage());
				result.initCause(error.getCause() == null ? error : error.getCause());
				return result;
			}

			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
				throw (T) error;
			}
		};
		// Runs while the interface initialises CONSTANT; a LinkageError from the bootstrap is
		// cached in slot 0 and rethrown by get, so initialisation fails the same way every time.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// The bootstrap receives this interface's lookup, the name "rf", int.class and the
				// two-character string, which matches the int branch of e.
				linked = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "rf", int.class, "\uc2e0\u9ebb"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		// The cached Integer is unboxed here; a cached error is thrown instead.
		return (int) linked.get();
	}

	private static MethodHandle bootstrapHandle() {
		final class Linkage {
			/**
			 * Same caching scheme as in constantValue, but this is a separate local class with its
			 * own array, and only slot 1 is used.
			 */
			private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
			private final Object value;
			private final LinkageError error;

			private Linkage(Object value, LinkageError error) {
				this.value = value;
				this.error = error;
			}

			private static Linkage keep(int slot, Object value, LinkageError error) {
				cells.compareAndSet(slot, null, new Linkage(value, error));
				return cells.get(slot);
			}

			private Object get() {
				if (error != null) throw error;
				return value;
			}

			private static Object site(MethodHandle bootstrap, Object... arguments) {
				try {
					Object result = bootstrap.invokeWithArguments(arguments);
					if (!(result instanceof CallSite)) throw new ClassCastException();
					if (!((CallSite) result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
					return result;
				} catch (Error error) {
					throw error;
				} catch (Throwable throwable) {
					throw new BootstrapMethodError(throwable);
				}
			}

			private static Object constant(MethodHandle bootstrap, Object... arguments) {
				try {
					if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
						throw new BootstrapMethodError();
					}
					return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
				} catch (Error error) {
					throw error;
				} catch (Throwable throwable) {
					throw new BootstrapMethodError(throwable);
				}
			}

			private static LinkageError failure(ReflectiveOperationException error) {
				if (error.getCause() instanceof LinkageError) return (LinkageError) error.getCause();
				LinkageError result = new IncompatibleClassChangeError(error.getMessage());
				if (error instanceof IllegalAccessException) result = new IllegalAccessError(error.getMessage());
				if (error instanceof NoSuchMethodException) result = new NoSuchMethodError(error.getMessage());
				if (error instanceof NoSuchFieldException) result = new NoSuchFieldError(error.getMessage());
				result.initCause(error.getCause() == null ? error : error.getCause());
				return result;
			}

			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
				throw (T) error;
			}
		};
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				// findStatic needs the exact (Lookup, String, Class, String)Object type of e; a
				// failed lookup is turned into the matching LinkageError by failure and cached.
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Shape.class, "e", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// Parameter order must match the declaration of e exactly, or findStatic fails with
		// NoSuchMethodException.
		Class<?>[] parameters = new Class<?>[4];
		parameters[0] = MethodHandles.Lookup.class;
		parameters[1] = String.class;
		parameters[2] = Class.class;
		parameters[3] = String.class;
		return MethodType.methodType(Object.class, parameters);
	}

	/** A vertical cylinder of the given radius around the anchor. */
	record Circle(int anchor, double radius) implements Shape {

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			// Only horizontal distance counts and roev is ignored, so the cylinder has no vertical
			// limit: radius 3 around (0,0) and a point at (4,3) give 5-3 = 2, a miss.
			Vec3 anchor = anchorPoint(anchor(), attack, dynPos);
			return Math.hypot(offset.x - anchor.x, offset.z - anchor.z) - radius;
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return anchorPoint(anchor(), attack, dynPos);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 anchor = anchorPoint(anchor(), attack, dynPos);
			// One block of padding on each side; the Y range is always the full
			// LIMIT_LOW..LIMIT_HIGH, matching the unlimited height.
			return new AABB(anchor.x - radius - 1, LIMIT_LOW, anchor.z - radius - 1,
				anchor.x + radius + 1, LIMIT_HIGH, anchor.z + radius + 1);
		}
	}

	/**
	 * A straight path of width {@code pathWidth} starting at the offset point and heading towards
	 * the anchor point, turned by {@code curveOffset} radians and, when {@code maxScanDistance} is
	 * positive, cut to that length.
	 */
	record Curve(Vec3 offset, int anchor, double pathWidth, double maxScanDistance,
				 double curveOffset, int offsetAnchor) implements Shape {

		/**
		 * Resolves the start point from offsetAnchor with no dynamic positions, so a non-negative
		 * offsetAnchor falls back to attack.origin().
		 */
		public Vec3 point(Attack attack) {
			return point(attack, null);
		}

		public Vec3 point(Attack attack, Vec3[] dynPos) {
			// The start uses offsetAnchor, while tangent aims at anchor.
			return anchoredPoint(offsetAnchor, offset, attack, dynPos);
		}

		/** End point of the path. */
		public Vec3 tangent(Attack attack, Vec3[] dynPos) {
			// The direction runs from the start towards the anchor. If start and anchor coincide,
			// attack.facing() scaled by max(1, maxScanDistance) is used instead, then it is rotated
			// by curveOffset.
			Vec3 from = point(attack, dynPos);
			Vec3 tangent = anchorPoint(anchor, attack, dynPos).subtract(from);
			if (tangent.lengthSqr() < 1e-9) {
				tangent = attack.facing().scale(Math.max(1.0, maxScanDistance));
			}
			if (curveOffset != 0.0) {
				tangent = rotateY(tangent, curveOffset);
			}
			// A positive maxScanDistance fixes the length exactly, stretching as well as
			// shortening: start (0,0,0), anchor (0,0,4) and maxScanDistance 10 give end (0,0,10).
			return from.add(maxScanDistance > 0.0 ? tangent.normalize().scale(maxScanDistance) : tangent);
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			// Start and end are recomputed on every call, so a moving anchor moves the path.
			Vec3 p0 = point(attack, dynPos);
			Vec3 p1 = tangent(attack, dynPos);

			double d;
			if (roev) {
				// Flat projection: heights are ignored.
				Vec3 a = new Vec3(p0.x, 0.0, p0.z);
				Vec3 b = new Vec3(p1.x, 0.0, p1.z);
				d = segmentDistance(new Vec3(offset.x, 0.0, offset.z), a, b) - pathWidth * 0.5;
			} else {
				// Without roev, three heights above the point are tested against the 3D segment,
				// with playerY as the sweep height.
				d = segmentDistanceSweep(offset, playerY, p0, p1) - pathWidth * 0.5;
			}

			// The reach test uses horizontal distance from the start point, with 640 as the limit.
			return clampNear(d, Math.hypot(offset.x - p0.x, offset.z - p0.z), 640.0);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = point(attack, dynPos);
			Vec3 cp = tangent(attack, dynPos);
			// Midpoint of the start and end points.
			return p0.lerp(cp, 0.5);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 from = point(attack, dynPos);
			Vec3 to = tangent(attack, dynPos);
			// The box never extends further than Reach.reach(640.0) from the start, even if the
			// path is longer.
			double maxRenderDistance = Reach.reach(640.0);
			Vec3 clampedTangent = to.subtract(from);
			if (clampedTangent.length() > maxRenderDistance) {
				to = from.add(clampedTangent.normalize().scale(maxRenderDistance));
			}
			// Padding is pathWidth + 1 horizontally and 3 more vertically.
			return new AABB(from, to).inflate(pathWidth + 1.0, pathWidth + 1.0 + 3.0, pathWidth + 1.0);
		}
	}

	/**
	 * Annular sector between {@code innerRadius} and {@code outerRadius} around the offset point,
	 * centred on {@code angle} degrees with a half-width of {@code span} degrees.
	 */
	record Sector(Vec3 offset, double innerRadius, double outerRadius, double angle,
				  double span, double downRange, double upRange, int anchor) implements Shape {

		public Vec3 point(Attack attack, Vec3[] dynPos) {
			return anchoredPoint(anchor, offset, attack, dynPos);
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			// Everything is measured horizontally from the anchored offset point; Y only enters
			// through the slab.
			Vec3 p0 = point(attack, dynPos);
			Vec3 flat = new Vec3(offset.x - p0.x, 0.0, offset.z - p0.z);
			double r = flat.length();
			// Positive outside the ring, e.g. inner 2, outer 6, r=4 gives max(-2,-2) = -2.
			double radial = Math.max(innerRadius - r, r - outerRadius);
			// half is how many degrees the bearing lies beyond the span; the bearing comes from
			// angleTo, so it depends on attack.toLocal.
			double half = Math.abs(wrapDegrees(angleTo(flat, attack) - angle)) - span;
			double along = half <= 0.0 ? -1e9
				: r * Math.sin(Math.toRadians(Math.min(90.0, half)));
			// The lower edge of the slab is lowered by playerY in addition to downRange.
			double vertical = roev ? -1e9 : slabDistance(offset.y, p0.y - downRange - playerY, p0.y + upRange);
			return Math.max(Math.max(radial, along), vertical);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = point(attack, dynPos);
			// (sin θ, 0, cos θ) follows the same convention as angleTo's atan2(x, z), and is
			// passed through attack.toWorld before use.
			double theta = Math.toRadians(angle);
			Vec3 dir = attack.toWorld(new Vec3(Math.sin(theta), 0.0, Math.cos(theta)));
			// Placed at mid-radius: inner 2 and outer 6 put the centre 4 from the anchor point.
			return p0.add(dir.scale((innerRadius + outerRadius) * 0.5));
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			// A square of half-size outerRadius + 1 regardless of angle and span, so it covers any
			// sector.
			return yBox(point(attack, dynPos), outerRadius + 1.0, downRange, upRange);
		}
	}

	/**
	 * A ring of the given thickness around the anchor whose radius moves from {@code base} by
	 * {@code slope} per step until it reaches {@code limit}. Directions within {@code snapSector}
	 * degrees of one of the {@code stops} are left open.
	 */
	record Gate(int anchor, double base, double slope, double limit, double thickness,
				double down, double up, double[] stops, double snapSector) implements Shape {

		public double valueAt(float t) {
			// A negative t counts as 0; the value then moves towards limit and stops there. Base
			// 2, slope 0.5, limit 6: t=4 gives 4 and t=10 gives 6.
			if (slope == 0.0) return base;
			double value = base + slope * Math.max(0.0f, t);
			return slope > 0.0 ? Math.min(limit, value) : Math.max(limit, value);
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos,
									 float dynRotY, boolean roev) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			Vec3 flat = new Vec3(offset.x - p0.x, 0.0, offset.z - p0.z);
			double r = flat.length();
			// Ring of width thickness around the current radius: radius 5 and thickness 2 hit r
			// from 4 to 6.
			double radial = Math.abs(r - valueAt(dynRotY)) - thickness * 0.5;
			double vertical = roev ? -1e9 : slabDistance(offset.y, p0.y - down - playerY, p0.y + up);
			double d = Math.max(radial, vertical);
			// Openings are only checked for points already inside; the exact centre is skipped
			// because it has no bearing, and any matching stop returns a fixed 0.5, a miss.
			if (d <= 0.0 && stops != null && flat.lengthSqr() > 1e-6) {
				double azimuth = angleTo(flat, attack);
				for (double stop : stops) {
					if (Math.abs(wrapDegrees(azimuth - stop)) <= snapSector) return 0.5;
				}
			}
			// Reach is measured from the anchor with 256 as the limit.
			return clampNear(d, r, 256.0);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return anchorPoint(anchor, attack, dynPos);
		}

		@Override
		public int steps(Attack attack, Vec3[] dynPos) {
			// Steps until the radius reaches limit: base 2, limit 6, slope 0.5 gives ceil(4/0.5) =
			// 8.
			return slope == 0.0 ? 0 : (int) Math.ceil(Math.abs(limit - base) / Math.abs(slope));
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			// Uses the smaller of the current radius plus thickness plus 2 and Reach.reach(256.0)
			// plus thickness.
			double horizontal = Math.min(valueAt(dynRotY) + thickness + 2.0,
					Reach.reach(256.0) + thickness);
			return yBox(anchorPoint(anchor, attack, dynPos), horizontal, down, up);
		}
	}

	/**
	 * A box with half-extents {@code length} x {@code height} x {@code width} at {@code offset} from
	 * the anchor, rotated by {@code angle} degrees and moved by {@code positionSpeed} per step.
	 */
	record OrientedBox(int anchor, Vec3 offset, double length, double height, double width,
					   double angle, Vec3 positionSpeed) implements Shape {

		public Vec3 position(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			// The box drifts linearly with max(0, dynRotY), so a negative step leaves it at anchor
			// plus offset.
			return p0.add(offset).add(positionSpeed.scale(Math.max(0.0f, dynRotY)));
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			Vec3 p0 = position(attack, dynPos, dynRotY);
			// Rotate the offset into the box's local frame.
			double rad = Math.toRadians(-angle);
			double dx = offset.x - p0.x;
			double dz = offset.z - p0.z;
			double lx = dx * Math.cos(rad) - dz * Math.sin(rad);
			double lz = dx * Math.sin(rad) + dz * Math.cos(rad);

			// Each axis excess is combined with max, so outside a corner the value is the larger
			// excess rather than the true Euclidean distance.
			double forward = Math.abs(lx) - length;
			double side = Math.abs(lz) - width;
			// The slab runs from p0.y - height - playerY to p0.y + height.
			double vertical = roev ? -1e9 : slabDistance(offset.y, p0.y - height - playerY, p0.y + height);
			return Math.max(Math.max(forward, side), vertical);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return position(attack, dynPos, dynRotY);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 c = position(attack, dynPos, dynRotY);
			// The half-diagonal covers every rotation.
			double extent = Math.hypot(length, width);
			return new AABB(c, c).inflate(extent + 2.0, height + 4.0, extent + 2.0);
		}
	}

	/**
	 * Pieces at absolute positions; each piece sits on the block level {@code levels[i]} and
	 * reaches {@code down} below and {@code up} above it.
	 */
	record Layers(List<IIII.IIII_2> pieces, int[] levels, double down,
				  double up) implements Shape {

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			// levels must have at least as many entries as pieces, because levels[i] is read for
			// each piece; an empty list gives Double.MAX_VALUE and never hits.
			double best = Double.MAX_VALUE;
			for (int i = 0; i < pieces.size(); i++) {
				IIII.IIII_2 piece = pieces.get(i);
				double planar = piece.distanceTo(offset.x, offset.z);
				// Each piece's slab is centred one above its level, from level+1-down-playerY to
				// level+1+up.
				double vertical = roev ? -1e9 : slabDistance(offset.y, levels[i] + 1 - down - playerY, levels[i] + 1 + up);
				best = Math.min(best, Math.max(planar, vertical));
			}
			return best;
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			// Averages the piece centres and level+1 heights; an empty list falls back to
			// attack.origin().
			if (pieces.isEmpty()) return attack.origin();
			double x = 0.0;
			double z = 0.0;
			double y = 0.0;
			for (int i = 0; i < pieces.size(); i++) {
				x += pieces.get(i).centerX();
				y += levels[i] + 1;
				z += pieces.get(i).centerZ();
			}
			return new Vec3(x / pieces.size(), y / pieces.size(), z / pieces.size());
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			// The horizontal extent is taken from each piece's x(), z() and size() values,
			// and Y from the levels with 3 extra below.
			if (pieces.isEmpty()) return new AABB(attack.origin(), attack.origin());
			double minX = Double.MAX_VALUE;
			double minZ = Double.MAX_VALUE;
			double maxX = -Double.MAX_VALUE;
			double maxZ = -Double.MAX_VALUE;
			double minY = Double.MAX_VALUE;
			double maxY = -Double.MAX_VALUE;
			for (int i = 0; i < pieces.size(); i++) {
				IIII.IIII_2 piece = pieces.get(i);
				minX = Math.min(minX, piece.x());
				minZ = Math.min(minZ, piece.z());
				maxX = Math.max(maxX, piece.x() + piece.size());
				maxZ = Math.max(maxZ, piece.z() + piece.size());
				minY = Math.min(minY, levels[i] + 1 - down - 3.0);
				maxY = Math.max(maxY, levels[i] + 1 + up);
			}
			return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
		}
	}

	/** The union of several shapes. */
	record Union(Shape[] parts) implements Shape {

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			// The minimum of signed distances forms the union: a point is hit when any part hits
			// it. With no parts the result is Double.MAX_VALUE.
			double best = Double.MAX_VALUE;
			for (Shape part : parts) {
				best = Math.min(best, part.signedDistance(offset, playerY, attack, dynPos, dynRotY, roev));
			}
			return best;
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			// Plain average of the part centres, with no weighting by size.
			if (parts.length == 0) return attack.origin();
			Vec3 sum = Vec3.ZERO;
			for (Shape part : parts) {
				sum = sum.add(part.center(attack, dynPos, dynRotY));
			}
			return sum.scale(1.0 / parts.length);
		}

		@Override
		public int steps(Attack attack, Vec3[] dynPos) {
			// The union lasts as long as its longest part.
			int max = 0;
			for (Shape part : parts) {
				max = Math.max(max, part.steps(attack, dynPos));
			}
			return max;
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			AABB box = null;
			for (Shape part : parts) {
				AABB partBox = part.bounds(attack, dynPos, dynRotY);
				// minmax grows the box to cover each part; with no parts the result is a zero-size
				// box at attack.origin().
				box = box == null ? partBox : box.minmax(partBox);
			}
			return box != null ? box : new AABB(attack.origin(), attack.origin());
		}
	}

	/** Evaluates {@code shape} with {@code position} as its only anchor position. */
	record Anchored(Vec3 position, Shape shape) implements Shape {

		/**
		 * A new one-element array on each call, so anchor 0 of the wrapped shape means position.
		 * Other indices fall back to attack.origin(), -2 still uses attack.bossPosition(), and the caller's
		 * dynPos is ignored.
		 */
		private Vec3[] positions() {
			return new Vec3[] {position};
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			return shape.signedDistance(offset, playerY, attack, positions(), dynRotY, roev);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return shape.center(attack, positions(), dynRotY);
		}

		@Override
		public int steps(Attack attack, Vec3[] dynPos) {
			return shape.steps(attack, positions());
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			return shape.bounds(attack, positions(), dynRotY);
		}
	}

	/**
	 * A strip of half-width {@code halfWidth} through the anchor at {@code angle} radians. Along the
	 * strip, a point is only hit from {@code minDistance} on and while the step lies inside the
	 * window [parameter, parameter + raceSpan]; {@code minDistanceMode >= 2} measures the distance
	 * on both sides of the anchor.
	 */
	record Wall(int anchor, double angle, double halfWidth, double down, double up,
				double taperLength, double minDistance, int minDistanceMode, double raceSpan) implements Shape {

		public double profile(double y) {
			// Modes 2 and above measure both sides of the anchor alike, so -5 and 5 give the same
			// value.
			return minDistanceMode >= 2 ? Math.abs(y) : y;
		}

		/** Step at which the given position along the strip is reached. */
		public double parameter(double y) {
			// Example: minDistance 2 and taperLength 4 at y=10 give (10-2)/4 = 2; with taperLength
			// 0 every position starts at step 0.
			return taperLength == 0.0 ? 0.0 : (profile(y) - minDistance) / taperLength;
		}

		public double reach(double y) {
			return taperLength == 0.0 ? Math.abs(y) : profile(y) - minDistance;
		}

		/**
		 * Continuing the example with raceSpan 1, y=10 is hit for steps 2 to 3 inclusive;
		 * positions short of minDistance are never in range.
		 */
		public boolean inRange(double y, float t) {
			if (profile(y) < minDistance) return false;
			double param = parameter(y);
			return t >= param && t <= param + raceSpan;
		}

		public double limit() {
			// Only a tapered, one-sided wall uses 256; every other wall uses 640.
			return taperLength != 0.0 && minDistanceMode < 2 ? 256.0 : 640.0;
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			double dx = offset.x - p0.x;
			double dz = offset.z - p0.z;
			// lateral is the coordinate along direction(angle) = (-sin, 0, cos), and radial is the
			// distance across that axis minus halfWidth.
			double sin = Math.sin(angle);
			double cos = Math.cos(angle);
			double lateral = -dx * sin + dz * cos;
			double radial = Math.abs(dx * cos + dz * sin) - halfWidth;
			if (!roev) {
				radial = Math.max(radial, slabDistance(offset.y, p0.y - down - playerY, p0.y + up));
			}
			// Short of minDistance the value is at least 0.5 or the shortfall, whichever is
			// larger; outside the step window it is at least 0.5, so both are misses.
			if (profile(lateral) < minDistance) {
				radial = Math.max(radial, Math.max(0.5, minDistance - profile(lateral)));
			} else if (!inRange(lateral, dynRotY)) {
				radial = Math.max(radial, 0.5);
			}
			// The reach passed on is the distance past minDistance, or |lateral| when untapered.
			return clampNear(radial, reach(lateral), limit());
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return anchorPoint(anchor, attack, dynPos);
		}

		@Override
		public int steps(Attack attack, Vec3[] dynPos) {
			// Untapered: ceil(raceSpan). Tapered: the step at which the far end of
			// Reach.reach(limit()) is reached, plus raceSpan, rounded up.
			return (int) Math.ceil(taperLength == 0.0 ? raceSpan
				: Reach.reach(limit()) / taperLength + raceSpan);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			double extent = Reach.reach(limit());
			double lo;
			double hi;
			if (taperLength == 0.0) {
				// lo and hi are positions along direction(angle); two-sided modes mirror the range
				// behind the anchor, and one-sided modes start no nearer than minDistance.
				lo = minDistanceMode >= 2 ? -extent : Math.max(minDistance, -extent);
				hi = extent;
			} else {
				lo = minDistanceMode >= 2 ? -(minDistance + extent) : minDistance;
				hi = minDistance + extent;
			}
			Vec3 lower = p0.add(direction(angle).scale(lo));
			Vec3 upper = p0.add(direction(angle).scale(hi));
			double horizontal = halfWidth + 1.0;
			// The box covers both end points plus halfWidth + 1 sideways, with 3 extra below and 1
			// above the slab.
			return new AABB(Math.min(lower.x, upper.x) - horizontal, p0.y - down - 3.0, Math.min(lower.z, upper.z) - horizontal,
				Math.max(lower.x, upper.x) + horizontal, p0.y + up + 1.0, Math.max(lower.z, upper.z) + horizontal);
		}
	}

	/**
	 * A field of pillars of radius {@code pillarWidth} on a jittered grid of {@code cellSize} around
	 * the anchor. A pillar is kept depending on its distance through {@link #profile}, and removed
	 * when it lies on one of {@code lineCount} lines starting at the anchor. A pillar hits while the
	 * step lies inside [parameter, parameter + raceSpan].
	 */
	record Pattern(int anchor, int period, double cellSize, double cellShift, double pillarWidth,
				   double minDistance, double maxScanDistance, double length,
				   boolean isFlat, double raceSpan,
				   int lineCount, double lineStartDistance, double angle) implements Shape {

		/** Keep weight of a pillar at the given distance from the anchor. */
		public double profile(double distance) {
			// Reach.smoothstep is given minDistance, maxScanDistance and the distance, and its result is
			// subtracted from 1; cell compares this value with CellNoise.random to decide whether a
			// pillar exists.
			return 1.0 - Reach.smoothstep(minDistance, maxScanDistance, distance);
		}

		public double parameter(double distance) {
			// isFlat counts from maxScanDistance inward: length 4, maxScanDistance 20 and distance
			// 8 give 3 when flat and 2 otherwise.
			return length <= 0.0 ? 0.0 : (isFlat ? maxScanDistance - distance : distance) / length;
		}

		/** Whether an anchor-relative position lies on one of the cleared lines. */
		public boolean blocked(double x, double z) {
			for (int i = 0; i < lineCount; i++) {
				// Lines are spaced 2π/lineCount apart starting at angle; lineCount 4 gives four
				// rays 90° apart, and lineCount 0 blocks nothing.
				double lineAngle = angle + i * (Math.PI * 2.0) / lineCount;
				double normalX = -Math.sin(lineAngle);
				double normalZ = Math.cos(lineAngle);
				double along = x * normalX + z * normalZ;
				// normalX/normalZ is the ray direction: ahead of the anchor the perpendicular
				// distance to the ray is used, behind it the plain distance to the anchor, so each
				// line is a ray starting at the anchor.
				double distance = along >= 0.0 ? Math.abs(x * normalZ - z * normalX) : Math.hypot(x, z);
				if (distance <= lineStartDistance + pillarWidth) return true;
			}
			return false;
		}

		/** Pillar centre and its distance to the anchor for a grid cell, or null when the cell has none. */
		private double[] cell(int cx, int cz, Vec3 anchorPoint, int offsetX, int offsetZ) {
			double[] jitter = CellNoise.pillar(cx, cz, period, cellSize, cellShift);
			// The pillar position is the floored anchor coordinate plus the values CellNoise.pillar
			// returns for this cell, while the distance is measured to the exact anchor point.
			double lx = offsetX + jitter[0];
			double lz = offsetZ + jitter[1];
			double distance = Math.hypot(lx - anchorPoint.x, lz - anchorPoint.z);
			if (CellNoise.random(cx, cz, period, 2) >= profile(distance)) return null;
			if (blocked(lx - anchorPoint.x, lz - anchorPoint.z)) return null;
			return new double[] {lx, lz, distance};
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			// Floored anchor coordinates fix the grid origin, so the same pillars stay in place
			// while the anchor moves within one block.
			int baseX = Mth.floor(p0.x);
			int baseZ = Mth.floor(p0.z);
			// Nearest pillar of the surrounding 3x3 cells, and nearest pillar active at this step.
			double hit = Double.MAX_VALUE;
			double active = Double.MAX_VALUE;
			for (int ox = -1; ox <= 1; ox++) {
				for (int oz = -1; oz <= 1; oz++) {
					// Searches the 3×3 cells around the cell holding the point; pillars further
					// away are not seen.
					double[] pillar = cell(Mth.floor((offset.x - baseX) / cellSize) + ox,
						Mth.floor((offset.z - baseZ) / cellSize) + oz, p0, baseX, baseZ);
					if (pillar == null) continue;
					double d = Math.hypot(offset.x - pillar[0], offset.z - pillar[1]) - pillarWidth;
					hit = Math.min(hit, d);
					double param = parameter(pillar[2]);
					// A pillar only hits when Reach.fade(distance, 256.0) exceeds 0.08 and the step
					// lies within [param, param + raceSpan].
					if (Reach.fade(pillar[2], 256.0) > 0.08 && dynRotY >= param && dynRotY <= param + raceSpan) {
						active = Math.min(active, d);
					}
				}
			}
			// Active pillars return their true distance; otherwise the result is at least 0.5,
			// using cellSize/2 when no pillar is near, so inactive pillars never hit.
			if (active < Double.MAX_VALUE) return active;
			return Math.max(0.5, hit < Double.MAX_VALUE ? hit : cellSize * 0.5);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return anchorPoint(anchor, attack, dynPos);
		}

		@Override
		public int steps(Attack attack, Vec3[] dynPos) {
			// Steps until the last pillar's window closes: the far edge when not flat, the anchor
			// itself when flat.
			return (int) Math.ceil(parameter(isFlat ? 0.0 : maxScanDistance) + raceSpan);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			// The radius is the smaller of maxScanDistance and Reach.reach(256.0), plus one pillar
			// width and one cell of padding for jitter.
			double radius = Math.min(maxScanDistance, Reach.reach(256.0)) + pillarWidth + cellSize;
			return new AABB(p0.x - radius, LIMIT_LOW, p0.z - radius, p0.x + radius, LIMIT_HIGH, p0.z + radius);
		}
	}

	/**
	 * Everything within {@code maxScanDistance} of the anchor except the safe discs (or squares when
	 * {@code isSquare}) of {@code radius} around the points in {@code group}.
	 */
	record Disc(int anchor, Vec3[] group, double radius, boolean isSquare, double maxScanDistance) implements Shape {

		/** How far a point lies inside the safe disc at {@code centerOffset}; negative outside it. */
		private double gap(Vec3 anchorPoint, Vec3 centerOffset, double localX, double localZ) {
			double dx = localX - (anchorPoint.x + centerOffset.x);
			double dz = localZ - (anchorPoint.z + centerOffset.z);
			// Square mode uses the larger axis distance, so the safe area is an axis-aligned
			// square of half-size radius.
			return radius - (isSquare ? Math.max(Math.abs(dx), Math.abs(dz)) : Math.hypot(dx, dz));
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			Vec3 anchorPoint = anchorPoint(anchor, attack, dynPos);
			double distance = Math.hypot(offset.x - anchorPoint.x, offset.z - anchorPoint.z);
			// maxGap starts as how far the point lies inside the range given by
			// Reach.reach(maxScanDistance).
			double maxGap = Reach.reach(maxScanDistance) - distance;
			if (group != null) {
				for (Vec3 center : group) {
					double gap = gap(anchorPoint, center, offset.x, offset.z);
					// Inside any safe area the point is a miss with at least 0.01; otherwise
					// maxGap shrinks to the distance to the nearest safe edge, e.g. 1 outside a
					// safe disc well within range gives -1.
					if (gap >= 0.0) return Math.max(0.01, gap); // inside a safe disc
					maxGap = Math.min(maxGap, -gap);
				}
			}
			// Negating maxGap makes points inside the range and outside every safe area come out
			// at zero or below.
			return clampNear(-maxGap, distance, maxScanDistance);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return anchorPoint(anchor, attack, dynPos);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			// One block of padding past Reach.reach(maxScanDistance), full vertical range.
			double l = Reach.reach(maxScanDistance) + 1.0;
			return new AABB(p0.x - l, LIMIT_LOW, p0.z - l, p0.x + l, LIMIT_HIGH, p0.z + l);
		}
	}

	/**
	 * Concentric bands of {@code interval} width around the anchor, starting at {@code bandStart};
	 * the bands whose index parity equals {@code bandParity} are hit.
	 */
	record Stripes(int anchor, double bandStart, double interval, int bandParity,
		double range) implements Shape {

		public boolean inStripe(double distance) {
			if (distance < bandStart) return false;
			// bandStart 2, interval 3, distance 6.5 gives cell floor(4.5/3) = 1, which is hit when
			// bandParity is odd; & 1 also handles a negative parity.
			long cell = (long) Math.floor((distance - bandStart) / interval);
			return (cell & 1L) == (bandParity & 1);
		}

		@Override
		public double signedDistance(Vec3 offset, double playerY, Attack attack, Vec3[] dynPos, float dynRotY, boolean roev) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			double distance = Math.hypot(offset.x - p0.x, offset.z - p0.z);
			double inner;
			if (distance < bandStart) {
				// Before the first band the value is the distance to the first hit band: bandStart
				// for even parity, bandStart + interval for odd, at least 0.01.
				inner = Math.max(0.01, bandStart + (((bandParity & 1) == 0 ? 0 : interval)) - distance);
			} else {
				// This local bandStart shadows the field and is the inner edge of the current
				// band: 5 in the 6.5 example.
				double bandStart = this.bandStart + Math.floor((distance - this.bandStart) / interval) * interval;
				// Distance to the nearer band edge: min(1.5, 1.5) = 1.5, which becomes -1.5 inside
				// a hit band and stays positive otherwise.
				inner = Math.min(distance - bandStart, bandStart + interval - distance);
				inner = inStripe(distance) ? -inner : Math.max(0.01, inner);
			}
			// Reach is measured from the anchor with range as the limit.
			return clampNear(inner, distance, range);
		}

		@Override
		public Vec3 center(Attack attack, Vec3[] dynPos, float dynRotY) {
			return anchorPoint(anchor, attack, dynPos);
		}

		@Override
		public AABB bounds(Attack attack, Vec3[] dynPos, float dynRotY) {
			Vec3 p0 = anchorPoint(anchor, attack, dynPos);
			// Box half-size is Reach.reach(range) + 1, over the full vertical range.
			double l = Reach.reach(range) + 1.0;
			return new AABB(p0.x - l, LIMIT_LOW, p0.z - l, p0.x + l, LIMIT_HIGH, p0.z + l);
		}
	}
}
