package dev.drasarex.playclock.core.ui;

/** Where the scaled HUD box stands on the screen, in GUI pixels. */
public record HudLayout(int x, int y) {

    /**
     * Places the scaled box at {@code offset} (0..1) of the free space on each axis, kept on the
     * screen.
     */
    public static HudLayout positioned(
            int screenWidth,
            int screenHeight,
            int boxWidth,
            int boxHeight,
            double scale,
            double offsetX,
            double offsetY
    ) {
        return new HudLayout(
                place(screenWidth, (int) Math.round(boxWidth * scale), offsetX),
                place(screenHeight, (int) Math.round(boxHeight * scale), offsetY));
    }

    private static int place(int screen, int box, double offset) {
        int free = Math.max(0, screen - box);
        return (int) Math.round(Math.clamp(offset, 0.0, 1.0) * free);
    }
}
