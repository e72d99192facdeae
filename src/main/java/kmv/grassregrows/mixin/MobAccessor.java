/*
 * Exposes Mob's goalSelector field through a generated getter, which ChickenMixin uses to add
 * goals.
 */
package kmv.grassregrows.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobAccessor {
    @Accessor("goalSelector")
    GoalSelector grassRegrows$getGoalSelector();
}
