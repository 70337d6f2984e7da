// Stand-in for Minecraft's HorizontalDirectionalBlock (the host game, not served by any registry): its FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
