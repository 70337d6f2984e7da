/*
 * Tests the boss sound end to end through the public path. Each update sends one boss update
 * through MrityuClient and then fires one client tick, and the camera position set beforehand acts
 * as the listener. The boss stays at (100, 64, 100), so only the stage, the ended flag and the
 * listener change. MrityuClient keeps its fight in a static field, so after each test the fight is
 * ended and the sound is checked to be silent; otherwise one test's fight would carry into the
 * next.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cyou.rimuru.mrityu.mc1211.MrityuClient;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.Vec3;

class BossSoundTest {
    private static final Vec3 BOSS = new Vec3(100.0, 64.0, 100.0);
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final SoundManager SOUNDS = CLIENT.getSoundManager();

    @BeforeAll
    static void start() throws Exception {
        // This runs once for the class. END_CLIENT_TICK has no mod listener until the client entry
        // point has run.
        Loader.launch();
    }

    private static void listenerAt(double x, double y, double z) {
        CLIENT.gameRenderer.getMainCamera().setPosition(new Vec3(x, y, z));
    }

    /**
     * The update must come before the tick, because the tick is what hands the stage to the sound
     * and drops a fight that has ended.
     */
    private static void update(int stage, boolean ended) {
        MrityuClient.onBossUpdate(BOSS, stage, ended);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    @AfterEach
    void endTheFight() {
        update(3, true);
        assertEquals(0, SOUNDS.playing().size());
    }

    @Test
    void stageZeroNearTheBossStartsTheSoundAndTheEndStopsIt() {
        // (103, 64, 104) is 5 blocks from the boss by 3-4-5, which is inside the start distance,
        // and the test expects full volume, 1.0, there.
        listenerAt(103.0, 64.0, 104.0);
        update(0, false);
        assertEquals(1, SOUNDS.playing().size());
        assertEquals(1.0F, SOUNDS.playing().get(0).getVolume());
        update(1, true);
        assertEquals(0, SOUNDS.playing().size());
    }

    @Test
    void theSoundStartsWithinSixBlocksOnly() {
        // The listener is exactly 6.0 blocks away, so the sound starts; at 6.01 it does not, which
        // makes the limit inclusive.
        listenerAt(100.0, 64.0, 106.0);
        update(0, false);
        assertEquals(1, SOUNDS.playing().size());
        // Ending the fight here lets the next update begin a new fight, which makes its own start
        // decision.
        update(0, true);
        listenerAt(100.0, 64.0, 106.01);
        update(0, false);
        assertEquals(0, SOUNDS.playing().size());
    }

    @Test
    void theSoundStartsOncePerFight() {
        listenerAt(100.0, 64.0, 101.0);
        // The fight begins at stage 1, which must not start the sound; only a later stage-0 tick
        // does.
        update(1, false);
        assertEquals(0, SOUNDS.playing().size(), "not before stage 0");
        update(0, false);
        update(0, false);
        update(1, false);
        assertEquals(1, SOUNDS.playing().size());
        update(1, true);
        update(0, false);
        assertEquals(1, SOUNDS.playing().size(), "a new fight starts it again");
    }

    @Test
    void farAwayNothingStartsAndTheEndStopsNothing() {
        // At the first stage-0 tick the listener is about 141.4 blocks away (√(100² + 100²)).
        // Moving next to the boss afterwards must not start the sound.
        listenerAt(0.0, 64.0, 0.0);
        update(0, false);
        listenerAt(100.0, 64.0, 100.0);
        update(0, false);
        assertEquals(0, SOUNDS.playing().size(), "the start was decided at the first stage-0 tick");
    }

    @Test
    void noBossIsNoDistance() {
        // BossView(null) is built directly, which is possible because this test shares BossView's
        // package; distance must then be NaN.
        assertTrue(Float.isNaN(new BossView(null).distance(1.0F)));
    }
}
