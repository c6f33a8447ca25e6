// Stand-in for Minecraft's Text: a literal, or a translation key shown through the mods' assets/<mod id>/lang/en_us.json.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_2561 {
    private static Map<String, String> language;
    private final String text;
    private final boolean translatable;

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, false); }
    public static class_2561 method_43471(String key) { return new class_2561(key, true); }
    public String getString() { return translatable ? language().getOrDefault(text, text) : text; }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (JsonObject mod : FabricLoader.mods()) {
                InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                if (in != null) {
                    language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                }
            }
        }
        return language;
    }
}
