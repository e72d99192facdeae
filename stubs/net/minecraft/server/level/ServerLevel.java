// Stand-in for Minecraft's ServerLevel: block changes, level events, game rules, players and the tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
	private final GameRules gameRules = new GameRules();
	public final List<Entity> entities = new ArrayList<>();
	public final List<ServerPlayer> players = new ArrayList<>();

	public ServerLevel(long seed) {
		super(seed);
	}

	public GameRules getGameRules() { return gameRules; }

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (getBlockState(pos) == state) return false;
		place(pos, state);
		Main.print("block " + pos + " " + state);
		return true;
	}

	/** Never drops anything here; returns false where there was only air, else sends the break event 2001 itself. */
	public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		BlockState state = getBlockState(pos);
		if (state.isAir()) return false;
		levelEvent(2001, pos, Block.getId(state));
		return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
	}

	public void levelEvent(int type, BlockPos pos, int data) {
		Main.print("event " + type + " " + pos + " " + data);
	}

	/** Game time +1, one random tick for every placed block, then every entity. */
	public void tick() {
		gameTime++;
		for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
			BlockState state = getBlockState(pos);
			state.getBlock().randomTick(state, this, pos, random);
		}
		for (Entity entity : entities) entity.tick();
	}
}
