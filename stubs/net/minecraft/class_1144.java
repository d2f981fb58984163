// Stand-in for SoundManager: keeps the sounds playing, ticks tickable ones and drops finished ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();
    private final List<class_1113> history = new ArrayList<>();

    /** Plays a sound; a silent one is skipped unless it asks to always play. */
    public void method_4873(class_1113 sound) {
        if (sound.getVolume() == 0f && !sound.method_4785()) return;
        if (sound instanceof class_1117 tickable && tickable.method_4793()) return;
        history.add(sound);
        playing.add(sound);
    }

    /** Ticks each tickable sound; drops done ones and one-shot sounds (they have played). */
    public void tick() {
        for (class_1113 sound : new ArrayList<>(playing)) {
            if (sound instanceof class_1117 tickable) {
                if (!tickable.method_4793()) tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            } else if (!sound.isRepeatable()) {
                playing.remove(sound);
            }
        }
    }

    public void stopAll() {
        playing.clear();
    }

    public List<class_1113> getPlaying() {
        return Collections.unmodifiableList(new ArrayList<>(playing));
    }

    /** Every sound played, in order. */
    public List<class_1113> history() {
        return Collections.unmodifiableList(history);
    }
}
