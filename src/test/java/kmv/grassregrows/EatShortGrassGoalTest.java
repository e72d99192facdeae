/*
 * Each test runs a scenario through Scenario.run and greps the printed lines, each led by its game
 * tick. Block and event lines are timed from the tick of the chicken's active=true payload to Bob.
 */
package kmv.grassregrows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chickens on a dirt floor, where short grass survives but never turns over; Bob's client has the mod. */
class EatShortGrassGoalTest {
	/**
	 * Every scenario starts from this: dirt at y 64 from -8 to 8 on x and z, Me and Bob joining at
	 * tick 0, and 1500 ticks; each test appends its grass and chicken.
	 */
	private static final String FLOOR = "seed 1\nfill -8 64 -8 8 64 8 minecraft:dirt\nplayer Me\nplayer Bob\nticks 1500\n";
	/**
	 * The leading \d+ is the tick that Scenario.tick reads; this matches Bob's begin payload for
	 * entity 1.
	 */
	private static final String BEGIN = "\\d+ payload Bob .*entityId=1, .*active=true]";
	private static final String END = "\\d+ payload Bob .*entityId=1, .*active=false]";
	@TempDir Path dir;

	@Test
	void chickenInShortGrassBreaksIt22TicksAfterItsBeginPayload() throws Exception {
		List<String> lines = Scenario.run(dir, FLOOR + "fill 0 65 0 0 65 0 minecraft:short_grass\nchicken 0 65 0\n");
		long begin = Scenario.tick(Scenario.grep(lines, BEGIN).get(0));
		// With a begin at tick 100, the event and the air line must both read 122; list equality
		// also forbids any other block or event line in the run.
		assertEquals(List.of((begin + 22) + " event 2001 0 65 0 4", (begin + 22) + " block 0 65 0 minecraft:air"),
			Scenario.grep(lines, "\\d+ (block|event) .*"));
		assertEquals(begin + 32, Scenario.tick(Scenario.grep(lines, END).get(0)));
	}

	@Test
	void chickenFiveBlocksAwayWalksToThePatchAndEatsIt() throws Exception {
		List<String> lines = Scenario.run(dir, FLOOR + "fill 0 65 0 0 65 1 minecraft:short_grass\nchicken -5 65 0\n");
		// The chicken starts at x -5, and both grass cells at z 0 and z 1 must become air.
		assertEquals(2, Scenario.grep(lines, "\\d+ block 0 65 [01] minecraft:air").size());
	}

	@Test
	void withoutMobGriefingItPecksButBreaksNothing() throws Exception {
		List<String> lines = Scenario.run(dir, FLOOR + "rule mobGriefing false\nfill 0 65 0 0 65 0 minecraft:short_grass\nchicken 0 65 0\n");
		List<String> begins = Scenario.grep(lines, BEGIN);
		// With mobGriefing false the forage still lasts 32 ticks, but no block or event line may
		// appear.
		assertEquals(Scenario.tick(begins.get(0)) + 32, Scenario.tick(Scenario.grep(lines, END).get(0)));
		assertEquals(List.of(), Scenario.grep(lines, "\\d+ (block|event) .*"));
	}

	@Test
	void grassOnABottomGrassSlabIsReachedFromTheSlabCell() throws Exception {
		List<String> lines = Scenario.run(dir, FLOOR + "mods terrain_slabs\nfill 1 65 0 1 65 0 terrain_slabs:grass_slab\n"
			+ "fill 1 66 0 1 66 0 minecraft:short_grass\nchicken 0 65 0\n");
		assertEquals(1, Scenario.grep(lines, "\\d+ block 1 66 0 minecraft:air").size());
	}
}
