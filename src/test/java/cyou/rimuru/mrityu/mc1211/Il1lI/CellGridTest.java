/*
 * Fixes the cell arithmetic of IIII with cells 4 blocks wide. It checks the grid order, flooring
 * to the cell corner on both sides of zero, half-open containment, signed distance to a cell, and
 * a long key that differs per cell.
 */
package cyou.rimuru.mrityu.mc1211.Il1lI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.phys.Vec3;

class CellGridTest {
    @Test
    void gridOfCellsAroundAPoint() {
        List<IIII.IIII_2> cells = IIII.grid(-1.5, 2.5, 4, 3);
        assertEquals(9, cells.size());
        // Cells run in rows with x varying fastest: index 1 steps x by 4, and index 3 starts the
        // next z row.
        assertEquals(new IIII.IIII_2(-8, -4, 4), cells.get(0));
        assertEquals(new IIII.IIII_2(-4, -4, 4), cells.get(1));
        assertEquals(new IIII.IIII_2(-8, 0, 4), cells.get(3));
        assertEquals(IIII.cellAt(-1.5, 2.5, 4), cells.get(4));
        // The cell (-4, 0) of size 4 is centred at (-2, 2), which toVec3 places at the given
        // height.
        assertEquals(new Vec3(-2.0, 70.0, 2.0), cells.get(4).toVec3(70.0));
    }

    @Test
    void cellAtFloorsAcrossZero() {
        // Both values floor toward negative infinity: -0.5 falls in the cell at -4, and -4.0 stays
        // in it because it is that cell's own corner.
        assertEquals(new IIII.IIII_2(-4, -4, 4), IIII.cellAt(-0.5, -4.0, 4));
        assertEquals(new IIII.IIII_2(-8, 0, 4), IIII.cellAt(-4.01, 3.99, 4));
        // 4.0 lies on the upper edge of the cell at 0, so it belongs to the next cell, at 4.
        assertEquals(new IIII.IIII_2(4, 0, 4), IIII.cellAt(4.0, 0.0, 4));
    }

    @Test
    void containsIsHalfOpenAndDistanceIsSigned() {
        IIII.IIII_2 cell = new IIII.IIII_2(-4, -4, 4);
        // The cell (-4, -4) covers [-4, 0) on both axes, so a point at 0.0 is outside it.
        assertTrue(cell.contains(-4.0, -4.0));
        assertFalse(cell.contains(0.0, -2.0));
        assertFalse(cell.contains(-2.0, 0.0));
        // At the centre the distance is minus the half-width, 2; on the edge it is 0; and at z =
        // 3, three blocks past the edge, it is 3.
        assertEquals(-2.0, cell.distanceTo(-2.0, -2.0));
        assertEquals(0.0, cell.distanceTo(0.0, -2.0));
        assertEquals(3.0, cell.distanceTo(-2.0, 3.0));
    }

    @Test
    void keysAreOnePerCell() {
        IIII.IIII_2 cell = IIII.cellAt(-5.0, -1.0, 4);
        assertEquals(cell.key(), IIII.cellAt(-8.0, -3.5, 4).key());
        long[] neighbours = {
            IIII.cellAt(-1.0, -1.0, 4).key(), IIII.cellAt(-5.0, 1.0, 4).key(), IIII.cellAt(-9.0, -1.0, 4).key(),
            IIII.cellAt(-5.0, -5.0, 4).key(), IIII.cellAt(-1.0, 1.0, 4).key(), IIII.cellAt(3.0, -1.0, 4).key()
        };
        for (long key : neighbours) {
            assertNotEquals(cell.key(), key);
        }
        // x = -8 gives a high half of -2, which is -8 / 4, so the key stores cell indices rather
        // than block coordinates. The arithmetic shift shows that a negative z in the low half
        // leaves the high half intact.
        assertEquals(-2, cell.key() >> 32, "a negative z keeps the x half");
        // x = 5 floors to the cell at 4, which is index 1.
        assertEquals(1, IIII.cellAt(5.0, -1.0, 4).key() >> 32);
    }
}
