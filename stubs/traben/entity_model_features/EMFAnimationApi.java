// Stand-in for Entity Model Features' EMFAnimationApi: the registered animation variables and the
// entity being rendered; render reads every variable for one entity.
package traben.entity_model_features;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import traben.entity_texture_features.utils.ETFEntity;

public final class EMFAnimationApi {
	private static final Map<String, Supplier<?>> VARIABLES = new LinkedHashMap<>();
	private static ETFEntity currentEntity;

	public static ETFEntity getCurrentEntity() { return currentEntity; }

	public static void registerSingletonAnimationVariable(String namespace, String name, String description, BooleanSupplier value) {
		VARIABLES.put(name, value::getAsBoolean);
	}

	public static void registerSingletonAnimationVariable(String namespace, String name, String description, Supplier<Float> value) {
		VARIABLES.put(name, value);
	}

	/** Reads every registered variable while the entity is being rendered; empty when none is registered. */
	public static String render(ETFEntity entity) {
		currentEntity = entity;
		StringJoiner values = new StringJoiner(" ");
		VARIABLES.forEach((name, value) -> values.add(name + "=" + value.get()));
		currentEntity = null;
		return values.toString();
	}
}
