// Stand-in for Minecraft's CollisionContext (the host game, not served by any registry): a parameter type only.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
