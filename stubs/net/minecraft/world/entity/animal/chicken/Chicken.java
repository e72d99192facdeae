// Stand-in for Minecraft's Chicken: a mob that declares its own registerGoals.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Chicken extends Mob {
	public Chicken(Level level) {
		super(level);
	}

	@Override
	protected void registerGoals() {}
}
