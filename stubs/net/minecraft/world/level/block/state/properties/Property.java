// Stand-in for Minecraft's block state Property: a named key of a state's values.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {}
