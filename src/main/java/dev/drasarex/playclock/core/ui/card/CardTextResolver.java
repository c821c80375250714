package dev.drasarex.playclock.core.ui.card;

/**
 * Resolves localized card copy for a key. Platform modules pass in their own message pipeline, so
 * the formatters here stay free of translation logic.
 */
@FunctionalInterface
public interface CardTextResolver {
    /**
     * Args fill placeholders in the resolved text, such as the day count for "days ago" or the
     * week number and year in the weekly title.
     */
    String resolve(String key, Object... args);
}
