// Stand-in for MutableText: own text, a style, and appended sibling texts.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import net.fabricmc.loader.impl.Entrypoints;

public class class_5250 implements class_2561 {
    private static Map<String, String> lang;

    private final String text;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    /**
     * Translations come only from the loaded mod's own en_us.json, read once and kept for the
     * process; the game's language manager instead merges the files of every resource pack for the
     * chosen language.
     */
    static synchronized String translate(String key) {
        if (lang == null) {
            lang = new HashMap<>();
            // the loaded mod's language file
            String file = "assets/" + Entrypoints.modJson().get("id").getAsString() + "/lang/en_us.json";
            try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    lang = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() {}.getType());
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return lang.getOrDefault(key, key);
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    @Override
    public String toString() {
        return getString();
    }
}
