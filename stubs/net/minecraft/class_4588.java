// Stand-in for VertexConsumer: builds vertices one attribute at a time.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** Starts a vertex at an already transformed position. */
    class_4588 vertex(float x, float y, float z);

    /** Starts a vertex at the position transformed by the matrix. */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        return vertex(p.x, p.y, p.z);
    }

    class_4588 method_1336(int r, int g, int b, int a);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_22916(int light);

    class_4588 method_23763(Matrix3f matrix, float x, float y, float z);

    void method_1344();
}
