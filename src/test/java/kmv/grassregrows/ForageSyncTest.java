/*
 * Runs one foraging chicken among four players and checks every payload line in order. These are
 * the handshake each receiving player gets on joining, the begin sent to Bob, and the begin
 * replayed to Late at his join. Then come the end sent to both at begin plus 32.
 */
package kmv.grassregrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Every payload line is printed as decoded again from the bytes ForageAnimationPayload.CODEC wrote. */
class ForageSyncTest {
	@TempDir Path dir;

	@Test
	void payloadsGoToEveryTrackingPlayerWhoseClientCanReceive() throws Exception {
		// Without EMF this client (Me) registers no receiver; Vic's client lacks the mod; Late joins mid-forage.
		List<String> lines = Scenario.run(dir, """
			seed 1
			fill -8 64 -8 8 64 8 minecraft:dirt
			fill 0 65 0 0 65 0 minecraft:short_grass
			chicken 0 65 0
			player Me
			player Bob
			player Vic vanilla
			player Late 450
			ticks 480
			""");
		List<String> payloads = Scenario.grep(lines, "\\d+ payload .*");
		// The handshake, entityId -1: expected for Bob at tick 0 and Late at 450, never for Me or
		// Vic.
		String handshake = " ForageAnimationPayload[entityId=-1, entityUuid=00000000-0000-0000-0000-000000000000, startTick=0, active=false]";
		assertEquals("0 payload Bob" + handshake, payloads.get(0));
		String begin = payloads.get(1);
		long start = Scenario.tick(begin);
		// The begin must carry a startTick equal to the tick it is printed at.
		assertTrue(begin.matches(start + " payload Bob ForageAnimationPayload\\[entityId=1, entityUuid=(?!0{8}-0{4})[0-9a-f-]{36}, startTick="
			+ start + ", active=true]"), begin);
		// Late's join must fall strictly inside the 32-tick forage; a begin at 430 ends at 462, so
		// Late gets the begin with its original startTick.
		assertTrue(start < 450 && 450 < start + 32, "the chicken must be foraging when Late joins: " + begin);
		String chicken = begin.substring(begin.indexOf("entityId"), begin.indexOf(", startTick"));
		String end = " ForageAnimationPayload[" + chicken + ", startTick=0, active=false]";
		// The end payload resets startTick to 0 and goes to Bob and Late only.
		assertEquals(List.of(begin, "450 payload Late" + handshake, "450 payload Late ForageAnimationPayload[" + chicken + ", startTick="
			+ start + ", active=true]", (start + 32) + " payload Bob" + end, (start + 32) + " payload Late" + end), payloads.subList(1, 6));
		assertEquals(6, payloads.size());
		// Without entity_model_features no chicken bridge line may be printed.
		assertEquals(List.of(), Scenario.grep(lines, "\\d+ chicken .*"));
	}
}
