// Stand-in for Terrain Slabs' SpreadingSoilSlab: the grass slab, a bottom slab with its own random tick.
package net.countered.terrainslabs.block.customslabs.soilslabs;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

public class SpreadingSoilSlab extends SlabBlock {
	public SpreadingSoilSlab(String id) {
		super(id);
	}

	@Override
	public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
}
