// Stand-in for VertexConsumerProvider: hands out a vertex consumer per render layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // stand-in for VertexConsumerProvider.Immediate: one buffer per layer, drawn together
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new LinkedHashMap<>();
        private final List<class_327.TextDraw> pendingText = new ArrayList<>();
        /** Batches drawn since the client's frame began (cleared by the frame). */
        public final List<class_287.Batch> drawn = new ArrayList<>();
        /** Text drawn since the client's frame began (cleared by the frame). */
        public final List<class_327.TextDraw> drawnText = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            class_287 buffer = pending.computeIfAbsent(layer, l -> new class_287());
            if (!buffer.isBuilding()) buffer.method_1328(class_293.class_5596.field_27382, null);
            return buffer;
        }

        public void addText(class_327.TextDraw text) {
            pendingText.add(text);
        }

        public void method_22993() {
            for (Map.Entry<class_1921, class_287> e : pending.entrySet()) {
                if (e.getValue().isBuilding()) drawn.add(e.getValue().end(e.getKey()));
            }
            drawnText.addAll(pendingText);
            pendingText.clear();
        }

        public void clearDrawn() {
            drawn.clear();
            drawnText.clear();
        }
    }
}
