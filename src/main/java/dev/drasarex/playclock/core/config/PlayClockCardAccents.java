/*
 * Cycles a card accent through a fixed list of named colors and names a given color. Both methods
 * find a color's position with indexOf, which matches only the low 24 RGB bits, so two colors that
 * differ only in alpha count as the same accent.
 */
package dev.drasarex.playclock.core.config;

import java.util.List;

public final class PlayClockCardAccents {

    public record Accent(String name, int color) {
    }

    private static final List<Accent> ACCENTS = List.of(
            new Accent("Green", 0xFF7FC04B),
            new Accent("Lime", 0xFFA8E05A),
            new Accent("Aqua", 0xFF4BC0B0),
            new Accent("Blue", 0xFF5BA8F0),
            new Accent("Purple", 0xFFA87FE0),
            new Accent("Pink", 0xFFE07FB0),
            new Accent("Orange", 0xFFE0A24B),
            new Accent("Red", 0xFFE0604B),
            new Accent("Gold", 0xFFFFD75E),
            new Accent("White", 0xFFE8E8E8)
    );

    private PlayClockCardAccents() {
    }

    public static int next(int current) {
        int index = indexOf(current);
        // A color not in the list gives index -1, so (-1 + 1) % 10 selects the first accent. The
        // last accent, index 9, also wraps back to index 0.
        return ACCENTS.get((index + 1) % ACCENTS.size()).color();
    }

    public static String name(int color) {
        int index = indexOf(color);
        return index >= 0 ? ACCENTS.get(index).name() : "Custom";
    }

    private static int indexOf(int color) {
        int rgb = color & 0x00FFFFFF;
        for (int i = 0; i < ACCENTS.size(); i++) {
            if ((ACCENTS.get(i).color() & 0x00FFFFFF) == rgb) return i;
        }
        return -1;
    }
}
