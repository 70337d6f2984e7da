// Stand-in for the Fabric loader's ModInitializer (the host's mod loader, not served by any registry).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
