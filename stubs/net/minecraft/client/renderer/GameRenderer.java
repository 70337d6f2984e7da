// Stand-in for Minecraft's GameRenderer (the host game, not served by any registry): holds the main camera only.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }
}
