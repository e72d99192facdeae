/*
 * Runs MeadowTurnover.tick at the end of each random tick of the Terrain Slabs soil slab, with the
 * same arguments GrassBlockMixin forwards for full grass blocks. The target is named by string
 * with remap disabled and @Pseudo, so the mixin does not need that class at compile time.
 */
package kmv.grassregrows.mixin;

import kmv.grassregrows.MeadowTurnover;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Carries the same turnover model into Terrain Slabs' spreading soil slabs. */
@Pseudo
@Mixin(targets = "net.countered.terrainslabs.block.customslabs.soilslabs.SpreadingSoilSlab", remap = false)
public abstract class TerrainGrassSlabMixin {
    /**
     * With remap disabled, the name randomTick is looked up exactly as written in the target
     * class.
     */
    @Inject(method = "randomTick", at = @At("TAIL"), remap = false)
    private void grassRegrows$updateSlabMeadow(
            BlockState state,
            ServerLevel level,
            BlockPos pos,
            RandomSource random,
            CallbackInfo ci
    ) {
        MeadowTurnover.tick(state, level, pos, random);
    }
}
