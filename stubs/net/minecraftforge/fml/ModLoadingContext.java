// Stand-in for Forge's ModLoadingContext: keeps each registered extension point for the host.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    /**
     * One shared instance for every caller, unlike Forge, where the context tracks the mod
     * currently loading.
     */
    public static ModLoadingContext get() { return INSTANCE; }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    public <T> T getExtension(Class<T> point) {
        return point.cast(extensions.get(point).get());
    }
}
