package cyou.rimuru.mrityu.mc1211.client.boss;

import net.minecraft.world.phys.Vec3;

/** What the client knows of a boss, from the server's updates: where it is and was, its stage, and whether its fight has ended. */
public final class BossState {
    private Vec3 position;
    private Vec3 previous;
    private int stage;
    private boolean ended;

    public BossState(Vec3 position) {
        this.position = position;
        this.previous = position;
    }

    public void update(Vec3 position, int stage, boolean ended) {
        this.previous = this.position;
        this.position = position;
        this.stage = stage;
        this.ended = ended;
    }

    /** The boss's centre between its last two updates. */
    public Vec3 position(float partialTick) {
        return previous.lerp(position, partialTick);
    }

    public int stage() {
        return stage;
    }

    /** Whether the fight has ended. */
    public boolean ended() {
        return ended;
    }
}
