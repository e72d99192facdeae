/*
 * Runs after the EMF model data's prepare step and passes that data's top-level animation map to
 * FreshChickenExpressions.connect. The model's file name is read through reflection and must match
 * a chicken variant pattern first. Nothing happens unless FreshAnimationsBridge reports ready.
 * Because of @Pseudo, the target class is named by string and need not exist at load time.
 */
package kmv.grassregrows.mixin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;

import kmv.grassregrows.client.FreshAnimationsBridge;
import kmv.grassregrows.compat.FreshChickenExpressions;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After EMF prepares a chicken, cold chicken or warm chicken model, hands its
 * top-level animations to the FreshAnimations peck expressions.
 */
@Pseudo
@Mixin(targets = "traben.entity_model_features.models.jem_objects.EMFJemData", remap = false)
public abstract class FreshChickenAnimationMixin {
    @Shadow
    @Final
    private LinkedHashMap<String, List<LinkedHashMap<String, String>>> allTopLevelAnimationsByVanillaPartName;

    @Inject(method = "prepare", at = @At("TAIL"), remap = false)
    private void grassRegrows$connectFreshPecks(CallbackInfo ci) {
        if (!FreshAnimationsBridge.ready()) return;
        String fileName;
        try {
            // Reflection avoids any compile-time reference to the model ID type and its getter.
            Method getId = this.getClass().getMethod("getMobModelIDInfo");
            Object id = getId.invoke(this);
            fileName = (String) id.getClass().getMethod("getfileName").invoke(id);
            // Every ".jem" is removed before matching, so "warm_chicken2.jem" becomes
            // "warm_chicken2" and passes, while "chicken_baby.jem" becomes "chicken_baby" and
            // returns.
            if (!fileName.replace(".jem", "").matches("(cold_|warm_)?chicken[0-9]*")) return;
        } catch (ReflectiveOperationException | NullPointerException ignored) {
            return;
        }
        FreshChickenExpressions.connect(fileName, this.allTopLevelAnimationsByVanillaPartName);
    }
}
