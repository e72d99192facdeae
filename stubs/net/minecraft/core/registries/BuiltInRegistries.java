// Stand-in for Minecraft's BuiltInRegistries: the block registry, id to block and back.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	public static final Registry BLOCK = new Registry();

	public static final class Registry {
		private final List<Block> blocks = new ArrayList<>();

		public <B extends Block> B register(B block) { blocks.add(block); return block; }
		public Identifier getKey(Block block) { return block.id(); }
		public int getId(Block block) { return blocks.indexOf(block); }

		/**
		 * Throws for an unknown id, unlike Minecraft's block registry, which gives air.
		 */
		public Block getValue(Identifier id) {
			return blocks.stream().filter(b -> b.id().equals(id)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("unknown block " + id));
		}
	}
}
