/*
 * Provides a screen where the player drags the HUD preview to a new position and changes its scale
 * with buttons. All edits go to a draft built from the runtime's current config, and the draft is
 * pushed back to the runtime only in onClose. The preview model is built in init from live stats
 * for the active target, or from fixed sample stats when none are available. Position is stored as
 * a fraction of the free screen space rather than in pixels, and mouseClicked, mouseDragged and
 * mouseReleased share the dragging flag and grab offsets to carry one drag from press to release.
 */
package dev.drasarex.playclock.mc261x.client;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.config.PlayClockConfigDraft;
import dev.drasarex.playclock.core.model.SourceType;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.ui.HudFormatter;
import dev.drasarex.playclock.core.ui.HudLayout;
import dev.drasarex.playclock.core.ui.HudSnapshot;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class PlayClock261xHudEditorScreen extends Screen {
    private static final int OUTER_BG = 0x80101014;
    private static final int HINT_COLOR = 0xFFD7D2C4;
    private static final int BORDER_COLOR = 0xFF7FC04B;
    private static final int SCALE_STEP_PERCENT = 5;

    private final Screen parent;
    private final PlayClockRuntimeService runtime;
    private final PlayClockConfigDraft draft;
    /**
     * The model is rebuilt only in init, so scale changes reuse its unscaled size and multiply it
     * by the draft scale.
     */
    private PlayClock261xHudView.HudRenderModel model;
    private boolean dragging;
    /**
     * Distance from the box's top-left to the press point; subtracting it while dragging keeps the
     * box from jumping under the cursor.
     */
    private double grabOffsetX;
    private double grabOffsetY;

    public PlayClock261xHudEditorScreen(Screen parent, PlayClockRuntimeService runtime) {
        super(Component.literal(PlayClock261xLocalization.string("playclock.hud_editor.title")));
        this.parent = parent;
        this.runtime = runtime;
        this.draft = PlayClockConfigDraft.from(runtime.snapshot().config());
    }

    @Override
    protected void init() {
        // init runs again when the screen is resized, so old buttons are cleared to avoid
        // duplicates.
        clearWidgets();
        model = PlayClock261xHudView.build(font, hudSnapshot());
        int centerX = width / 2;
        int row = height - 30;
        // Each press changes the draft scale by 5 percentage points, for example from 1.00 to
        // 0.95.
        addRenderableWidget(Button.builder(Component.literal("-"), b -> adjustScale(-SCALE_STEP_PERCENT))
                .bounds(centerX - 150, row, 24, 20)
                .build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> adjustScale(SCALE_STEP_PERCENT))
                .bounds(centerX - 122, row, 24, 20)
                .build());
        addRenderableWidget(Button.builder(PlayClock261xLocalization.component("playclock.hud_editor.reset"), b -> resetLayout())
                .bounds(centerX - 90, row, 86, 20)
                .build());
        addRenderableWidget(Button.builder(PlayClock261xLocalization.component("playclock.config.done"), b -> onClose())
                .bounds(centerX + 4, row, 146, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, OUTER_BG);
        HudLayout layout = currentLayout();
        int boxWidth = scaledWidth();
        int boxHeight = scaledHeight();
        // The outline sits 2 px outside the scaled HUD box, which is why it is 4 px larger in each
        // dimension.
        graphics.outline(layout.x() - 2, layout.y() - 2, boxWidth + 4, boxHeight + 4, BORDER_COLOR);
        PlayClock261xHudView.draw(graphics, font, model, layout.x(), layout.y(), draft.hudScale(), draft.effectiveColors());

        String hint = PlayClock261xLocalization.string("playclock.hud_editor.hint");
        graphics.text(font, hint, (width - font.width(hint)) / 2, 16, HINT_COLOR, true);
        // The scale is shown as a whole percentage, so 1.05 displays as "105%".
        String scaleText = Math.round(draft.hudScale() * 100.0) + "%";
        graphics.text(font, scaleText, (width - font.width(scaleText)) / 2, height - 48, HINT_COLOR, true);
        // The superclass call comes last so the buttons are drawn over the preview.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            HudLayout layout = currentLayout();
            // Only a left-button press inside the current scaled box starts a drag; other clicks
            // go to the widgets through the superclass.
            if (within(event.x(), event.y(), layout.x(), layout.y(), scaledWidth(), scaledHeight())) {
                dragging = true;
                grabOffsetX = event.x() - layout.x();
                grabOffsetY = event.y() - layout.y();
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (dragging) {
            // The free space is clamped to at least 1 so the division stays defined when the box
            // fills the screen. With width 427 and a 100 px box, a cursor at 200 with a 20 px grab
            // offset gives 180/327 ≈ 0.55.
            int availableX = Math.max(1, width - scaledWidth());
            int availableY = Math.max(1, height - scaledHeight());
            double offsetX = (event.x() - grabOffsetX) / availableX;
            double offsetY = (event.y() - grabOffsetY) / availableY;
            draft.setHudOffset(offsetX, offsetY);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0) {
            // Releasing the left button ends the drag even if the press did not start one.
            dragging = false;
        }
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        // The draft is saved here whether the player used the Done button or left the screen some
        // other way, since both route through onClose.
        runtime.updateConfig(draft.toConfig());
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    private void adjustScale(int deltaPercent) {
        draft.setHudScale(draft.hudScale() + deltaPercent / 100.0);
    }

    private void resetLayout() {
        PlayClockConfig defaults = PlayClockConfig.defaults();
        draft.setHudScale(defaults.hudScale());
        draft.setHudOffset(defaults.hudOffsetX(), defaults.hudOffsetY());
    }

    private HudLayout currentLayout() {
        // Layout uses the unscaled model size together with the draft scale and fractional
        // offsets, so the preview and the hit test in mouseClicked agree.
        return HudLayout.positioned(width, height, model.width(), model.height(), draft.hudScale(), draft.hudOffsetX(), draft.hudOffsetY());
    }

    private int scaledWidth() {
        return (int) Math.round(model.width() * draft.hudScale());
    }

    private int scaledHeight() {
        return (int) Math.round(model.height() * draft.hudScale());
    }

    private HudSnapshot hudSnapshot() {
        PlayClockConfig config = draft.toConfig();
        String language = PlayClock261xLocalization.minecraftLanguage(minecraft);
        TrackedTarget active = runtime.activeTarget();
        // The sample is used when there is no active target, no stats for its key, or the
        // formatter returns null.
        if (active != null) {
            PlaytimeStats stats = runtime.snapshot().stats().get(active.key());
            if (stats != null) {
                HudSnapshot live = HudFormatter.create(active, stats, config, language, ZoneId.systemDefault());
                if (live != null) {
                    return live;
                }
            }
        }
        TrackedTarget sample = new TrackedTarget("preview", "example.net", "example.net", SourceType.SAVED, true, false);
        PlaytimeStats sampleStats = new PlaytimeStats(45_000L, 0L, LocalDate.now(), 2_700L, 750L, Instant.now());
        return HudFormatter.create(sample, sampleStats, config, language, ZoneId.systemDefault());
    }

    private static boolean within(double pointX, double pointY, int x, int y, int boxWidth, int boxHeight) {
        // Bounds are half-open, so a point exactly on the right or bottom edge is outside.
        return pointX >= x && pointX < x + boxWidth && pointY >= y && pointY < y + boxHeight;
    }
}
