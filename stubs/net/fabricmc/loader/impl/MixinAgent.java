// Stand-in for Fabric Loader's mixin start: a Java agent that boots sponge-mixin and applies the mod's mixin configs as classes load.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {

    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "net/fabricmc/loader/impl/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The stand-in runs an integrated server with its client, so the client configs apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement entry : Entrypoints.modJson().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(entry.isJsonObject()
                    ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = AgentMixinService.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (String prefix : SKIP) {
                    if (name.startsWith(prefix)) return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM would swallow this and load the class unpatched; invalid bytes make the load fail.
                    System.err.println("Mixin failed on " + name + ": " + t);
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private MixinAgent() {
    }
}
