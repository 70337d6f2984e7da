package cyou.rimuru.mrityu.mc1211;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossView;
import cyou.rimuru.mrityu.mc1211.client.boss.BossState;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.world.phys.Vec3;

/** The mod's client entry point: keeps the current boss fight and ticks it with the client. */
public final class MrityuClient implements ClientModInitializer {
    private static BossView fight;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (fight != null && !fight.tick()) {
                fight = null;
            }
        });
    }

    /** The server's boss update: the first one of a fight starts the client's view of it. */
    public static void onBossUpdate(Vec3 position, int stage, boolean ended) {
        if (fight == null) {
            fight = new BossView(new BossState(position));
        }
        fight.state().update(position, stage, ended);
    }
}
