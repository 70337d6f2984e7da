// Stand-in for the Fabric loader's ClientModInitializer (the host's mod loader, not served by any registry).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
