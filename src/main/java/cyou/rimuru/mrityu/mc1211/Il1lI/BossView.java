package cyou.rimuru.mrityu.mc1211.Il1lI;

import cyou.rimuru.mrityu.mc1211.client.boss.BossState;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

/** The client's view of one boss fight: the boss, the listener, and the boss sound. */
public final class BossView {
    private final BossState boss;
    private final III1l sound = new III1l(this);

    public BossView(BossState boss) {
        this.boss = boss;
    }

    /** A client tick: hands the boss's stage to the sound, or stops it once the fight has ended (then false). */
    public boolean tick() {
        if (boss.ended()) {
            sound.stop();
            return false;
        }
        sound.play(boss.stage());
        return true;
    }

    /** The listener's distance to the boss; NaN with no boss. */
    float distance(float partialTick) {
        return boss == null ? Float.NaN : (float) listener().distanceTo(position(partialTick));
    }

    public BossState state() {
        return boss;
    }

    Vec3 position(float partialTick) {
        return boss.position(partialTick);
    }

    /** The listener's position: the camera. */
    Vec3 listener() {
        return Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
    }
}
