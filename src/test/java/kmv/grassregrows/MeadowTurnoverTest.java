/*
 * Checks that short grass spreads and dies back only close to other short grass, on vanilla grass
 * blocks and on grass slabs alike. assertTurnover replays each block line of a 400-tick run
 * against a set of grass cells seeded with a 3x3 patch. Each sprout is added to the set and each
 * decay removed from it. The third test checks that bare ground and a lone plant stay unchanged
 * for 3000 ticks.
 */
package kmv.grassregrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MeadowTurnoverTest {
	@TempDir Path dir;

	@Test
	void meadowOnGrassBlocksGrowsAndThinsOnlyNextToShortGrass() throws Exception {
		assertTurnover("fill 0 64 0 15 64 15 minecraft:grass_block\n");
	}

	@Test
	void meadowOnGrassSlabsTurnsOverTheSameWay() throws Exception {
		assertTurnover("mods terrain_slabs\nfill 0 64 0 15 64 15 terrain_slabs:grass_slab\n");
	}

	@Test
	void bareGroundNeverSproutsAndAnIsolatedPlantNeverDecays() throws Exception {
		List<String> lines = Scenario.run(dir, """
			fill 0 64 0 7 64 7 minecraft:grass_block
			fill 20 64 20 28 64 28 minecraft:stone
			fill 24 64 24 24 64 24 minecraft:grass_block
			fill 24 65 24 24 65 24 minecraft:short_grass
			ticks 3000
			""");
		// No block line at all: the bare grass blocks never sprout, and the plant ringed by stone
		// never decays.
		assertEquals(List.of(), Scenario.grep(lines, "\\d+ block .*"));
		assertTrue(lines.contains("3000 count minecraft:short_grass 1"));
	}

	/** A 3x3 patch in the middle of a 16x16 surface at y 64; every change must have short grass near it. */
	private void assertTurnover(String surface) throws Exception {
		// The patch spans x and z 7 to 9 at y 65, on top of the surface.
		List<String> lines = Scenario.run(dir, surface + "fill 7 65 7 9 65 9 minecraft:short_grass\nticks 400\n");
		Set<List<Integer>> grass = new HashSet<>();
		for (int x = 7; x <= 9; x++) for (int z = 7; z <= 9; z++) grass.add(List.of(x, 65, z));
		int grown = 0, decayed = 0;
		for (String line : Scenario.grep(lines, "\\d+ block .*")) {
			String[] p = line.split(" ");
			List<Integer> pos = List.of(Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
			assertEquals(65, pos.get(1), line);
			// Another grass cell must lie within 3 on x and z, y not compared. A sprout at 12,65,8
			// passes with grass at 9,65,8 but fails if the nearest is at 8,65,8.
			assertTrue(grass.stream().anyMatch(g -> !g.equals(pos) && Math.abs(g.get(0) - pos.get(0)) <= 3
				&& Math.abs(g.get(2) - pos.get(2)) <= 3), "no short grass near " + line);
			if (p[5].equals("minecraft:short_grass")) {
				// add is false when the cell already holds grass, so a sprout there fails.
				assertTrue(grass.add(pos), line);
				grown++;
			} else {
				assertEquals("minecraft:air", p[5], line);
				// Only air may replace grass, and only on a cell the set holds.
				assertTrue(grass.remove(pos), line);
				decayed++;
			}
		}
		// Over 400 ticks: more than 20 sprouts, at least one decay, and some grass left.
		assertTrue(grown > 20, "grown " + grown);
		assertTrue(decayed > 0, "decayed " + decayed);
		assertFalse(grass.isEmpty());
	}
}
