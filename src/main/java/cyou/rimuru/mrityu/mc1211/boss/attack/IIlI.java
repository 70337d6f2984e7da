package cyou.rimuru.mrityu.mc1211.boss.attack;

import net.minecraft.world.phys.Vec3;

/**
 * The attack a shape is evaluated for: its origin {@code for__2}, the boss's own position {@code do_}
 * (anchor -2), the scale {@code do__6} of anchored offsets, and the yaw in radians by which the attack's
 * local frame is turned about Y into the world.
 */
public record IIlI(Vec3 for__2, Vec3 do_, double do__6, double yaw) {

	/** An attack-local vector in world orientation. */
	public Vec3 for_(Vec3 local) {
		return Shape.rotateY(local, yaw);
	}

	/** A world point in the attack's frame, relative to its origin; the inverse of {@link #for_}. */
	public Vec3 if_(Vec3 world) {
		return Shape.rotateY(world.subtract(for__2), -yaw);
	}

	/** The attack's facing, a unit vector. */
	public Vec3 if__2() {
		return for_(new Vec3(0.0, 0.0, 1.0));
	}
}
