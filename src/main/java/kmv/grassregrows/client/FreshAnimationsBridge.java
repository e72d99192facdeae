/*
 * Feeds server-driven chicken forage timing into the EMF animation API on the client. initialize
 * finds the API by reflection and registers three variables; only if all of that succeeds does it
 * listen for ForageAnimationPayload and disconnects. Payloads record or drop a start tick per
 * entity UUID in starts, and the variable suppliers compare it with the client level's game time
 * against ForageTimeline.DURATION for the entity returned by getCurrentEntity.
 */
package kmv.grassregrows.client;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import kmv.grassregrows.GrassRegrows;
import kmv.grassregrows.compat.ForageTimeline;
import kmv.grassregrows.network.ForageAnimationPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;

public final class FreshAnimationsBridge {
        /**
         * Reflected handles, set in initialize: the current-entity getter and the UUID getter
         * called on its result.
         */
        private static Method currentEntity;
        private static Method entityUuid;
        private static boolean ready;
        /**
         * True once any payload arrives on this connection; cleared on disconnect so the bridge
         * stays inactive for a server that never sends one.
         */
        private static boolean serverBridge;
        private static Object lastLevel;
        private static final Map<UUID, Long> starts = new HashMap<>();

        private FreshAnimationsBridge() {}

        public static void initialize() {
                try {
                        Class<?> api = Class.forName("traben.entity_model_features.EMFAnimationApi");
                        currentEntity = api.getMethod("getCurrentEntity");
                        entityUuid = Class.forName("traben.entity_texture_features.utils.ETFEntity").getMethod("etf$getUuid");
                        Method bool = api.getMethod("registerSingletonAnimationVariable", String.class, String.class, String.class, BooleanSupplier.class);
                        // The two overloads differ only in the supplier type: BooleanSupplier for
                        // flags, Supplier for the float peck phase.
                        Method number = api.getMethod("registerSingletonAnimationVariable", String.class, String.class, String.class, Supplier.class);
                        bool.invoke(null, "grass-regrows", "grass_regrows_bridge", "Server-managed chicken forage bridge", (BooleanSupplier) FreshAnimationsBridge::managed);
                        bool.invoke(null, "grass-regrows", "grass_regrows_foraging", "Current chicken is in its forage sequence", (BooleanSupplier) FreshAnimationsBridge::foraging);
                        number.invoke(null, "grass-regrows", "grass_regrows_peck", "Fresh Animations native peck phase", (Supplier<Float>) FreshAnimationsBridge::peck);
                        ready = true;
                        // Handlers run via execute so that starts is only changed on the client
                        // thread, not the network thread.
                        ClientPlayNetworking.registerGlobalReceiver(ForageAnimationPayload.TYPE, (payload, context) -> context.client().execute(() -> receive(payload)));
                        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> { serverBridge = false; starts.clear(); lastLevel = null; });
                        GrassRegrows.LOGGER.info("Optional EMF/Fresh Animations forage bridge registered.");
                } catch (ReflectiveOperationException | LinkageError failure) {
                        ready = false;
                        GrassRegrows.LOGGER.warn("Optional EMF bridge unavailable; keeping vanilla-look foraging.", failure);
                }
        }

        public static boolean ready() { return ready; }

        private static void receive(ForageAnimationPayload payload) {
                checkLevel();
                serverBridge = true;
                // A negative entity id still marks the server as bridge-aware but adds or removes
                // no entry.
                if (payload.entityId() < 0) return;
                if (payload.active()) starts.put(payload.entityUuid(), payload.startTick());
                else starts.remove(payload.entityUuid());
                long now = now();
                // Drops entries that have run their full length, e.g. start 100 is removed once
                // now reaches 132.
                starts.entrySet().removeIf(entry -> now - entry.getValue() >= ForageTimeline.DURATION);
        }

        private static void checkLevel() {
                Object level = Minecraft.getInstance().level;
                // Identity check: a new level object or null clears starts, since the stored ticks
                // belong to the old level's clock.
                if (lastLevel != level) { starts.clear(); lastLevel = level; }
        }

        private static long now() {
                return Minecraft.getInstance().level == null ? 0L : Minecraft.getInstance().level.getGameTime();
        }

        private static UUID renderedUuid() {
                try {
                        Object entity = currentEntity.invoke(null);
                        // Null when no entity is current or the reflective call fails.
                        return entity == null ? null : (UUID) entityUuid.invoke(entity);
                } catch (ReflectiveOperationException | ClassCastException failure) {
                        return null;
                }
        }

        private static boolean managed() {
                checkLevel();
                return ready && serverBridge && renderedUuid() != null;
        }

        private static long elapsed() {
                checkLevel();
                UUID uuid = renderedUuid();
                Long start = starts.get(uuid);
                if (start == null) return -1L;
                long elapsed = now() - start;
                // Expired entries are also removed here.
                if (elapsed >= ForageTimeline.DURATION) { starts.remove(uuid); return -1L; }
                // Example: start 200 and now 210 give 10; a start ahead of the client clock is
                // clamped to 0.
                return Math.max(0L, elapsed);
        }

        private static boolean foraging() {
                return managed() && elapsed() >= 0L;
        }

        private static float peck() {
                float elapsed = elapsed();
                if (elapsed < 0) return 0F;
                // Adds the partial tick so the phase moves smoothly between ticks, e.g. 5 + 0.5
                // gives 1 - 1.5 / 4 = 0.625.
                float partial = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
                return ForageTimeline.phase(elapsed + partial);
        }
}
