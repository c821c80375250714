package dev.drasarex.playclock.core.ui;

/** Summary text for the server list. */
public record ServerListSummarySnapshot(String totalText) {
}
