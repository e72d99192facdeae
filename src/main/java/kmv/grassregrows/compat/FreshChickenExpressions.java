/*
 * Rewrites chicken animation expressions in place. connect requires a chicken model name and all
 * three expected keys somewhere, else it changes nothing; then wrap makes each key select the
 * bridge expression while grass_regrows_bridge is true and the original one otherwise.
 */
package kmv.grassregrows.compat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rewires Fresh Animations chicken expressions so the bridge variables can drive them. */
public final class FreshChickenExpressions {
	private FreshChickenExpressions() {}

	/** Returns true if the exact known Fresh Animations chicken data was found. */
	public static boolean connect(String name, Map<String, List<LinkedHashMap<String, String>>> animations) {
		// Accepts names such as chicken.jem, cold_chicken2.jem or warm_chicken; the whole stripped
		// name must match.
		if (name == null || !name.replace(".jem", "").matches("(cold_|warm_)?chicken[0-9]*")) return false;
		boolean eat = false, peck = false, index = false;
		for (List<LinkedHashMap<String, String>> partAnimations : animations.values())
			for (LinkedHashMap<String, String> map : partAnimations) {
				eat |= map.containsKey("var.NAeat");
				peck |= map.containsKey("var.NApeck");
				index |= map.containsKey("varb.index_eat");
			}
		if (!eat || !peck || !index) return false;

		for (List<LinkedHashMap<String, String>> partAnimations : animations.values())
			for (LinkedHashMap<String, String> map : partAnimations) {
				wrap(map, "varb.index_eat", "grass_regrows_foraging");
				wrap(map, "var.NAeat", "if(varb.pfc,var.NAeat,clamp(var.NAeat+if(grass_regrows_foraging,1,-1)*frame_time*8,0,1))");
				wrap(map, "var.NApeck", "grass_regrows_peck");
			}
		return true;
	}

	private static void wrap(LinkedHashMap<String, String> map, String key, String controlled) {
		// Skips missing keys and already wrapped values, so calling connect again on the same maps
		// does not nest wrappers.
		if (!map.containsKey(key) || map.get(key).contains("grass_regrows_bridge")) return;
		String conditional = key.startsWith("varb.") ? "ifb" : "if";
		map.put(key, conditional + "(grass_regrows_bridge,(" + controlled + "),(" + map.get(key) + "))");
	}
}
