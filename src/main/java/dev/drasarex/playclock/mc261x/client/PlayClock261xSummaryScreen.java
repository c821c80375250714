/*
 * A per-server playtime card preview screen. On construction it captures the tracked targets from
 * a runtime snapshot. Each init lays out the controls below a square preview and calls
 * rebuildCard. rebuildCard renders the selected view from a fresh snapshot, keeps the full-size
 * PNG for Copy and Save, and uploads a downscaled copy into a DynamicTexture registered under one
 * fixed id. Rendering blits that texture scaled back to the preview size, and closing the screen
 * releases it.
 */
package dev.drasarex.playclock.mc261x.client;

import com.mojang.blaze3d.platform.NativeImage;

import dev.drasarex.playclock.core.export.CardExporter;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.runtime.PlayClockState;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.time.SystemClock;
import dev.drasarex.playclock.core.ui.card.MonthlyCardFormatter;
import dev.drasarex.playclock.core.ui.card.StreakMilestones;
import dev.drasarex.playclock.core.ui.card.SummaryCardFormatter;
import dev.drasarex.playclock.core.ui.card.SummaryCardRenderer;
import dev.drasarex.playclock.core.ui.card.WeeklyCardFormatter;
import dev.drasarex.playclock.core.ui.card.WeeklyCardRenderer;
import dev.drasarex.playclock.core.ui.card.WeeklyDigest;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

/**
 * Per-server card preview screen for 26.1.x. Three view modes (single card, weekly digest,
 * monthly digest) share one panel: preview, target/view switcher, Copy / Save /
 * Open folder and Done.
 * Rendering is pure {@code core} ({@link SummaryCardRenderer} / {@link WeeklyCardRenderer});
 * the image is uploaded to a runtime {@link DynamicTexture} for display. If copying to the
 * clipboard fails, the card is saved and, once it is, a {@code playclock.card.screen.copy_failed}
 * status line is shown.
 */
public final class PlayClock261xSummaryScreen extends Screen {
    /**
     * Colors are ARGB, so the 0xD0 alpha leaves the full-screen backdrop partly translucent.
     */
    private static final int OUTER_BG = 0xD0101014;
    private static final int TITLE_COLOR = 0xFFF2ECE0;
    private static final int STATUS_COLOR = 0xFF8FC765;
    /**
     * Side length of the on-screen preview in GUI units; the layout, action button widths and
     * texture scale all derive from it.
     */
    private static final int PREVIEW_SIZE = 280;
    private static final int CONTROL_HEIGHT = 20;
    /**
     * The view button cycles with modulo 3, so these values must stay contiguous from 0.
     */
    private static final int VIEW_CARD = 0;
    private static final int VIEW_WEEK = 1;
    private static final int VIEW_MONTH = 2;
    /**
     * A single fixed id, so only one preview texture is registered at a time; ensureTexture
     * releases the old one before registering a replacement.
     */
    private static final Identifier CARD_TEXTURE_ID =
            Identifier.fromNamespaceAndPath("playclock", "summary_card_261x");

    private final Screen parent;
    private final PlayClockRuntimeService runtime;
    /**
     * Filled once at construction in the snapshot map's iteration order; later rebuilds reread
     * stats but never this list.
     */
    private final List<TrackedTarget> targets = new ArrayList<>();
    private int targetIndex = 0;
    private int viewMode = VIEW_CARD;
    /**
     * The last encoded card. It is null until a rebuild succeeds, and Copy and Save do nothing
     * while it is null.
     */
    private byte[] currentPng;
    private DynamicTexture cardTexture;
    /**
     * Pixel side of the current texture, which the preview pass divides into PREVIEW_SIZE to get
     * its draw scale.
     */
    private int textureSize = PREVIEW_SIZE;
    private boolean cardTextureReady;
    private String status = "";

    public PlayClock261xSummaryScreen(Screen parent, PlayClockRuntimeService runtime) {
        super(PlayClock261xLocalization.component("playclock.card.screen.title"));
        this.parent = parent;
        this.runtime = runtime;
        collectTargets();
    }

    @Override
    protected void init() {
        // init runs again on every view switch and resize, so old widgets must be cleared or
        // buttons would stack up.
        clearWidgets();
        // With no targets, only Done is shown, placed below the no_data line drawn at top + 30.
        if (targets.isEmpty()) {
            addDoneButton(blockTop() + 60);
            return;
        }
        int top = blockTop();
        int previewX = (this.width - PREVIEW_SIZE) / 2;
        // Leaves 24 units for the title, then the preview, then a 10-unit gap before the first
        // control row.
        int rowY = top + 24 + PREVIEW_SIZE + 10;

        this.addRenderableWidget(Button.builder(viewButtonLabel(), button -> {
            // Switching view reruns the whole layout because the target button exists only in card
            // view; init then rebuilds the card.
            viewMode = (viewMode + 1) % 3;
            this.init();
        }).bounds(previewX, rowY, PREVIEW_SIZE, CONTROL_HEIGHT).build());
        rowY += CONTROL_HEIGHT + 4;

        if (viewMode == VIEW_CARD) {
            this.addRenderableWidget(Button.builder(targetButtonLabel(), button -> {
                // targets is non-empty here (the empty case returned early), so the modulo wraps
                // without dividing by zero.
                targetIndex = (targetIndex + 1) % targets.size();
                rebuildCard();
                // The label is refreshed in place, which avoids a full re-init just to change the
                // target.
                button.setMessage(targetButtonLabel());
            }).bounds(previewX, rowY, PREVIEW_SIZE, CONTROL_HEIGHT).build());
            rowY += CONTROL_HEIGHT + 4;
        }

        int actionsY = rowY;
        int gap = 4;
        // The three buttons share 280 minus two 4-unit gaps, so each is (280 - 8) / 3 = 90 wide.
        // The third is sized as 280 - 188 = 92 so the row ends flush with the preview.
        int actionWidth = (PREVIEW_SIZE - gap * 2) / 3;
        this.addRenderableWidget(Button.builder(
                PlayClock261xLocalization.component("playclock.card.screen.copy"),
                button -> onCopy())
                .bounds(previewX, actionsY, actionWidth, CONTROL_HEIGHT)
                .build());
        this.addRenderableWidget(Button.builder(
                PlayClock261xLocalization.component("playclock.card.screen.save"),
                button -> onSave())
                .bounds(previewX + actionWidth + gap, actionsY, actionWidth, CONTROL_HEIGHT)
                .build());
        this.addRenderableWidget(Button.builder(
                PlayClock261xLocalization.component("playclock.card.screen.open_folder"),
                button -> onOpenFolder())
                .bounds(previewX + (actionWidth + gap) * 2, actionsY,
                        PREVIEW_SIZE - (actionWidth + gap) * 2, CONTROL_HEIGHT)
                .build());

        addDoneButton(actionsY + CONTROL_HEIGHT + 8);
        // This runs after the widgets are added and on every init, so a resize also re-picks the
        // texture size for the new GUI scale.
        rebuildCard();
    }

    private void addDoneButton(int y) {
        int doneWidth = 120;
        this.addRenderableWidget(Button.builder(
                PlayClock261xLocalization.component("playclock.config.done"),
                button -> onClose())
                .bounds((this.width - doneWidth) / 2, y, doneWidth, CONTROL_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(0, 0, this.width, this.height, OUTER_BG);
        int top = blockTop();
        drawCentered(guiGraphics, PlayClock261xLocalization.string("playclock.card.screen.title"), top,
                TITLE_COLOR, true);
        if (targets.isEmpty()) {
            drawCentered(guiGraphics, PlayClock261xLocalization.string("playclock.card.screen.no_data"),
                    top + 30, TITLE_COLOR, false);
            super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
            return;
        }
        // Skipped until uploadPreview has filled the texture, and again after releaseTexture
        // clears the flag.
        if (cardTextureReady) {
            int previewX = (this.width - PREVIEW_SIZE) / 2;
            int previewY = top + 24;
            // A 560-pixel texture gives a scale of 0.5. Drawing all 560 pixels under the
            // half-scale pose covers 280 GUI units, and dividing the position by the scale makes
            // it land at previewX, previewY.
            float scale = PREVIEW_SIZE / (float) textureSize;
            Matrix3x2fStack pose = guiGraphics.pose();
            pose.pushMatrix();
            pose.scale(scale, scale);
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, CARD_TEXTURE_ID,
                    Math.round(previewX / scale), Math.round(previewY / scale),
                    0, 0, textureSize, textureSize, textureSize, textureSize);
            pose.popMatrix();
        }
        // Widgets are drawn after the preview so they sit on top of it, and the status line is
        // drawn last.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        if (!status.isEmpty()) {
            // Places the status line near the bottom, mirroring the top margin from blockTop.
            drawCentered(guiGraphics, status, this.height - blockTop() - 6, STATUS_COLOR, false);
        }
    }

    @Override
    public void onClose() {
        // Frees the native texture and its registration before handing control back to the parent
        // screen.
        releaseTexture();
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    /**
     * Preselects the active target by key. If there is none, or its key is not in the snapshot,
     * the index stays 0.
     */
    private void collectTargets() {
        targets.clear();
        PlayClockState snapshot = runtime.snapshot();
        targets.addAll(snapshot.targets().values());
        var active = runtime.activeTarget();
        if (active != null) {
            for (int i = 0; i < targets.size(); i++) {
                if (targets.get(i).key().equals(active.key())) {
                    targetIndex = i;
                    break;
                }
            }
        }
    }

    /** Renders the currently selected card/weekly/monthly view into {@link #currentPng} + the preview texture. */
    private void rebuildCard() {
        // The client is needed for the language, the player name and the texture manager.
        if (targets.isEmpty() || minecraft == null) {
            return;
        }
        // A fresh snapshot on every rebuild keeps the numbers current, although the target list
        // stays as it was captured.
        PlayClockState snapshot = runtime.snapshot();
        String language = PlayClock261xLocalization.minecraftLanguage(minecraft);
        String player = minecraft.getUser().getName();
        BufferedImage card;
        if (viewMode == VIEW_WEEK) {
            // Weekly and monthly views date "today" in the system default zone.
            LocalDate today = LocalDate.now(ZoneId.systemDefault());
            var digest = WeeklyDigest.compute(
                    snapshot.stats(), snapshot.targets(), today);
            var model = WeeklyCardFormatter.create(
                    digest, today, snapshot.config(), language,
                    PlayClock261xLocalization::string, player);
            card = WeeklyCardRenderer.render(model);
        } else if (viewMode == VIEW_MONTH) {
            LocalDate today = LocalDate.now(ZoneId.systemDefault());
            var model = MonthlyCardFormatter.create(
                    snapshot.stats(), snapshot.targets(), today, snapshot.config(), language,
                    PlayClock261xLocalization::string, player);
            // The monthly model is drawn by the same renderer as the weekly digest.
            card = WeeklyCardRenderer.render(model);
        } else {
            TrackedTarget target = targets.get(targetIndex);
            // A target with no recorded stats falls back to PlaytimeStats.empty for today's date
            // instead of failing.
            var stats = snapshot.stats().getOrDefault(target.key(),
                    PlaytimeStats.empty(LocalDate.now()));
            // The streak is computed over the whole stats map, not only the selected target.
            int streak = StreakMilestones.currentStreak(
                    snapshot.stats(), LocalDate.now(ZoneId.systemDefault()));
            var model = SummaryCardFormatter.create(
                    target, stats, snapshot.config(), language,
                    new SystemClock(),
                    PlayClock261xLocalization::string, streak, player);
            // If the formatter returns null, the previous PNG, texture and status are all left
            // unchanged.
            if (model == null) {
                return;
            }
            card = SummaryCardRenderer.render(model);
        }
        // The PNG is encoded from the full-size render, so Copy and Save export full resolution
        // while only the preview is downscaled.
        currentPng = SummaryCardRenderer.encodePng(card);
        uploadPreview(card);
        // Clears any copy or save message that described the previous card.
        status = "";
    }

    private void uploadPreview(BufferedImage card) {
        // The card is scaled to the texture size, copied pixel by pixel into the NativeImage, and
        // then uploaded to the GPU.
        int target = previewTextureSize();
        BufferedImage preview = scale(card, target);
        ensureTexture(target);
        NativeImage pixels = Objects.requireNonNull(
                cardTexture.getPixels(), "Card preview texture must expose pixels");
        for (int y = 0; y < target; y++) {
            for (int x = 0; x < target; x++) {
                pixels.setPixel(x, y, preview.getRGB(x, y));
            }
        }
        cardTexture.upload();
        cardTextureReady = true;
    }

    /**
     * Matches the pixel density on screen without exceeding the card's resolution. At GUI scale
     * 2.5, ceil gives 3, so the size is 840, capped at CARD_SIZE.
     */
    private int previewTextureSize() {
        int guiScale = minecraft == null
                ? 1
                : Math.max(1, (int) Math.ceil(minecraft.getWindow().getGuiScale()));
        return Math.min(SummaryCardFormatter.CARD_SIZE, PREVIEW_SIZE * guiScale);
    }

    private void ensureTexture(int size) {
        // The existing texture is reused while the size is unchanged; a GUI scale change produces
        // a new size and replaces it.
        if (cardTexture != null && textureSize == size) {
            return;
        }
        releaseTexture();
        textureSize = size;
        cardTexture = new DynamicTexture(() -> "playclock_summary_card_261x", size, size, false);
        Objects.requireNonNull(minecraft).getTextureManager().register(CARD_TEXTURE_ID, cardTexture);
    }

    /**
     * Each step checks for null first, and the ready flag is reset so rendering stops blitting the
     * released texture.
     */
    private void releaseTexture() {
        if (minecraft != null) {
            minecraft.getTextureManager().release(CARD_TEXTURE_ID);
        }
        if (cardTexture != null) {
            cardTexture.close();
            cardTexture = null;
        }
        cardTextureReady = false;
    }

    private void onCopy() {
        if (currentPng == null) {
            return;
        }
        // On a clipboard failure the card is saved instead. copy_failed is shown only if that save
        // worked; otherwise the status stays empty.
        if (CardExporter.copyToClipboard(currentPng)) {
            status = PlayClock261xLocalization.string("playclock.card.screen.copied");
        } else {
            status = saveQuietly() != null ? PlayClock261xLocalization.string("playclock.card.screen.copy_failed") : "";
        }
    }

    private void onSave() {
        Path saved = saveQuietly();
        // Cleared first so that a failed save leaves no stale message.
        status = "";
        if (saved != null) {
            status = PlayClock261xLocalization.string(
                    "playclock.card.screen.saved", saved.getFileName().toString());
        }
    }

    private void onOpenFolder() {
        CardExporter.openDirectory(cardsDirectory());
    }

    private Path saveQuietly() {
        if (currentPng == null) {
            return null;
        }
        try {
            // Weekly and monthly exports use fixed base names, and card exports use the target's
            // display value.
            String name = switch (viewMode) {
                case VIEW_WEEK -> "weekly";
                case VIEW_MONTH -> "monthly";
                default -> targets.get(targetIndex).displayValue();
            };
            return CardExporter.savePng(currentPng, cardsDirectory(), name);
        } catch (Exception failure) {
            return null;
        }
    }

    private Path cardsDirectory() {
        // The same directory is used for saving and for Open folder, so the folder opened is the
        // one holding the saved cards.
        return FabricLoader.getInstance().getGameDir().resolve("screenshots").resolve("playclock");
    }

    private Component targetButtonLabel() {
        return Component.literal(PlayClock261xLocalization.string("playclock.card.screen.target")
                + ": " + targets.get(targetIndex).displayValue());
    }

    private Component viewButtonLabel() {
        String labelKey = switch (viewMode) {
            case VIEW_WEEK -> "playclock.card.screen.view_week";
            case VIEW_MONTH -> "playclock.card.screen.view_month";
            default -> "playclock.card.screen.view_card";
        };
        return Component.literal(PlayClock261xLocalization.string(labelKey));
    }

    private void drawCentered(GuiGraphicsExtractor guiGraphics, String text, int y, int color, boolean shadow) {
        guiGraphics.text(font, text, (this.width - font.width(text)) / 2, y, color, shadow);
    }

    private int blockTop() {
        // The content height is 280 + 80 + 80 = 440. A 540-unit window gives a top of 50, and
        // short windows clamp to 20.
        int contentHeight = PREVIEW_SIZE + CONTROL_HEIGHT * 4 + 80;
        return Math.max(20, (this.height - contentHeight) / 2);
    }

    /**
     * Stretches the whole source into a size × size square with bilinear filtering, so a
     * non-square source would be distorted.
     */
    private static BufferedImage scale(BufferedImage source, int size) {
        BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        var g = scaled.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.drawImage(source, 0, 0, size, size, null);
        } finally {
            g.dispose();
        }
        return scaled;
    }
}
