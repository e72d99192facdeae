// Stand-in for Fabric API's ServerPlayConnectionEvents; this host has no packet sender or server object.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>();

	public interface Join {
		void onPlayReady(ServerGamePacketListenerImpl handler, Object sender, Object server);
	}
}
