package kmv.grassregrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.Launcher;

/** Runs a scenario through the stand-in loader, as the README's start command does. */
final class Scenario {
	private Scenario() {}

	/** Writes the scenario and its files (name, content, …) to dir and returns the printed lines. */
	static List<String> run(Path dir, String scenario, String... files) throws Exception {
		for (int i = 0; i < files.length; i += 2) Files.writeString(dir.resolve(files[i]), files[i + 1]);
		return Launcher.run(Files.writeString(dir.resolve("scenario.txt"), scenario));
	}

	static List<String> grep(List<String> lines, String regex) {
		return lines.stream().filter(line -> line.matches(regex)).toList();
	}

	static long tick(String line) {
		return Long.parseLong(line.substring(0, line.indexOf(' ')));
	}
}
