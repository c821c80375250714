// Stand-in for Minecraft 26.1's ServerData: the address of the server being played.
package net.minecraft.client.multiplayer;

public final class ServerData {
    public final String ip;
    private final boolean lan;

    public ServerData(String ip, boolean lan) {
        this.ip = ip;
        this.lan = lan;
    }

    public boolean isLan() {
        return lan;
    }
}
