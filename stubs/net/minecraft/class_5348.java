// Stand-in for StringVisitable: something that has a plain string.
package net.minecraft;

@FunctionalInterface
public interface class_5348 {
    String getString();

    static class_5348 method_29430(String string) {
        return () -> string;
    }
}
