// Stand-in for Minecraft's SimpleSoundInstance (the host game, not served by any registry): keeps the volume.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final float volume;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
            boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.volume = volume;
    }

    @Override
    public float getVolume() {
        return volume;
    }
}
