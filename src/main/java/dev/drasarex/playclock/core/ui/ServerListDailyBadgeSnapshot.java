package dev.drasarex.playclock.core.ui;

/** Display text for the server-list daily badge. */
public record ServerListDailyBadgeSnapshot(String todayText) {
}
