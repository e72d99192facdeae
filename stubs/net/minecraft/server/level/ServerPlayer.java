// Stand-in for Minecraft's ServerPlayer: a named player and what its client can receive.
package net.minecraft.server.level;

public record ServerPlayer(String name, boolean thisClient, boolean moddedClient) {}
