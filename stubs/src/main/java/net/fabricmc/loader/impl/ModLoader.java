// Stand-in for Fabric Loader's launch (Fabric Loader is not served here): a Java agent that reads each fabric.mod.json on the
// class path, applies the mixin configs it names with the real Mixin library, and later calls its main then client entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class ModLoader {
	private static final List<JsonObject> MODS = new ArrayList<>();

	private ModLoader() {
	}

	public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				MODS.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}

		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonObject mod : MODS) {
			if (mod.has("mixins")) {
				for (JsonElement config : mod.getAsJsonArray("mixins")) {
					Mixins.addConfiguration(config.getAsString());
				}
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

		IMixinTransformer transformer = MixinHost.transformerFactory.createTransformer();
		// Classes that Mixin generates, such as a mixin's nested classes copied into their target, are not on the class path:
		// they are defined in the loader of the class that names them, through ClassLoader.defineClass.
		instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(ModLoader.class.getModule())),
				Set.of(), Map.of());
		Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
		defineClass.setAccessible(true);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")) {
					return null;
				}
				try {
					byte[] transformed = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
					ClassReader reader = transformed == bytes ? null : new ClassReader(transformed);
					for (int item = 1; reader != null && item < reader.getItemCount(); item++) {
						int offset = reader.getItem(item);
						// Tag 7 is a CONSTANT_Class entry, which holds the index of the class name.
						if (offset > 0 && transformed[offset - 1] == 7) {
							String referenced = reader.readUTF8(offset, new char[reader.getMaxStringLength()]).replace('/', '.');
							byte[] generated = loader.getResource(referenced.replace('.', '/') + ".class") == null
									? transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), referenced)
									: null;
							if (generated != null) {
								defineClass.invoke(loader, referenced, generated, 0, generated.length);
							}
						}
					}
					return transformed;
				} catch (Throwable failure) {
					// The game stops when a mixin fails; the JVM would load the class untransformed instead.
					failure.printStackTrace();
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}

	/**
	 * Calls every mod's main entrypoints, then every mod's client entrypoints.
	 */
	public static void runEntrypoints() {
		try {
			for (JsonObject mod : MODS) {
				for (Object entrypoint : entrypoints(mod, "main")) {
					((ModInitializer) entrypoint).onInitialize();
				}
			}
			for (JsonObject mod : MODS) {
				for (Object entrypoint : entrypoints(mod, "client")) {
					((ClientModInitializer) entrypoint).onInitializeClient();
				}
			}
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	private static List<Object> entrypoints(JsonObject mod, String key) throws ReflectiveOperationException {
		List<Object> entrypoints = new ArrayList<>();
		if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(key)) {
			for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				entrypoints.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
			}
		}
		return entrypoints;
	}
}
