// Stand-in for Minecraft's client: its level, a frame's partial tick (always 0.5) and its task queue.
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public Level level;

	public static Minecraft getInstance() { return INSTANCE; }
	public DeltaTracker getDeltaTracker() { return runsNormally -> 0.5F; }
	/** The client and its integrated server share one thread here, so tasks run at once. */
	public void execute(Runnable task) { task.run(); }

	public interface DeltaTracker {
		float getGameTimeDeltaPartialTick(boolean runsNormally);
	}
}
