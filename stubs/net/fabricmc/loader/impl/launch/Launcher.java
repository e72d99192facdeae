// Stand-in for Fabric Loader's launcher: boots the real Mixin once per JVM, then runs each game
// through a fresh class loader that weaves the mod's mixins into the stand-in game classes.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public final class Launcher {
	/** Classes shared by every run; everything else is loaded, and woven, anew for each run. */
	private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
		"org.objectweb.asm.", "org.slf4j.", "com.google.", "net.fabricmc.loader.impl.launch."};
	private static final ClassLoader PARENT = Launcher.class.getClassLoader();
	private static IMixinTransformerFactory transformerFactory;
	private static IMixinTransformer transformer;

	private Launcher() {}

	public static void main(String[] args) throws Exception {
		run(Path.of(args[0]));
	}

	/** Runs the game on a scenario file and returns the lines it printed. */
	@SuppressWarnings("unchecked")
	public static synchronized List<String> run(Path scenario) throws Exception {
		JsonObject mod;
		try (InputStream in = PARENT.getResourceAsStream("fabric.mod.json")) {
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		if (transformer == null) boot(mod.getAsJsonArray("mixins"));
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each run gets a fresh WeavingClassLoader, so game and mod classes and their static state
		// start anew, while PARENT_FIRST packages are shared across runs; Fabric Loader's Knot
		// loads the game once per JVM.
		Method main = new WeavingClassLoader().loadClass("net.minecraft.client.main.Main")
			.getMethod("run", List.class, Path.class, List.class, List.class);
		try {
			return (List<String>) main.invoke(null, Files.readAllLines(scenario), scenario.toAbsolutePath().getParent(),
				names(entrypoints.getAsJsonArray("main")), names(entrypoints.getAsJsonArray("client")));
		} catch (InvocationTargetException failure) {
			throw failure.getCause() instanceof Exception cause ? cause : failure;
		}
	}

	private static List<String> names(JsonArray array) {
		List<String> names = new ArrayList<>();
		if (array != null) for (JsonElement element : array) names.add(element.getAsString());
		return names;
	}

	private static void boot(JsonArray configs) throws ReflectiveOperationException {
		MixinBootstrap.init();
		for (JsonElement config : configs) Mixins.addConfiguration(config.getAsString());
		// The game is always a client with its integrated server, so client mixins apply.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = transformerFactory.createTransformer();
	}

	private static byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			return in.readAllBytes();
		} catch (IOException failure) {
			throw new ClassNotFoundException(name, failure);
		}
	}

	/** Child-first: reads class bytes from the parent's resources and runs them through Mixin. */
	private static final class WeavingClassLoader extends ClassLoader {
		WeavingClassLoader() {
			super(PARENT);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
					loaded = defineClass(name, bytes, 0, bytes.length);
				}
				if (resolve) resolveClass(loaded);
				return loaded;
			}
		}
	}

	/** The Mixin service of this loader, found through META-INF/services. */
	public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
		@Override public String getName() { return "GrassRegrowsStandInLoader"; }
		@Override public boolean isValid() { return true; }
		@Override public IClassProvider getClassProvider() { return this; }
		@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
		@Override public ITransformerProvider getTransformerProvider() { return null; }
		@Override public IClassTracker getClassTracker() { return null; }
		@Override public IMixinAuditTrail getAuditTrail() { return null; }
		@Override public Collection<String> getPlatformAgents() { return List.of(); }
		@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		@Override public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
		// The default adapter drops every message, errors included.
		@Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

		@Override
		public void offer(IMixinInternal internal) {
			if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
			super.offer(internal);
		}

		@Override @Deprecated public URL[] getClassPath() { return new URL[0]; }
		@Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
		/**
		 * Mixin's class lookups go to the parent loader here, so they see unwoven classes; Fabric
		 * Loader's service looks them up through the game's class loader.
		 */
		@Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, PARENT); }
		@Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
		@Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
		@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
			ClassNode node = new ClassNode();
			new ClassReader(classBytes(name.replace('/', '.'))).accept(node, readerFlags);
			return node;
		}
	}

	/** Mixin's global properties, kept in a map. */
	public static final class Properties implements IGlobalPropertyService {
		private final Map<String, Object> values = new HashMap<>();

		private record Key(String name) implements IPropertyKey {}

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }
		@Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }
		@SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(((Key) key).name(), defaultValue); }
		@Override public String getPropertyString(IPropertyKey key, String defaultValue) { Object value = getProperty(key); return value == null ? defaultValue : value.toString(); }
	}
}
