// Stand-in for TickableSoundInstance: a sound the manager ticks until it is done.
package net.minecraft;

public interface class_1117 extends class_1113 {
    void method_16896();

    boolean method_4793();
}
