// Stand-in for Minecraft's Block: an id, one default state, and the hooks the stand-in world calls.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public static final int UPDATE_ALL = 3;

	private final Identifier id;
	private final BlockState defaultState;

	public Block(String id) {
		this(id, Map.of());
	}

	protected Block(String id, Map<Object, Object> properties) {
		this.id = Identifier.parse(id);
		this.defaultState = new BlockState(this, properties);
	}

	public static int getId(BlockState state) {
		return BuiltInRegistries.BLOCK.getId(state.getBlock());
	}

	public Identifier id() { return id; }
	public BlockState defaultBlockState() { return defaultState; }
	public boolean canSurvive(BlockState state, Level level, BlockPos pos) { return true; }

	/** Called by the world once a tick; blocks that do nothing on a random tick keep this. */
	public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
}
