// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path (ids, provides,
// entrypoints, mixin configs) and gives the game and config directories. The game directory is
// the working directory's "run" folder unless the system property standin.gameDir moves it; the
// mod ids listed in standin.absentMods (comma-separated) count as not installed.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FabricLoader {
    private static FabricLoader instance;

    private final List<JsonObject> mods = new ArrayList<>();
    private final Set<String> ids = new HashSet<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.add(mod);
                    ids.add(mod.get("id").getAsString());
                    for (JsonElement provided : array(mod, "provides")) ids.add(provided.getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        ids.removeAll(List.of(System.getProperty("standin.absentMods", "").split(",")));
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("standin.gameDir", "run")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public boolean isModLoaded(String id) {
        return ids.contains(id);
    }

    /** Creates the entrypoint classes listed under the key, in file order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            for (JsonElement name : array(entrypoints, key)) {
                try {
                    result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + name, e);
                }
            }
        }
        return result;
    }

    /** The mixin config files named by the mods. */
    public List<String> getMixinConfigs() {
        List<String> result = new ArrayList<>();
        for (JsonObject mod : mods) for (JsonElement config : array(mod, "mixins")) result.add(config.getAsString());
        return result;
    }

    private static Iterable<JsonElement> array(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : List.of();
    }
}
