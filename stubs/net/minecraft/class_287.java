// Stand-in for BufferBuilder: keeps the vertices it is given (position, colour, uv) until the batch ends.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;

public class class_287 implements class_4588 {
    /** One finished vertex; color is ARGB. */
    public record Vertex(float x, float y, float z, int color, float u, float v) {}

    /** One drawn batch: mode and format (Tessellator) or the layer (entity consumers). */
    public record Batch(class_293.class_5596 drawMode, class_293 format, class_1921 layer, List<Vertex> vertices) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private class_293.class_5596 drawMode;
    private class_293 format;
    private boolean building;
    private boolean started;
    private float x, y, z, u, v;
    private int color = 0xFFFFFFFF;

    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.drawMode = drawMode;
        this.format = format;
        vertices.clear();
    }

    public boolean isBuilding() {
        return building;
    }

    /** Ends the batch: returns what was built and empties this builder. */
    public Batch end(class_1921 layer) {
        if (!building) throw new IllegalStateException("Not building!");
        if (started) throw new IllegalStateException("Unfinished vertex");
        building = false;
        Batch batch = new Batch(drawMode, format, layer, List.copyOf(vertices));
        vertices.clear();
        return batch;
    }

    @Override
    public class_4588 vertex(float x, float y, float z) {
        if (!building) throw new IllegalStateException("Not building!");
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = 0xFFFFFFFF;
        this.u = 0;
        this.v = 0;
        this.started = true;
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /**
     * Overlay, light and normal (below) are dropped, whereas BufferBuilder writes them into the
     * vertex.
     */
    @Override
    public class_4588 method_22922(int overlay) {
        return this;
    }

    @Override
    public class_4588 method_22916(int light) {
        return this;
    }

    @Override
    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public void method_1344() {
        if (!started) throw new IllegalStateException("No vertex started");
        // Every vertex keeps position, colour and uv whatever the format, whereas BufferBuilder
        // writes only the format's elements.
        vertices.add(new Vertex(x, y, z, color, u, v));
        started = false;
    }
}
