// Stand-in for Minecraft 26.1's InputConstants: the key type of a key mapping.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        /**
         * Only KEYSYM here; the game's type also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
