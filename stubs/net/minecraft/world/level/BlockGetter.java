// Stand-in for Minecraft's BlockGetter (the host game, not served by any registry): a parameter type only.
package net.minecraft.world.level;

public interface BlockGetter {
}
