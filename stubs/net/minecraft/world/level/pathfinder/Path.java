// Stand-in for Minecraft's Path: a straight line to its end block.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Path(BlockPos end, boolean canReach) {}
