// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each clientbound payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();
	private final Map<CustomPacketPayload.Type<?>, StreamCodec<RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND_PLAY; }

	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		// Registering a type twice replaces its codec here; Fabric API's registry throws instead.
		codecs.put(type, codec);
	}

	@SuppressWarnings("unchecked")
	<T> StreamCodec<RegistryFriendlyByteBuf, T> codec(CustomPacketPayload.Type<?> type) {
		StreamCodec<RegistryFriendlyByteBuf, ?> codec = codecs.get(type);
		if (codec == null) throw new IllegalStateException("payload type " + type.id() + " is not registered");
		return (StreamCodec<RegistryFriendlyByteBuf, T>) codec;
	}
}
