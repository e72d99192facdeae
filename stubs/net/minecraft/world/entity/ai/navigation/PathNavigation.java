// Stand-in for Minecraft's PathNavigation: walks straight to the path's end, a fixed step a tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
	private static final double STEP = 0.25D;
	private final Mob mob;
	private Path path;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	/** A path reaches when its end lies in a loaded chunk. */
	public Path createPath(BlockPos end, int accuracy) {
		return new Path(end, mob.level().getChunkSource().hasChunk(end.getX() >> 4, end.getZ() >> 4));
	}

	public boolean moveTo(Path path, double speed) {
		this.path = path;
		return path != null;
	}

	public boolean isDone() { return path == null; }
	public void stop() { path = null; }

	public void tick() {
		if (path == null) return;
		double dx = path.end().getX() + 0.5D - mob.getX();
		double dy = path.end().getY() - mob.getY();
		double dz = path.end().getZ() + 0.5D - mob.getZ();
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (distance <= STEP) {
			mob.setPos(mob.getX() + dx, mob.getY() + dy, mob.getZ() + dz);
			path = null;
		} else {
			mob.setPos(mob.getX() + dx * STEP / distance, mob.getY() + dy * STEP / distance, mob.getZ() + dz * STEP / distance);
		}
	}
}
