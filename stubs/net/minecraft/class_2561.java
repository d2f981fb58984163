// Stand-in for Text: a chat/display text with a style and appended siblings.
package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.List;

public interface class_2561 extends Message, class_5348 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** The key's text from the mod's en_us.json on the classpath, or the key itself. */
    static class_5250 method_43471(String key) {
        return new class_5250(class_5250.translate(key));
    }

    /** The full plain text: own text followed by the siblings' text. */
    @Override
    String getString();

    class_2583 getStyle();

    List<class_2561> getSiblings();
}
