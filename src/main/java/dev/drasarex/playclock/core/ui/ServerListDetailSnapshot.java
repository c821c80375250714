package dev.drasarex.playclock.core.ui;

/** Server-list detail panel content. */
public record ServerListDetailSnapshot(
    String titleText,
    String todayText,
    String totalText,
    String sessionText,
    String lastPlayedText
) {
}
