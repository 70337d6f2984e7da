// Stand-in for Minecraft's SoundManager (the host game, not served by any registry): keeps the instances that are playing.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        playing.add(sound);
    }

    public void stop(SoundInstance sound) {
        playing.remove(sound);
    }

    public List<SoundInstance> playing() {
        return List.copyOf(playing);
    }
}
