/*
 * With entity_model_features loaded, checks the bridge values printed for each chicken and the
 * rewriting of .jem expressions. A foraging chicken's peck falls from 0.875 to 0 over four ticks;
 * the idle chicken stays at rest. Only chicken models declaring var.NAeat, var.NApeck and
 * varb.index_eat get the three expressions wrapped in if(grass_regrows_bridge, new, original).
 */
package kmv.grassregrows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** This client with EMF: the bridge variables it reads for each chicken, and the chicken models it rewires. */
class FreshAnimationsClientTest {
	/**
	 * Main prints a chicken line only when that chicken's values differ from its previous frame,
	 * so each line here marks a change.
	 */
	private static final String STATE = "%d chicken %d grass_regrows_bridge=true grass_regrows_foraging=%s grass_regrows_peck=%s";
	@TempDir Path dir;

	@Test
	void bridgeGivesTheForagingChickensPeckPhaseAndLeavesTheIdleOneAtRest() throws Exception {
		List<String> lines = Scenario.run(dir, """
			seed 1
			mods entity_model_features
			fill -8 64 -8 20 64 8 minecraft:dirt
			fill 0 65 0 0 65 0 minecraft:short_grass
			chicken 0 65 0
			chicken 18 65 0
			player Me
			ticks 480
			""");
		// Me has EMF and so a receiver, which makes Me the payload target; the begin's tick is the
		// forage start.
		long start = Scenario.tick(Scenario.grep(lines, "\\d+ payload Me .*active=true]").get(0));
		// Partial tick 0.5: a peck starts at elapsed 4 (0.875) and is back at 0 by elapsed 8, until elapsed 12.
		String[] pecks = {"0.875", "0.625", "0.375", "0.125", "0.0"};
		// Each tick from elapsed 4 to 8 prints exactly once, the peck falling 0.25 a tick: 0.875
		// at start+4, 0.125 at start+7, 0.0 at start+8.
		for (int i = 0; i < pecks.length; i++) assertEquals(1, lines.stream().filter(
			String.format(STATE, start + 4 + i, 1, true, pecks[i])::equals).count(), "elapsed " + (4 + i));
		// Both chickens print idle at tick 0; chicken 1 then prints at start with peck 0.0, and
		// its next line is start+4, so elapsed 1 to 3 change nothing.
		assertEquals(List.of(String.format(STATE, 0, 1, false, "0.0"), String.format(STATE, 0, 2, false, "0.0"),
			String.format(STATE, start, 1, true, "0.0"), String.format(STATE, start + 4, 1, true, "0.875")),
			Scenario.grep(lines, "\\d+ chicken .*").subList(0, 4));
		// Foraging lasts the 32 ticks of the sequence.
		assertEquals(String.format(STATE, start + 32, 1, false, "0.0"), Scenario.grep(lines, "\\d+ chicken 1 .*foraging=false.*").get(1));
		// The chicken at x 18 is 18 blocks from the grass and must never forage within the 480
		// ticks.
		assertEquals(List.of(), Scenario.grep(lines, "\\d+ chicken 2 .*foraging=true.*"));
	}

	@Test
	void chickenModelsHoldingAllThreeVariablesAreRewiredAndOthersLeftAlone() throws Exception {
		String full = "{\"models\":[{\"part\":\"head\",\"animations\":[{\"var.NAeat\":\"1\",\"var.NApeck\":\"p\",\"varb.index_eat\":\"b\"}]}]}";
		// Same as full but without varb.index_eat, so this model must not be rewritten.
		String lacking = "{\"models\":[{\"part\":\"head\",\"animations\":[{\"var.NAeat\":\"1\",\"var.NApeck\":\"p\"}]}]}";
		// Each model directive reads the file written to dir under that name.
		List<String> lines = Scenario.run(dir, """
			mods entity_model_features
			model chicken.jem
			model cold_chicken2.jem
			model chicken_jockey.jem
			model warm_chicken.jem
			""", "chicken.jem", full, "cold_chicken2.jem", full, "chicken_jockey.jem", full, "warm_chicken.jem", lacking);
		// Under the bridge, eat moves toward 1 while foraging and toward 0 otherwise by
		// frame_time*8 per frame, clamped to 0..1. With frame_time 0.05 that is 0.4 a frame. It is
		// held when varb.pfc is set; without the bridge the original (1) is kept.
		String eat = "if(grass_regrows_bridge,(if(varb.pfc,var.NAeat,clamp(var.NAeat+if(grass_regrows_foraging,1,-1)*frame_time*8,0,1))),(1))";
		List<String> expected = new ArrayList<>();
		for (String model : List.of("chicken.jem", "cold_chicken2.jem")) expected.addAll(List.of("0 model " + model + " head var.NAeat = " + eat,
			"0 model " + model + " head var.NApeck = if(grass_regrows_bridge,(grass_regrows_peck),(p))",
			"0 model " + model + " head varb.index_eat = ifb(grass_regrows_bridge,(grass_regrows_foraging),(b))"));
		// chicken_jockey.jem holds all three variables yet keeps its expressions, so the model
		// name decides as well as the variables.
		expected.addAll(List.of("0 model chicken_jockey.jem head var.NAeat = 1", "0 model chicken_jockey.jem head var.NApeck = p",
			"0 model chicken_jockey.jem head varb.index_eat = b", "0 model warm_chicken.jem head var.NAeat = 1",
			"0 model warm_chicken.jem head var.NApeck = p"));
		// Lines follow directive order, and list equality forbids any other model line.
		assertEquals(expected, Scenario.grep(lines, "\\d+ model .*"));
	}
}
