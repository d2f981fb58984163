// Stand-in for Minecraft's Random: a seedable random source.
package net.minecraft;

public interface class_5819 {
    /**
     * Backed by java.util.Random rather than Minecraft's own random generator classes.
     */
    static class_5819 method_43047() {
        return new Impl(new java.util.Random());
    }

    static class_5819 method_43049(long seed) {
        return new Impl(new java.util.Random(seed));
    }

    int method_43048(int bound);

    float method_43057();

    boolean method_43056();

    void method_43052(long seed);

    double nextGaussian();

    record Impl(java.util.Random random) implements class_5819 {
        public int method_43048(int bound) {
            return random.nextInt(bound);
        }

        public float method_43057() {
            return random.nextFloat();
        }

        public boolean method_43056() {
            return random.nextBoolean();
        }

        public void method_43052(long seed) {
            random.setSeed(seed);
        }

        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
