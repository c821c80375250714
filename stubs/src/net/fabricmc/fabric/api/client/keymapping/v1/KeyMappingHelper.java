// Stand-in for Fabric API's KeyMappingHelper: keeps the registered key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Unlike Fabric API, a repeated or same-named mapping doesn't throw here.
        MAPPINGS.add(mapping);
        return mapping;
    }

    public static List<KeyMapping> mappings() {
        return MAPPINGS;
    }
}
