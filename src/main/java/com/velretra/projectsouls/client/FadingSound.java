package com.velretra.projectsouls.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * A looping sound whose volume glides toward a target instead of popping.
 */
@Environment(EnvType.CLIENT)
public class FadingSound extends class_1101 {
	private float targetVolume;
	private boolean stopping;

	public FadingSound(class_3414 event, float initialTarget) {
		super(event, class_3419.field_15250, class_5819.method_43047());
		this.field_5446 = true;
		this.field_5451 = 0;
		this.field_18936 = true;
		this.field_5440 = class_1113.class_1114.field_5478;
		// The sound starts silent, and the tick fades it in toward the initial target.
		this.field_5442 = 0.0f;
		this.targetVolume = initialTarget;
	}

	public void setTargetVolume(float target) {
		this.targetVolume = target;
	}

	public void fadeOutAndStop() {
		this.stopping = true;
		this.targetVolume = 0.0f;
	}

	@Override
	public void method_16896() {
		// ease toward target
		this.field_5442 += (this.targetVolume - this.field_5442) * 0.12f;
		// Easing only ever approaches the target, so stopping waits for the volume to drop below
		// 0.01 instead of reaching zero.
		if (this.stopping && this.field_5442 < 0.01f) this.method_24876();
	}

	@Override
	public boolean method_4785() {
		return true;
	}
}
