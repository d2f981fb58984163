// Stand-in for Tessellator: one shared buffer; a draw moves its batch to lastDrawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    private final class_287 buffer = new class_287();
    /** Batches drawn since the client's frame began (cleared by the frame), oldest first. */
    public final List<class_287.Batch> lastDrawn = new ArrayList<>();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    public class_287 method_1349() {
        return buffer;
    }

    public void method_1350() {
        lastDrawn.add(buffer.end(null));
    }
}
