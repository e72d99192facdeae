/*
 * Keeps clients told which chickens are foraging, using the start tick stored on each chicken by
 * ChickenMixin as the shared state. initialize must run first: it registers the payload codec,
 * sends each joining player an inactive payload and, when a player starts tracking a foraging
 * chicken, sends that chicken's current start. begin stamps the current game time and broadcasts
 * an active payload, and end resets the tick to -1 and broadcasts an inactive one. Every send is
 * limited to players whose connection can receive this payload type.
 */
package kmv.grassregrows.network;

import java.util.UUID;

import kmv.grassregrows.compat.ForagingChicken;

import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.chicken.Chicken;

public final class ForageAnimations {
    private ForageAnimations() {}

    public static void initialize() {
        PayloadTypeRegistry.clientboundPlay().register(ForageAnimationPayload.TYPE, ForageAnimationPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            send(handler.player, new ForageAnimationPayload(-1, new UUID(0L, 0L), 0L, false));
        });

        EntityTrackingEvents.START_TRACKING.register((entity, player) -> {
            if (!(entity instanceof Chicken chicken) || !(chicken instanceof ForagingChicken foragingChicken)) return;
            long startTick = foragingChicken.grassRegrows$getForageStart();
            // A chicken that is not foraging sends nothing when it comes into view. A foraging one
            // sends its original start, so a player who comes into range at tick 12100 still
            // receives 12000 for a chicken that began at 12000.
            if (startTick >= 0L) send(player, payload(chicken, startTick, true));
        });
    }

    public static void begin(Chicken chicken) {
        // On a client-side level this returns without touching the stored tick.
        if (!(chicken.level() instanceof ServerLevel level) || !(chicken instanceof ForagingChicken foragingChicken)) return;
        long startTick = level.getGameTime();
        foragingChicken.grassRegrows$setForageStart(startTick);
        broadcast(chicken, payload(chicken, startTick, true));
    }

    public static void end(Chicken chicken) {
        // Returning when the tick is already negative keeps repeated end calls from broadcasting
        // duplicate inactive payloads.
        if (!(chicken instanceof ForagingChicken foragingChicken) || foragingChicken.grassRegrows$getForageStart() < 0L) return;
        foragingChicken.grassRegrows$setForageStart(-1L);
        // The start tick carried by an inactive payload is always 0.
        broadcast(chicken, payload(chicken, 0L, false));
    }

    private static ForageAnimationPayload payload(Chicken chicken, long startTick, boolean active) {
        return new ForageAnimationPayload(chicken.getId(), chicken.getUUID(), startTick, active);
    }

    private static void broadcast(Chicken chicken, ForageAnimationPayload payload) {
        // end does not check the level itself, so on a client the tick is cleared but nothing is
        // sent.
        if (!(chicken.level() instanceof ServerLevel)) return;
        // Only players currently tracking the chicken receive the update; others get the state
        // later through the START_TRACKING handler.
        for (ServerPlayer player : PlayerLookup.tracking(chicken)) send(player, payload);
    }

    private static void send(ServerPlayer player, ForageAnimationPayload payload) {
        // Players whose client has not registered this payload type are skipped, so sending to
        // them never fails.
        if (ServerPlayNetworking.canSend(player, ForageAnimationPayload.TYPE)) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
