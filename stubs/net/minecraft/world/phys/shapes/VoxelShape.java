// Stand-in for Minecraft's VoxelShape (the host game, not served by any registry): a single box, in block units.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB bounds) {
}
