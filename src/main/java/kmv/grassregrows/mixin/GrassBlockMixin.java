/*
 * After every random tick of a block extending SpreadingSnowyBlock, hands the same state, level,
 * position and random source to MeadowTurnover.tick. The injection is at TAIL, so the vanilla
 * spread logic has already run. The state passed on is the one randomTick received, which may no
 * longer be what the level holds at pos.
 */
package kmv.grassregrows.mixin;

import kmv.grassregrows.MeadowTurnover;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SpreadingSnowyBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpreadingSnowyBlock.class)
public abstract class GrassBlockMixin {
    @Inject(method = "randomTick", at = @At("TAIL"))
    private void grassRegrows$updateShortGrassTurnover(
            BlockState state,
            ServerLevel level,
            BlockPos pos,
            RandomSource random,
            CallbackInfo ci
    ) {
        MeadowTurnover.tick(state, level, pos, random);
    }
}
