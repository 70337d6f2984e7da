package cyou.rimuru.mrityu.mc1211.boss.attack;

import net.minecraft.world.phys.Vec3;

/**
 * The attack a shape is evaluated for: its origin, the boss's own position (anchor -2), the scale of
 * anchored offsets, and the yaw in radians by which the attack's local frame is turned about Y into the
 * world.
 */
public record Attack(Vec3 origin, Vec3 bossPosition, double scale, double yaw) {

	/** An attack-local vector in world orientation. */
	public Vec3 toWorld(Vec3 local) {
		return Shape.rotateY(local, yaw);
	}

	/** A world point in the attack's frame, relative to its origin; the inverse of {@link #toWorld}. */
	public Vec3 toLocal(Vec3 world) {
		return Shape.rotateY(world.subtract(origin), -yaw);
	}

	/** The attack's facing, a unit vector. */
	public Vec3 facing() {
		return toWorld(new Vec3(0.0, 0.0, 1.0));
	}
}
