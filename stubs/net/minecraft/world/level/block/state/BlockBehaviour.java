// Stand-in for Minecraft's BlockBehaviour (the host game, not served by any registry): only the members the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return new VoxelShape(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0));
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
