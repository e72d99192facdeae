// Stand-in for Minecraft's SlabBlock: its default state is a bottom slab.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
	public static final Property<SlabType> TYPE = new Property<>("type");

	public SlabBlock(String id) {
		super(id, Map.of(TYPE, SlabType.BOTTOM));
	}
}
