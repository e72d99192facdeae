// Stand-in for Minecraft's Level: a map of placed block states, its loaded chunks, game time and a seeded random.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
	protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	private final Set<Long> chunks = new HashSet<>();
	public final RandomSource random;
	protected long gameTime;

	public Level(long seed) {
		this.random = new RandomSource(seed);
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	/** Puts a state in the world without any notice; a chunk holding a placed block is loaded. */
	public void place(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
		chunks.add(chunkKey(pos.getX() >> 4, pos.getZ() >> 4));
	}

	public ChunkSource getChunkSource() { return (x, z) -> chunks.contains(chunkKey(x, z)); }
	public long getGameTime() { return gameTime; }

	/** How many placed blocks of each id the world holds. */
	public Map<String, Long> blockCounts() {
		return blocks.values().stream().collect(Collectors.groupingBy(BlockState::toString, TreeMap::new, Collectors.counting()));
	}

	private static long chunkKey(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

	public interface ChunkSource {
		boolean hasChunk(int chunkX, int chunkZ);
	}
}
