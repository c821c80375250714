package dev.drasarex.playclock.core.identity;

import dev.drasarex.playclock.core.model.SourceType;
import dev.drasarex.playclock.core.model.TrackedTarget;

import java.net.InetAddress;
import java.util.Locale;

/**
 * Builds the {@link TrackedTarget} of a singleplayer world or a multiplayer server. World keys
 * start with {@code world:} and server keys with {@code server:}, so the two never meet.
 */
public final class WorldIdentityResolver {
    private static final String DEFAULT_PORT_SUFFIX = ":25565";

    private WorldIdentityResolver() {
    }

    /**
     * The target of a world: its key follows the folder (or {@code stableId} when given), never the
     * display name, so a world played live and its imported history share one key.
     */
    public static TrackedTarget resolve(String folderName, String displayName, String stableId) {
        String identity = stableId == null || stableId.isBlank() ? folderName : stableId;
        return new TrackedTarget("world:" + identity, displayName, folderName, SourceType.SAVED, false, false);
    }

    /** The target of a server address: the host lower-cased, without the default port. */
    public static TrackedTarget resolveServer(String address, SourceType sourceType) {
        String normalized = address.trim().toLowerCase(Locale.ROOT);
        if (normalized.endsWith(DEFAULT_PORT_SUFFIX)) {
            normalized = normalized.substring(0, normalized.length() - DEFAULT_PORT_SUFFIX.length());
        }
        return new TrackedTarget("server:" + normalized, normalized, normalized, sourceType, true, isLocal(normalized));
    }

    /** Whether the host is loopback or a private-range literal address (no name is looked up). */
    private static boolean isLocal(String hostAndPort) {
        String host = hostAndPort.startsWith("[")
                ? hostAndPort.substring(1, Math.max(1, hostAndPort.indexOf(']')))
                : hostAndPort.replaceFirst(":\\d+$", "");
        if (host.equals("localhost")) {
            return true;
        }
        try {
            InetAddress literal = InetAddress.ofLiteral(host);
            return literal.isLoopbackAddress() || literal.isSiteLocalAddress() || literal.isLinkLocalAddress();
        } catch (IllegalArgumentException notLiteral) {
            return false;
        }
    }
}
