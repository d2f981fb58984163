// Stand-in for SoundInstance: one playing (or playable) sound.
package net.minecraft;

public interface class_1113 {
    class_3414 getSound();

    class_3419 getCategory();

    float getVolume();

    float getPitch();

    boolean isRepeatable();

    /** shouldAlwaysPlay: played even at volume 0. */
    default boolean method_4785() {
        return false;
    }

    // stand-in for SoundInstance.AttenuationType; field_5478 is NONE
    enum class_1114 { field_5478, LINEAR }
}
