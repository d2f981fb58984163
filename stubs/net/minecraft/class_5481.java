// Stand-in for OrderedText: one wrapped line of text, reduced to its plain string.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String getString();
}
