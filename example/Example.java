// The README's example: does the host's part (starts the mod as the loader would, fires client ticks, hands the client
// the boss updates the server would send) and prints each job's result from the mod's own code.
import java.util.List;

import cyou.rimuru.mrityu.mc1211.Il1lI.IIII;
import cyou.rimuru.mrityu.mc1211.Il1lI.IIII1I;
import cyou.rimuru.mrityu.mc1211.Mrityu;
import cyou.rimuru.mrityu.mc1211.MrityuClient;
import cyou.rimuru.mrityu.mc1211.boss.attack.Attack;
import cyou.rimuru.mrityu.mc1211.boss.attack.Shape;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Runs the mod outside a game and prints what each part returns, so its output can be compared
 * against the expectations in the test classes.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // This must run before anything below: the panel lookup and the client ticks only work
        // once the mod's initialisers have registered the block and the END_CLIENT_TICK listener.
        Loader.launch();

        System.out.println("== Attack regions ==");
        Vec3 boss = new Vec3(0.5, 64.0, 0.5);
        // The origin and the boss position are the same point and the scale is 1, while the yaw is
        // a quarter turn, so every shape below is evaluated in a frame turned by π/2 about Y.
        Attack attack = new Attack(boss, boss, 1.0, Math.PI / 2);
        // This is anchor index 0. An index with no entry in this array falls back to the attack
        // origin, as ShapeTest's anchor checks show.
        Vec3[] anchors = {new Vec3(10.0, 64.0, 10.0)};
        Shape sector = new Shape.Sector(Vec3.ZERO, 2.0, 8.0, 0.0, 30.0, 1.0, 3.0, -1);
        Shape gate = new Shape.Gate(0, 2.0, 0.5, 6.0, 2.0, 1.0, 3.0, new double[] {90.0}, 15.0);
        Shape wall = new Shape.Wall(-2, 0.0, 1.5, 1.0, 3.0, 4.0, 2.0, 0, 1.0);
        Shape union = new Shape.Union(new Shape[] {sector, gate, wall});
        Vec3 sectorCenter = sector.center(attack, anchors, 0.0F);
        // The trailing true selects the roev form. ShapeTest shows that this form skips the height
        // slab that the plain call checks, so the two calls for the point 20 blocks up can
        // disagree.
        System.out.println("sector centre " + sectorCenter + ", hit there: " + sector.contains(sectorCenter, 0.0, attack, anchors, 0.0F)
                + ", 20 above: " + sector.contains(sectorCenter.add(0.0, 20.0, 0.0), 0.0, attack, anchors, 0.0F)
                + ", 20 above with roev: " + sector.contains(sectorCenter.add(0.0, 20.0, 0.0), 0.0, attack, anchors, 0.0F, true));
        // The float steps 0, 4 and 8 are exact, so the loop prints exactly three samples and stops
        // when the step reaches 12.
        for (float step = 0.0F; step <= 8.0F; step += 4.0F) {
            System.out.println("gate at step " + step + ": distance from (14, 64, 10) " + gate.signedDistance(new Vec3(14.0, 64.0, 10.0), 0.0, attack, anchors, step));
        }
        // ShapeTest shows that the roev bounds keep x and z and stretch y from Shape.LIMIT_LOW to
        // Shape.LIMIT_HIGH.
        System.out.println("union bounds " + union.bounds(attack, anchors, 0.0F) + ", roev " + union.bounds(attack, anchors, 0.0F, true));
        // A union's step count is the count of its longest part, not the sum of its parts.
        System.out.println("union centre " + union.center(attack, anchors, 0.0F) + ", steps " + union.steps(attack, anchors) + ", anchor mask " + Shape.maskOf(union));
        // The nine heights follow the grid's order, with x varying fastest. The middle entry, 70,
        // belongs to the cell spanning 0..4 around (0, 0), so (1, 64, 1) is expected to miss and
        // (1, 71, 1) to hit.
        Shape layers = new Shape.Layers(IIII.grid(0.0, 0.0, 4, 3), new int[] {63, 63, 63, 63, 70, 63, 63, 63, 63}, 1.0, 2.0);
        System.out.println("layers: (1, 64, 1) hit " + layers.contains(new Vec3(1.0, 64.0, 1.0), 0.0, attack, anchors, 0.0F)
                + ", (1, 71, 1) hit " + layers.contains(new Vec3(1.0, 71.0, 1.0), 0.0, attack, anchors, 0.0F) + ", bounds " + layers.bounds(attack, anchors, 0.0F));

        System.out.println("== Cell grid ==");
        // This prints nine 4-block cells, with x varying fastest from (-8, -4). The fifth cell,
        // (-4, 0), holds (-1.5, 2.5), so its centre prints as (-2, 2).
        for (IIII.IIII_2 cell : IIII.grid(-1.5, 2.5, 4, 3)) {
            System.out.println(cell + " centre (" + cell.centerX() + ", " + cell.centerZ() + ") key " + cell.key());
        }

        System.out.println("== Panel block ==");
        Block panel = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(Mrityu.MOD_ID, "panel"));
        BlockState state = panel.defaultBlockState();
        // PanelBlockTest expects SMALL_SIZE * LARGE_SIZE * 4 states, with a default of LEVEL 0 and
        // FACING NORTH.
        System.out.println("states " + panel.getStateDefinition().getPossibleStates().size() + ", default LEVEL " + state.getValue(IIII1I.LEVEL) + " FACING " + state.getValue(IIII1I.FACING));
        for (Direction facing : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
            BlockState placed = state.setValue(IIII1I.LEVEL, 100).setValue(IIII1I.FACING, facing);
            // Only the facing moves the one-pixel slab. Level 100 lies inside the valid range of 0
            // to 167.
            System.out.println("LEVEL " + placed.getValue(IIII1I.LEVEL) + " " + facing + ": " + panel.getShape(placed, null, null, null).bounds());
        }

        System.out.println("== Boss sound ==");
        Minecraft client = Minecraft.getInstance();
        // (3, 64, 4) is 5 blocks from the boss at (0, 64, 0) by 3-4-5, which is inside the
        // six-block start distance, so the stage-0 tick should start one sound at volume 1.
        client.gameRenderer.getMainCamera().setPosition(new Vec3(3.0, 64.0, 4.0));
        MrityuClient.onBossUpdate(new Vec3(0.0, 64.0, 0.0), 0, false);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        System.out.println("after the stage-0 tick, playing: " + client.getSoundManager().playing().size()
                + " at volume " + client.getSoundManager().playing().get(0).getVolume());
        // This is an ended update: the next tick stops the sound and clears the client's fight, so
        // a later update would start a new fight.
        MrityuClient.onBossUpdate(new Vec3(0.0, 64.0, 0.0), 2, true);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        System.out.println("after the fight ended, playing: " + client.getSoundManager().playing().size());
    }
}
