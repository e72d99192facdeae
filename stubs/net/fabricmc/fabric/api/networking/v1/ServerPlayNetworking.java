// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its registered codec, decodes
// it as the client would, prints it, and hands it to this client's receiver.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	/** This client can receive a type it registered a receiver for; another client when it has the mod. */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return player.thisClient() ? ClientPlayNetworking.hasReceiver(type) : player.moddedClient();
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.clientboundPlay().codec(payload.type());
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		codec.encode(buffer, payload);
		CustomPacketPayload received = codec.decode(buffer);
		if (buffer.readableBytes() != 0) throw new IllegalStateException(buffer.readableBytes() + " bytes left unread in " + received);
		Main.print("payload " + player.name() + " " + received);
		if (player.thisClient()) ClientPlayNetworking.receive(received);
	}
}
