/*
 * Builds a settings screen over a draft of the runtime config, where each button shows one
 * setting's current value and, when clicked, steps the draft and rebuilds the whole screen so
 * every label shows the new state. Buttons fill two columns in reading order through a shared slot
 * counter that init resets and each added widget row advances. The draft reaches the runtime only
 * when Done passes it to updateConfig, while Cancel just returns to the parent. HUD position and
 * scale are the exception: init copies them from the saved config on every build, so Done never
 * overwrites what the HUD editor stored.
 */
package dev.drasarex.playclock.mc261x.client.config;

import dev.drasarex.playclock.core.config.PlayClockCardAccents;
import dev.drasarex.playclock.core.config.PlayClockColorSlot;
import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.config.PlayClockConfigDraft;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeServiceHolder;
import dev.drasarex.playclock.core.ui.PlayClockTranslationKeys;
import dev.drasarex.playclock.mc261x.client.PlayClock261xHudEditorScreen;
import dev.drasarex.playclock.mc261x.client.PlayClock261xLocalization;

import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The Mod Menu settings screen: one button per setting, each stepping to the next value. */
public final class PlayClock261xConfigScreen extends Screen {
	private static final int BUTTON_WIDTH = 150;
	private static final int ROW_HEIGHT = 24;
	private static final int TITLE_COLOR = 0xFFFFFFFF;

	private final Screen parent;
	private final PlayClockRuntimeService runtime;
	private final PlayClockConfigDraft draft;
	/**
	 * Which custom colour the hex box sets; it is kept on this screen, not in the draft, and
	 * cycles through every PlayClockColorSlot in declaration order.
	 */
	private PlayClockColorSlot colorTarget = PlayClockColorSlot.HUD_LABEL;
	private EditBox hexBox;
	/**
	 * Grid position of the next widget: even slots go left, odd go right, two per row, so init
	 * must reset it before adding buttons.
	 */
	private int slot;

	public PlayClock261xConfigScreen(Screen parent) {
		super(PlayClock261xLocalization.component(PlayClockTranslationKeys.CONFIG_TITLE));
		this.parent = parent;
		// Uses the first client entrypoint that is a PlayClockRuntimeServiceHolder; getFirst
		// throws if there is none.
		this.runtime = FabricLoader.getInstance()
				.getEntrypoints("client", PlayClockRuntimeServiceHolder.class).getFirst().runtimeService();
		this.draft = PlayClockConfigDraft.from(runtime.snapshot().config());
	}

	@Override
	protected void init() {
		// init runs again after every click, so the old widgets are cleared and the grid restarts
		// at slot 0; without this, buttons would pile up and shift downward.
		clearWidgets();
		slot = 0;
		// The HUD editor saves the position and scale itself: keep what it saved.
		PlayClockConfig saved = runtime.snapshot().config();
		draft.setHudScale(saved.hudScale());
		draft.setHudOffset(saved.hudOffsetX(), saved.hudOffsetY());
		// All labels below read this one config, taken after the position sync.
		PlayClockConfig config = draft.toConfig();
		setting(PlayClockTranslationKeys.CONFIG_HUD, yesNo(config.hudEnabled()), draft::toggleHudEnabled);
		setting(PlayClockTranslationKeys.CONFIG_TIME_FORMAT, option("time_format." + config.timeFormat()), draft::nextTimeFormat);
		setting(PlayClockTranslationKeys.CONFIG_LANGUAGE, option("language." + languageName(config.language())), draft::nextLanguage);
		setting(PlayClockTranslationKeys.CONFIG_HUD_VARIANT, option("hud_variant." + config.hudVariant()), draft::nextHudVariant);
		setting(PlayClockTranslationKeys.CONFIG_SHOW_TODAY_IN_HUD, yesNo(config.showTodayInHud()), draft::toggleShowTodayInHud);
		setting(PlayClockTranslationKeys.CONFIG_SHOW_SESSION_IN_HUD, yesNo(config.showSessionInHud()), draft::toggleShowSessionInHud);
		setting(PlayClockTranslationKeys.CONFIG_CARD_ACCENT, PlayClockCardAccents.name(config.cardAccentColor()), draft::nextCardAccent);
		setting(PlayClockTranslationKeys.CONFIG_COLOR_MODE, option("color_mode." + config.colorMode()), draft::nextColorMode);
		setting(PlayClockTranslationKeys.CONFIG_COLOR_PRESET, option("color_preset." + config.colorPreset()), draft::nextColorPreset);
		// The colour target row and hex box exist only in custom colour mode; changing the mode
		// re-runs init, which adds or drops them.
		if ("custom".equals(config.colorMode())) {
			setting(PlayClockTranslationKeys.CONFIG_COLOR_TARGET, option("color_target." + colorTarget.name().toLowerCase(Locale.ROOT)),
					() -> colorTarget = PlayClockColorSlot.values()[(colorTarget.ordinal() + 1) % PlayClockColorSlot.values().length]);
			// The hex box and its Apply button share one grid cell: the box is 150 - 54 = 96
			// pixels wide, and the 50-pixel button starts at 150 - 50 = 100, leaving a 4-pixel
			// gap.
			hexBox = addRenderableWidget(new EditBox(font, columnX(slot), rowY(slot), BUTTON_WIDTH - 54, 20,
					PlayClock261xLocalization.component(PlayClockTranslationKeys.CONFIG_HEX)));
			// Seven characters fit a leading # plus six hex digits.
			hexBox.setMaxLength(7);
			addRenderableWidget(Button.builder(PlayClock261xLocalization.component(PlayClockTranslationKeys.CONFIG_APPLY_COLOR),
					button -> applyHex()).bounds(columnX(slot) + BUTTON_WIDTH - 50, rowY(slot), 50, 20).build());
			// The box and button pair take a single slot.
			slot++;
		}
		addRenderableWidget(Button.builder(PlayClock261xLocalization.component(PlayClockTranslationKeys.CONFIG_HUD_EDIT_POSITION),
				button -> minecraft.setScreen(new PlayClock261xHudEditorScreen(this, runtime)))
				.bounds(columnX(slot), rowY(slot), BUTTON_WIDTH, 20).build());
		// Done and Cancel sit 28 pixels above the bottom edge, centred with a 10-pixel gap between
		// them.
		int bottom = height - 28;
		addRenderableWidget(Button.builder(PlayClock261xLocalization.component(PlayClockTranslationKeys.CONFIG_DONE), button -> {
			// Only this path writes the draft to the runtime.
			runtime.updateConfig(draft.toConfig());
			onClose();
		}).bounds(width / 2 - BUTTON_WIDTH - 5, bottom, BUTTON_WIDTH, 20).build());
		addRenderableWidget(Button.builder(PlayClock261xLocalization.component(PlayClockTranslationKeys.CONFIG_CANCEL),
				button -> onClose()).bounds(width / 2 + 5, bottom, BUTTON_WIDTH, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// The translucent backdrop and title are drawn before super so the widgets land on top.
		graphics.fill(0, 0, width, height, 0xC0101014);
		String title = getTitle().getString();
		graphics.text(font, title, (width - font.width(title)) / 2, 16, TITLE_COLOR, true);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		minecraft.setScreen(parent);
	}

	/** Adds the next button of the two columns: "name: value", stepping the setting when clicked. */
	private void setting(String nameKey, String value, Runnable step) {
		// The label is frozen as literal text, so it keeps the language that was selected when
		// init last ran.
		Component label = Component.literal(PlayClock261xLocalization.string(nameKey) + ": " + value);
		addRenderableWidget(Button.builder(label, button -> {
			step.run();
			// Rebuilding after the step refreshes every label and any rows that appear or vanish,
			// such as the colour target row when the colour mode changes.
			init();
		}).bounds(columnX(slot), rowY(slot), BUTTON_WIDTH, 20).build());
		slot++;
	}

	/** Sets the chosen custom colour from the hex box; a value that is not a colour is left unapplied. */
	private void applyHex() {
		// Trims and removes one leading #, so " #1A2b3C " becomes "1A2b3C".
		String hex = hexBox.getValue().trim().replaceFirst("^#", "");
		// Exactly six hex digits are required; three-digit or eight-digit forms are ignored
		// without notice. "1A2b3C" parses to 0x1A2B3C = 1715004, with no alpha added. The screen
		// is not rebuilt here.
		if (hex.matches("[0-9a-fA-F]{6}")) {
			draft.setCustomColor(colorTarget, Integer.parseInt(hex, 16));
		}
	}

	private int columnX(int index) {
		// On a 480-wide screen, index 0 starts at 240 - 150 - 5 = 85 and index 1 at 245.
		return width / 2 + (index % 2 == 0 ? -BUTTON_WIDTH - 5 : 5);
	}

	private int rowY(int index) {
		// Index 5 falls in row 5 / 2 = 2, at 40 + 2 * 24 = 88.
		return 40 + index / 2 * ROW_HEIGHT;
	}

	private static String yesNo(boolean value) {
		return PlayClock261xLocalization.string(value ? PlayClockTranslationKeys.OPTION_YES : PlayClockTranslationKeys.OPTION_NO);
	}

	private static String option(String suffix) {
		return PlayClock261xLocalization.string("playclock.option." + suffix);
	}

	/**
	 * Maps a stored language code to its option key suffix; any other code shows as auto.
	 */
	private static String languageName(String language) {
		return switch (language) {
			case "en_us" -> "english";
			case "ru_ru" -> "russian";
			case "uk_ua" -> "ukrainian";
			default -> "auto";
		};
	}
}
