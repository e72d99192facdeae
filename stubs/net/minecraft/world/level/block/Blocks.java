// Stand-in for Minecraft's Blocks: the few vanilla blocks a scenario uses.
package net.minecraft.world.level.block;

import static net.minecraft.core.registries.BuiltInRegistries.BLOCK;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
	public static final Block AIR = BLOCK.register(new Block("air"));
	public static final Block STONE = BLOCK.register(new Block("stone"));
	public static final Block DIRT = BLOCK.register(new Block("dirt"));
	public static final Block GRASS_BLOCK = BLOCK.register(new SpreadingSnowyBlock("grass_block"));
	/** Survives on a grass block, dirt or a grass slab. */
	public static final Block SHORT_GRASS = BLOCK.register(new Block("short_grass") {
		@Override
		public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
			BlockState soil = level.getBlockState(pos.below());
			return soil.is(GRASS_BLOCK) || soil.is(DIRT) || BLOCK.getKey(soil.getBlock()).toString().equals("terrain_slabs:grass_slab");
		}
	});

	private Blocks() {}

	/** Loading this class registers the blocks above. */
	public static void bootStrap() {}
}
