// Stand-in for Minecraft's Mob: goals, straight-line navigation and a look control, ticked in that order.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends Entity {
	protected final GoalSelector goalSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation(this);
	private final LookControl lookControl = new LookControl();

	protected Mob(Level level) {
		super(level);
		this.registerGoals();
	}

	protected void registerGoals() {}

	public PathNavigation getNavigation() { return navigation; }
	public LookControl getLookControl() { return lookControl; }
	public int getMaxHeadXRot() { return 40; }

	@Override
	public void tick() {
		super.tick();
		goalSelector.tick();
		// Unlike Minecraft, no look, move or jump control is ticked here.
		navigation.tick();
	}
}
