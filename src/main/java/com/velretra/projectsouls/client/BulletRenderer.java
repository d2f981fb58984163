/*
 * Renders each bullet entity as a textured square that faces the camera, enlarged for big bullets.
 * The pose is pushed, scaled, turned to the camera's orientation plus a half turn, and four
 * vertices of a unit quad centred on the entity are emitted in white with the given light. The
 * pose is then popped before the base renderer runs.
 */
package com.velretra.projectsouls.client;

import com.velretra.projectsouls.entity.BulletEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws a bullet as a small textured billboard facing the camera.
 */
@Environment(EnvType.CLIENT)
public class BulletRenderer extends class_897<BulletEntity> {
	private static final class_2960 TEXTURE = new class_2960("project-souls", "textures/entity/bullet.png");
	/** Scale of a normal bullet. */
	private static final float NORMAL_SIZE = 1.0f;
	/** Scale of a big bullet. */
	private static final float BIG_SIZE = 2.2f;

	public BulletRenderer(class_5617.class_5618 context) {
		super(context);
	}

	@Override
	public class_2960 method_3931(BulletEntity entity) {
		return TEXTURE;
	}

	@Override
	public void method_3936(BulletEntity entity, float entityYaw, float partialTick, class_4587 poseStack,
	                   class_4597 buffer, int packedLight) {
		// The quad spans one unit before scaling, so a big bullet covers 2.2 blocks and a normal
		// one covers 1.
		float size = entity.isBig() ? BIG_SIZE : NORMAL_SIZE;
		poseStack.method_22903();
		poseStack.method_22905(size, size, size);

		poseStack.method_22907(this.field_4676.method_24197());
		// Without this extra half turn after copying the camera rotation, the viewer would see the
		// back of the quad rather than its front.
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f));

		Matrix4f pose = poseStack.method_23760().method_23761();
		Matrix3f normal = poseStack.method_23760().method_23762();
		class_4588 vc = buffer.getBuffer(class_1921.method_23576(TEXTURE));

		// The texture's top row (v = 0) maps to the quad's upper edge at y = 0.5, so the image is
		// not drawn upside down.
		vertex(vc, pose, normal, packedLight, -0.5f, -0.5f, 0.0f, 1.0f);
		vertex(vc, pose, normal, packedLight, 0.5f, -0.5f, 1.0f, 1.0f);
		vertex(vc, pose, normal, packedLight, 0.5f, 0.5f, 1.0f, 0.0f);
		vertex(vc, pose, normal, packedLight, -0.5f, 0.5f, 0.0f, 0.0f);

		// Popping before the base call hands the base renderer the pose exactly as it arrived,
		// without the scale and rotation.
		poseStack.method_22909();
		super.method_3936(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	private static void vertex(class_4588 vc, Matrix4f pose, Matrix3f normal,
	                           int light, float x, float y, float u, float v) {
		// Every vertex shares the same upward normal and a fixed overlay value, so only the packed
		// light varies the shading.
		vc.method_22918(pose, x, y, 0.0f)
				.method_1336(255, 255, 255, 255)
				.method_22913(u, v)
				.method_22922(class_4608.field_21444)
				.method_22916(light)
				.method_23763(normal, 0.0f, 1.0f, 0.0f)
				.method_1344();
	}
}
