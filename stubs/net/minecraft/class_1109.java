// Stand-in for PositionedSoundInstance: a one-shot sound, here the non-positional master sounds.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch) {
        super(sound, category, class_5819.method_43047());
        this.field_5442 = volume;
        this.pitch = pitch;
        this.field_5440 = class_1113.class_1114.field_5478;
        this.field_18936 = true;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, class_3419.field_15250, volume, pitch);
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25f);
    }
}
