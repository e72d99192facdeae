// Stand-in for Minecraft's Entity: id, UUID, position, yaw, tick count and its own random.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	private final Level level;
	private final RandomSource random;
	private final UUID uuid;
	public int tickCount;
	private double x, y, z;
	private float yRot;

	protected Entity(Level level) {
		this.level = level;
		this.random = new RandomSource(level.random.nextLong());
		// Raw random bits, unlike Minecraft, which sets the version 4 UUID bits.
		this.uuid = new UUID(random.nextLong(), random.nextLong());
	}

	public int getId() { return id; }
	public UUID getUUID() { return uuid; }
	public Level level() { return level; }
	public RandomSource getRandom() { return random; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	/**
	 * Fixed offset here; Minecraft adds the entity's own eye height.
	 */
	public double getEyeY() { return y + 0.6D; }
	public float getYRot() { return yRot; }
	public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void tick() {
		tickCount++;
	}
}
