// Stand-in game: the client with its integrated server, run on a scenario (directives in README.md).
// Every line it prints starts with the game time.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.countered.terrainslabs.block.customslabs.soilslabs.SpreadingSoilSlab;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import traben.entity_model_features.EMFAnimationApi;
import traben.entity_model_features.models.jem_objects.EMFJemData;

public final class Main {
	private static final List<String> OUTPUT = new ArrayList<>();
	private static ServerLevel level;

	private Main() {}

	public static void print(String line) {
		String text = (level == null ? 0 : level.getGameTime()) + " " + line;
		OUTPUT.add(text);
		System.out.println(text);
	}

	public static List<String> run(List<String> scenario, Path dir, List<String> mainEntrypoints, List<String> clientEntrypoints)
		throws Exception {
		List<String[]> directives = new ArrayList<>();
		for (String line : scenario) {
			String text = line.replaceFirst("#.*", "").trim();
			if (!text.isEmpty()) directives.add(text.split("\\s+"));
		}
		FabricLoader loader = FabricLoader.getInstance();
		long seed = 0;
		for (String[] d : directives) {
			if (d[0].equals("mods")) for (int i = 1; i < d.length; i++) loader.addMod(d[i]);
			if (d[0].equals("seed")) seed = Long.parseLong(d[1]);
		}
		// The loader's part: main entrypoints, then client ones, then the game starts.
		for (String name : mainEntrypoints) ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
		for (String name : clientEntrypoints) ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
		// Blocks are bootstrapped after the mod's entrypoints here, whereas Minecraft bootstraps
		// its registries before Fabric Loader calls them.
		Blocks.bootStrap();
		if (loader.isModLoaded("terrain_slabs")) BuiltInRegistries.BLOCK.register(new SpreadingSoilSlab("terrain_slabs:grass_slab"));
		level = new ServerLevel(seed);
		Minecraft.getInstance().level = level;

		Map<ServerPlayer, Long> joins = new LinkedHashMap<>();
		long ticks = 0;
		for (String[] d : directives) {
			switch (d[0]) {
				case "seed", "mods" -> {}
				case "rule" -> level.getGameRules().set(GameRules.ALL.stream().filter(rule -> rule.name().equals(d[1])).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("unknown game rule " + d[1])), Boolean.parseBoolean(d[2]));
				case "fill" -> {
					BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(d[7])).defaultBlockState();
					int[] c = new int[6];
					for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(d[i + 1]);
					for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++)
						for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++)
							for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) level.place(new BlockPos(x, y, z), state);
				}
				case "chicken" -> {
					Chicken chicken = new Chicken(level);
					chicken.setPos(Integer.parseInt(d[1]) + 0.5D, Integer.parseInt(d[2]), Integer.parseInt(d[3]) + 0.5D);
					level.entities.add(chicken);
				}
				case "player" -> {
					boolean vanilla = d[d.length - 1].equals("vanilla");
					long tick = d.length > (vanilla ? 3 : 2) ? Long.parseLong(d[2]) : 0;
					joins.put(new ServerPlayer(d[1], joins.isEmpty(), !vanilla), tick);
				}
				case "model" -> {
					// EMF prepares the models when the client starts.
					if (!loader.isModLoaded("entity_model_features")) continue;
					Path file = dir.resolve(d[1]);
					EMFJemData model = new EMFJemData(file.getFileName().toString(), Files.readString(file));
					model.prepare();
					model.getAnimations().forEach((part, animations) -> animations.forEach(expressions -> expressions.forEach(
						(key, expression) -> print("model " + file.getFileName() + " " + part + " " + key + " = " + expression))));
				}
				case "ticks" -> ticks = Long.parseLong(d[1]);
				default -> throw new IllegalArgumentException("unknown directive " + d[0]);
			}
		}

		Map<Entity, String> rendered = new HashMap<>();
		for (long tick = 0; tick <= ticks; tick++) {
			if (tick > 0) level.tick();
			for (Map.Entry<ServerPlayer, Long> join : joins.entrySet()) if (join.getValue() == tick) join(join.getKey());
			// One frame of this client: each chicken in turn is EMF's current entity.
			for (Entity entity : level.entities) {
				String values = EMFAnimationApi.render(entity::getUUID);
				if (!values.isEmpty() && !values.equals(rendered.put(entity, values))) print("chicken " + entity.getId() + " " + values);
			}
		}
		// DISCONNECT gets a null handler here; Fabric API passes the client's packet listener.
		ClientPlayConnectionEvents.DISCONNECT.fire(listener -> listener.onPlayDisconnect(null, Minecraft.getInstance()));
		level.blockCounts().forEach((id, count) -> print("count " + id + " " + count));
		return OUTPUT;
	}

	/** A joining player gets JOIN, then starts tracking every chicken. */
	private static void join(ServerPlayer player) {
		level.players.add(player);
		// JOIN gets null for sender and server here, where Fabric API passes a packet sender and
		// the server.
		ServerPlayConnectionEvents.JOIN.fire(listener -> listener.onPlayReady(new ServerGamePacketListenerImpl(player), null, null));
		// Tracking starts for every entity at join whatever the distance; in Minecraft a player
		// tracks only entities within tracking range.
		for (Entity entity : level.entities) EntityTrackingEvents.START_TRACKING.fire(listener -> listener.onStartTracking(entity, player));
	}
}
