// Stand-in for Minecraft's BuiltInRegistries (the host game, not served by any registry): the block registry only.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    private BuiltInRegistries() {
    }
}
