// Stand-in for Minecraft's LookControl: nothing renders where a mob looks, so it is dropped.
package net.minecraft.world.entity.ai.control;

public class LookControl {
	public void setLookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {}
}
