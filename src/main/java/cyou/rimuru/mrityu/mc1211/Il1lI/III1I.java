package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

/** The client's view of one boss fight: the boss, the listener, and the boss sound. */
public final class III1I {
    private final cyou.rimuru.mrityu.mc1211.client.boss.I11l.IIII boss;
    private final III1l sound = new III1l(this);

    public III1I(cyou.rimuru.mrityu.mc1211.client.boss.I11l.IIII boss) {
        this.boss = boss;
    }

    /** A client tick: hands the boss's stage to the sound, or stops it once the fight has ended (then false). */
    public boolean tick() {
        if (boss.if__3()) {
            sound.stop();
            return false;
        }
        sound.play(boss.stage());
        return true;
    }

    /** The listener's distance to the boss; NaN with no boss. */
    float new__2(float partialTick) {
        return boss == null ? Float.NaN : (float) if__7().distanceTo(do__38(partialTick));
    }

    public cyou.rimuru.mrityu.mc1211.client.boss.I11l.IIII do__32() {
        return boss;
    }

    Vec3 do__38(float partialTick) {
        return boss.position(partialTick);
    }

    /** The listener's position: the camera. */
    Vec3 if__7() {
        return Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
    }
}
