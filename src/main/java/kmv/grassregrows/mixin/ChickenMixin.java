/*
 * Gives every chicken a foraging start tick and adds a short-grass eating goal to its AI. The tick
 * starts at -1, meaning not foraging, and is read and written through the ForagingChicken
 * interface by ForageAnimations. The goal is registered through MobAccessor once the vanilla
 * chicken goals are in place.
 */
package kmv.grassregrows.mixin;

import kmv.grassregrows.compat.ForagingChicken;
import kmv.grassregrows.goal.EatShortGrassGoal;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.animal.chicken.Chicken;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Chicken.class)
public abstract class ChickenMixin implements ForagingChicken {
    /**
     * Holds -1 while the chicken is not foraging, otherwise the game tick at which foraging began.
     */
    @Unique
    private long grassRegrows$forageStart = -1L;

    @Override
    public long grassRegrows$getForageStart() {
        return this.grassRegrows$forageStart;
    }

    @Override
    public void grassRegrows$setForageStart(long startTick) {
        this.grassRegrows$forageStart = startTick;
    }

    /**
     * TAIL runs after vanilla has registered its own goals, and priority 5 decides where the new
     * goal ranks among them.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void grassRegrows$addShortGrassForagingGoal(CallbackInfo ci) {
        // The double cast is needed because the mixin class is not statically a Chicken.
        Chicken self = (Chicken) (Object) this;
        GoalSelector selector = ((MobAccessor) self).grassRegrows$getGoalSelector();
        selector.addGoal(5, new EatShortGrassGoal(self));
    }
}
