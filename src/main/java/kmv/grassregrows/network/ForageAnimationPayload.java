/*
 * A clientbound payload carrying a chicken's entity id, UUID, forage start tick and active flag.
 * TYPE names the channel as grass-regrows:forage_animation. CODEC pairs write and read, which must
 * handle the four fields in the same order and with the same encodings. ForageAnimations builds
 * and sends these payloads.
 */
package kmv.grassregrows.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Tells clients whether a chicken is foraging and since which game tick. */
public record ForageAnimationPayload(int entityId, UUID entityUuid, long startTick, boolean active)
        implements CustomPacketPayload {
    public static final Type<ForageAnimationPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("grass-regrows", "forage_animation")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ForageAnimationPayload> CODEC = StreamCodec.of(
            ForageAnimationPayload::write,
            ForageAnimationPayload::read
    );

    /**
     * The id is written as a VarInt, followed by the UUID, a long and a boolean; read must mirror
     * this order exactly.
     */
    private static void write(RegistryFriendlyByteBuf buffer, ForageAnimationPayload payload) {
        buffer.writeVarInt(payload.entityId());
        buffer.writeUUID(payload.entityUuid());
        buffer.writeLong(payload.startTick());
        buffer.writeBoolean(payload.active());
    }

    private static ForageAnimationPayload read(RegistryFriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the reads consume the buffer in the same
        // order that write produced it.
        return new ForageAnimationPayload(
                buffer.readVarInt(),
                buffer.readUUID(),
                buffer.readLong(),
                buffer.readBoolean()
        );
    }

    @Override
    public Type<ForageAnimationPayload> type() {
        return TYPE;
    }
}
