// Stand-in for Minecraft's SpreadingSnowyBlock (the grass block): covered by a solid block, it turns to dirt.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SpreadingSnowyBlock extends Block {
	public SpreadingSnowyBlock(String id) {
		super(id);
	}

	@Override
	public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		BlockState above = level.getBlockState(pos.above());
		if (!above.isAir() && !above.is(Blocks.SHORT_GRASS)) {
			level.setBlock(pos, Blocks.DIRT.defaultBlockState(), UPDATE_ALL);
			return;
		}
	}
}
