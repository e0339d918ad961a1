// Stand-in for Minecraft's Component: a translatable text, resolved from the assets/*/lang/en_us.json
// files on the class path, or shown as its key where none has it, as the game does.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public record Component(String key) {

    private static final Map<String, String> LANGUAGE = new HashMap<>();

    static {
        // Only en_us files are read here, unlike Minecraft, which uses the player's chosen
        // language.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try (FileSystem jar = entry.endsWith(".jar") ? FileSystems.newFileSystem(Path.of(entry)) : null) {
                for (Path file : (Iterable<Path>) Files.find(jar == null ? Path.of(entry) : jar.getPath("/"), 4,
                        (path, attributes) -> path.toString().matches(".*assets/[^/]+/lang/en_us\\.json"))::iterator) {
                    JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                            .forEach(e -> LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (IOException e) {
                // nothing to read there
            }
        }
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return LANGUAGE.getOrDefault(key, key);
    }
}
