// Stand-in for Minecraft 26.1's Identifier (a namespaced id), for the stand-in game and the tests.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Unlike Minecraft, invalid namespace or path characters are not rejected.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
