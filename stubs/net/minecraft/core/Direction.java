// Stand-in for Minecraft's Direction (the host game, not served by any registry): the horizontal directions the mod uses.
package net.minecraft.core;

public enum Direction {
    NORTH, SOUTH, WEST, EAST
}
