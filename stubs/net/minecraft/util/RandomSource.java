// Stand-in for Minecraft's RandomSource (the host game, not served by any registry): a type only; the mod draws nothing from it.
package net.minecraft.util;

public interface RandomSource {
}
