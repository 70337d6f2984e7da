/*
 * Registers the mod's single block under the id mrityu:panel, built from default block properties,
 * when the loader calls onInitialize. Other code fetches the block back from the block registry by
 * that id.
 */
package cyou.rimuru.mrityu.mc1211;

import cyou.rimuru.mrityu.mc1211.Il1lI.IIII1I;
import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The mod's main entry point: registers the panel block. */
public final class Mrityu implements ModInitializer {
    /**
     * This is the namespace of the panel's id. PanelBlockTest looks the block up under the literal
     * "mrityu", so the two must match.
     */
    public static final String MOD_ID = "mrityu";

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath(MOD_ID, "panel"), new IIII1I(BlockBehaviour.Properties.of()));
    }
}
