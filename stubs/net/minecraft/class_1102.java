// Stand-in for AbstractSoundInstance: the sound event, category, volume, pitch and play settings.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 random;
    /** volume */
    protected float field_5442 = 1f;
    protected float pitch = 1f;
    /** repeat */
    protected boolean field_5446;
    /** repeatDelay */
    protected int field_5451;
    /** attenuationType */
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.LINEAR;
    /** relative */
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.random = random;
    }

    @Override
    public class_3414 getSound() {
        return sound;
    }

    @Override
    public class_3419 getCategory() {
        return category;
    }

    /**
     * Gives the set volume (pitch likewise); the game multiplies each by the chosen sound's own
     * value.
     */
    @Override
    public float getVolume() {
        return field_5442;
    }

    @Override
    public float getPitch() {
        return pitch;
    }

    @Override
    public boolean isRepeatable() {
        return field_5446;
    }

}
