/*
 * Pairs a label key string with a preformatted value string.
 */
package dev.drasarex.playclock.core.ui;

public record HudMetric(String labelKey, String value) {
}
