// Stand-in for Entity Model Features' EMFJemData: one model file, {"models":[{"part":…,"animations":[{…}]}]},
// whose prepare() gathers the animation expressions of each part.
package traben.entity_model_features.models.jem_objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class EMFJemData {
	private final LinkedHashMap<String, List<LinkedHashMap<String, String>>> allTopLevelAnimationsByVanillaPartName = new LinkedHashMap<>();
	private final String fileName;
	private final JsonObject json;

	public EMFJemData(String fileName, String json) {
		this.fileName = fileName;
		this.json = JsonParser.parseString(json).getAsJsonObject();
	}

	public MobModelIDInfo getMobModelIDInfo() { return new MobModelIDInfo(fileName); }
	public LinkedHashMap<String, List<LinkedHashMap<String, String>>> getAnimations() { return allTopLevelAnimationsByVanillaPartName; }

	public void prepare() {
		for (JsonElement model : json.getAsJsonArray("models")) {
			JsonObject part = model.getAsJsonObject();
			List<LinkedHashMap<String, String>> animations = allTopLevelAnimationsByVanillaPartName
				.computeIfAbsent(part.get("part").getAsString(), name -> new ArrayList<>());
			if (!part.has("animations")) continue;
			for (JsonElement animation : part.getAsJsonArray("animations")) {
				LinkedHashMap<String, String> expressions = new LinkedHashMap<>();
				animation.getAsJsonObject().entrySet().forEach(entry -> expressions.put(entry.getKey(), entry.getValue().getAsString()));
				animations.add(expressions);
			}
		}
	}

	public record MobModelIDInfo(String fileName) {
		public String getfileName() { return fileName; }
	}
}
