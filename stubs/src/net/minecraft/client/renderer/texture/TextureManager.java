// Stand-in for Minecraft 26.1's TextureManager: maps an Identifier to its texture.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class TextureManager {
    private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

    public void register(Identifier id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    /**
     * Drops the texture without closing it, while the game closes it.
     */
    public void release(Identifier id) {
        textures.remove(id);
    }

    public DynamicTexture get(Identifier id) {
        return textures.get(id);
    }
}
