// Stand-in for Minecraft's GameRules: typed rules with defaults.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameRules {
	public static final Rule<Boolean> MOB_GRIEFING = new Rule<>("mobGriefing", true);
	public static final List<Rule<?>> ALL = List.of(MOB_GRIEFING);
	private final Map<Rule<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T get(Rule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }
	/**
	 * Takes any value untyped, unlike Minecraft's typed rules.
	 */
	public void set(Rule<?> rule, Object value) { values.put(rule, value); }

	public record Rule<T>(String name, T defaultValue) {}
}
