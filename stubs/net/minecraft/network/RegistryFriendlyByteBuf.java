// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growing byte buffer, written then read in order.
package net.minecraft.network;

import java.util.Arrays;
import java.util.UUID;

public class RegistryFriendlyByteBuf {
	private byte[] bytes = new byte[16];
	private int size;
	private int readIndex;

	private void put(int value) {
		if (size == bytes.length) bytes = Arrays.copyOf(bytes, size * 2);
		bytes[size++] = (byte) value;
	}

	private int take() {
		if (readIndex >= size) throw new IndexOutOfBoundsException("read past the end of the buffer");
		return bytes[readIndex++] & 0xFF;
	}

	public int readableBytes() { return size - readIndex; }

	/** Seven bits a byte, low bits first; the high bit says another byte follows. */
	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			put(value & 0x7F | 0x80);
			value >>>= 7;
		}
		put(value);
	}

	/**
	 * Reads any number of bytes, unlike Minecraft, which throws once a VarInt runs past five
	 * bytes.
	 */
	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			int b = take();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}

	public void writeLong(long value) {
		for (int shift = 56; shift >= 0; shift -= 8) put((int) (value >>> shift));
	}

	public long readLong() {
		long value = 0;
		for (int i = 0; i < 8; i++) value = value << 8 | take();
		return value;
	}

	public void writeUUID(UUID uuid) {
		writeLong(uuid.getMostSignificantBits());
		writeLong(uuid.getLeastSignificantBits());
	}

	public UUID readUUID() { return new UUID(readLong(), readLong()); }
	public void writeBoolean(boolean value) { put(value ? 1 : 0); }
	public boolean readBoolean() { return take() != 0; }
}
