/*
 * Holds four preformatted strings: total, today, session and last-played text.
 */
package dev.drasarex.playclock.core.ui;

public record BadgeSnapshot(String totalText, String todayText, String sessionText, String lastPlayedText) {
}
