/*
 * Makes short grass spread and thin out on grass surfaces. tick checks the surface, then either
 * tries to remove the short grass standing on it or tries to plant some in the air above it. Both
 * need random odds and another short grass plant nearby, so an isolated plant never decays and new
 * plants only appear near existing ones.
 */
package kmv.grassregrows;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class MeadowTurnover {
	private static final int SOURCE_RADIUS = 3;
	private static final int VERTICAL_RADIUS = 2;
	private static final int GROWTH_CHANCE = 86;
	private static final int DECAY_CHANCE = 172;

        /**
         * True for grass blocks and, matched by registry id, the terrain_slabs grass slab;
         * EatShortGrassGoal also uses it to test slab support.
         */
        public static boolean isSupportedSurface(BlockState state) {
                return state.is(Blocks.GRASS_BLOCK) || BuiltInRegistries.BLOCK.getKey(state.getBlock())
                        .toString()
                        .equals("terrain_slabs:grass_slab");
        }

        public static void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
                // Both the passed state and the block currently at pos must qualify.
                if (!isSupportedSurface(state) || !isSupportedSurface(level.getBlockState(pos))) {
                        return;
                }

                BlockPos plantPos = pos.above();
		BlockState plantState = level.getBlockState(plantPos);
		if (plantState.is(Blocks.SHORT_GRASS)) {
			tryDecayingShortGrass(level, plantPos, random);
			return;
		}

		tryGrowingShortGrass(level, plantPos, plantState, random);
	}

	private static void tryGrowingShortGrass(
		ServerLevel level,
		BlockPos plantPos,
		BlockState plantState,
		RandomSource random
	) {
		// Growth passes 1 time in 86 and only into air; decay below passes 1 time in 172.
		if (random.nextInt(GROWTH_CHANCE) != 0 || !plantState.isAir()) {
			return;
		}

		BlockState shortGrass = Blocks.SHORT_GRASS.defaultBlockState();
		if (!shortGrass.canSurvive(level, plantPos) || !hasNearbyShortGrass(level, plantPos)) {
			return;
		}

		level.setBlock(plantPos, shortGrass, Block.UPDATE_ALL);
	}

	private static void tryDecayingShortGrass(
		ServerLevel level,
		BlockPos plantPos,
		RandomSource random
	) {
		if (random.nextInt(DECAY_CHANCE) != 0 || !hasNearbyShortGrass(level, plantPos)) {
			return;
		}

		level.setBlock(plantPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	/**
	 * Scans a 7x5x7 box, 245 positions minus the centre, and returns at the first short grass
	 * found.
	 */
	private static boolean hasNearbyShortGrass(ServerLevel level, BlockPos plantPos) {
		for (int xOffset = -SOURCE_RADIUS; xOffset <= SOURCE_RADIUS; xOffset++) {
			for (int yOffset = -VERTICAL_RADIUS; yOffset <= VERTICAL_RADIUS; yOffset++) {
                                for (int zOffset = -SOURCE_RADIUS; zOffset <= SOURCE_RADIUS; zOffset++) {
					if (xOffset == 0 && yOffset == 0 && zOffset == 0) {
						continue;
					}

					BlockPos checkedPos = plantPos.offset(xOffset, yOffset, zOffset);
					// Reads a position only if its chunk is present; >>4 turns block coordinates
					// into chunk coordinates, e.g. x = 17 is chunk 1 and x = -1 is chunk -1.
					if (level.getChunkSource().hasChunk(checkedPos.getX() >> 4, checkedPos.getZ() >> 4)
						&& level.getBlockState(checkedPos).is(Blocks.SHORT_GRASS)) {
						return true;
					}
				}
			}
		}

		return false;
	}
}
