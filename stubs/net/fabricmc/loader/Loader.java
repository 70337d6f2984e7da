// Stand-in for the Fabric loader (the host's mod loader, not served by any registry): reads the entry points that
// fabric.mod.json names and starts them once, the main ones before the client ones, as the loader does.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Loader {
    private static boolean launched;

    private Loader() {
    }

    public static synchronized void launch() throws IOException, ReflectiveOperationException {
        if (launched) {
            return;
        }
        launched = true;
        String json;
        try (InputStream in = Loader.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Object entry : entryPoints(json, "main")) {
            ((ModInitializer) entry).onInitialize();
        }
        for (Object entry : entryPoints(json, "client")) {
            ((ClientModInitializer) entry).onInitializeClient();
        }
    }

    private static List<Object> entryPoints(String json, String side) throws ReflectiveOperationException {
        List<Object> entries = new ArrayList<>();
        Matcher list = Pattern.compile("\"" + side + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) {
                entries.add(Class.forName(name.group(1)).getDeclaredConstructor().newInstance());
            }
        }
        return entries;
    }
}
