// Stand-in for Minecraft's SoundSource (the host game, not served by any registry).
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE
}
