// Stand-in for Minecraft's SoundInstance (the host game, not served by any registry): only the members the mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() {
        return new RandomSource() {
        };
    }

    float getVolume();

    enum Attenuation {
        NONE
    }
}
