// Stand-in for Minecraft's DefaultedList: a fixed-size list whose cleared slots hold a default value.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] values;
    private final E defaultValue;

    private class_2371(int size, E defaultValue) {
        this.values = new Object[size];
        this.defaultValue = defaultValue;
        Arrays.fill(values, defaultValue);
    }

    public static <E> class_2371<E> ofSize(int size, E defaultValue) {
        return new class_2371<>(size, Objects.requireNonNull(defaultValue));
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) values[index];
    }

    @Override
    public E set(int index, E value) {
        E old = get(index);
        values[index] = Objects.requireNonNull(value);
        return old;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public void clear() {
        Arrays.fill(values, defaultValue);
    }
}
