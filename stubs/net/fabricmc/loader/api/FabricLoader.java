// Stand-in for Fabric Loader's FabricLoader: which mods are present in this run.
package net.fabricmc.loader.api;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final Set<String> mods = new HashSet<>(List.of("minecraft", "fabricloader", "fabric-api", "grass-regrows"));

	public static FabricLoader getInstance() { return INSTANCE; }
	public boolean isModLoaded(String id) { return mods.contains(id); }
	public void addMod(String id) { mods.add(id); }
}
