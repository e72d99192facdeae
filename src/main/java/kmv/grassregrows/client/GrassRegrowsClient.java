/*
 * Client entry point that runs FreshAnimationsBridge.initialize only when the
 * entity_model_features mod is loaded.
 */
package kmv.grassregrows.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class GrassRegrowsClient implements ClientModInitializer {
        @Override public void onInitializeClient() {
                if (FabricLoader.getInstance().isModLoaded("entity_model_features")) FreshAnimationsBridge.initialize();
        }
}
