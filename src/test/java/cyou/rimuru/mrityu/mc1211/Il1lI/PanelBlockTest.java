/*
 * Checks the registered panel block after the mod has started: its default state, which levels
 * setValue accepts, and its collision shape. For each horizontal facing the shape is a full slab
 * one sixteenth of a block thick: NORTH against z = 1, SOUTH against z = 0, WEST against x = 1 and
 * EAST against x = 0.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.Loader;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

class PanelBlockTest {
    private static Block panel;

    @BeforeAll
    static void start() throws Exception {
        Loader.launch();
        // The block is fetched by its registered id, so this test depends on the mod's initialiser
        // having run.
        panel = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("mrityu", "panel"));
    }

    @Test
    void theRegisteredPanelStartsAtLevelZeroFacingNorth() {
        BlockState state = panel.defaultBlockState();
        assertEquals(0, state.getValue(IIII1I.LEVEL));
        assertEquals(Direction.NORTH, state.getValue(IIII1I.FACING));
    }

    @Test
    void everyLevelWithEachFacingIsAState() {
        List<BlockState> states = panel.getStateDefinition().getPossibleStates();
        // The expected state count is the product of the LEVEL range and four facings.
        assertEquals(IIII1I.SMALL_SIZE * IIII1I.LARGE_SIZE * 4, states.size());
        BlockState state = panel.defaultBlockState();
        for (int level = 0; level < 168; level++) {
            for (Direction facing : Direction.values()) {
                assertTrue(states.contains(state.setValue(IIII1I.LEVEL, level).setValue(IIII1I.FACING, facing)));
            }
        }
        // The block state's setValue throws IllegalArgumentException for a value the property does
        // not allow, so level 168 and level -1 must both be rejected.
        assertThrows(IllegalArgumentException.class, () -> state.setValue(IIII1I.LEVEL, 168));
        assertThrows(IllegalArgumentException.class, () -> state.setValue(IIII1I.LEVEL, -1));
    }

    @Test
    void eachFacingHasItsOnePixelPanel() {
        BlockState state = panel.defaultBlockState().setValue(IIII1I.LEVEL, 42);
        // 1/16 is one pixel, the thickness of the slab.
        double pixel = 1.0 / 16.0;
        assertEquals(new AABB(0.0, 0.0, 1.0 - pixel, 1.0, 1.0, 1.0), shape(state, Direction.NORTH));
        assertEquals(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, pixel), shape(state, Direction.SOUTH));
        assertEquals(new AABB(1.0 - pixel, 0.0, 0.0, 1.0, 1.0, 1.0), shape(state, Direction.WEST));
        assertEquals(new AABB(0.0, 0.0, 0.0, pixel, 1.0, 1.0), shape(state, Direction.EAST));
    }

    private static AABB shape(BlockState state, Direction facing) {
        // Null level, position and context are passed, so the expected shape depends on the block
        // state alone.
        return panel.getShape(state.setValue(IIII1I.FACING, facing), null, null, null).bounds();
    }
}
