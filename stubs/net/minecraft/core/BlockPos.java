// Stand-in for Minecraft's BlockPos (the host game, not served by any registry): a parameter type only.
package net.minecraft.core;

public class BlockPos {
}
