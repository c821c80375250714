/*
 * A holder of string key constants for labels, settings entries, option choices, card screens, the
 * HUD editor, notices, key bindings and toggle messages. Every value is a dotted literal that
 * starts with playclock., except the five binding entries, which start with key.
 */
package dev.drasarex.playclock.core.ui;

/**
 * The class is final and has a private constructor, so it can be neither subclassed nor
 * instantiated. Each field is a static final String set from a literal, which makes it a
 * compile-time constant that other classes copy in when they are compiled. Changing a value
 * therefore means recompiling those classes as well.
 */
public final class PlayClockTranslationKeys {
  /**
   * Label values are playclock.label. followed by the constant name after LABEL_, in lowercase,
   * e.g. LAST_PLAYED gives last_played.
   */
  public static final String LABEL_TOTAL = "playclock.label.total";
  public static final String LABEL_TODAY = "playclock.label.today";
  public static final String LABEL_SESSION = "playclock.label.session";
  public static final String LABEL_LAST_PLAYED = "playclock.label.last_played";
  /**
   * These keys come in server/world pairs that differ only in their last word, both here and in
   * the TOTAL_PLAYED_ON_ pair.
   */
  public static final String LABEL_ALL_SERVERS = "playclock.label.all_servers";
  public static final String LABEL_ALL_WORLDS = "playclock.label.all_worlds";
  public static final String LABEL_TOTAL_PLAYED_ON_SERVERS = "playclock.label.total_played_on_servers";
  public static final String LABEL_TOTAL_PLAYED_ON_WORLDS = "playclock.label.total_played_on_worlds";
  public static final String LABEL_TODAY_BADGE = "playclock.label.today_badge";

  /**
   * Config values are playclock.config. followed by the lowercased name after CONFIG_, apart from
   * the four SECTION_ keys further down.
   */
  public static final String CONFIG_TITLE = "playclock.config.title";
  public static final String CONFIG_HUD = "playclock.config.hud";
  public static final String CONFIG_BADGES = "playclock.config.badges";
  public static final String CONFIG_AFK = "playclock.config.afk";
  public static final String CONFIG_CARD_ACCENT = "playclock.config.card_accent";
  public static final String CONFIG_TOOLTIPS = "playclock.config.tooltips";
  /**
   * TIME_FORMAT, LANGUAGE, HUD_POSITION, HUD_VARIANT, COLOR_MODE, COLOR_PRESET and COLOR_TARGET
   * each have choice keys under playclock.option. with the same segment name. Renaming one side
   * without the other breaks that match.
   */
  public static final String CONFIG_TIME_FORMAT = "playclock.config.time_format";
  public static final String CONFIG_LANGUAGE = "playclock.config.language";
  public static final String CONFIG_HUD_POSITION = "playclock.config.hud_position";
  public static final String CONFIG_HUD_EDIT_POSITION = "playclock.config.hud_edit_position";
  public static final String CONFIG_HUD_VARIANT = "playclock.config.hud_variant";
  public static final String CONFIG_SHOW_TODAY_IN_HUD = "playclock.config.show_today_in_hud";
  public static final String CONFIG_SHOW_SESSION_IN_HUD = "playclock.config.show_session_in_hud";
  public static final String CONFIG_SHOW_HEADER_SUMMARY = "playclock.config.show_header_summary";
  public static final String CONFIG_COLOR_MODE = "playclock.config.color_mode";
  public static final String CONFIG_COLOR_PRESET = "playclock.config.color_preset";
  public static final String CONFIG_COLOR_TARGET = "playclock.config.color_target";
  public static final String CONFIG_RED = "playclock.config.red";
  public static final String CONFIG_GREEN = "playclock.config.green";
  public static final String CONFIG_BLUE = "playclock.config.blue";
  public static final String CONFIG_HEX = "playclock.config.hex";
  public static final String CONFIG_APPLY_COLOR = "playclock.config.apply_color";
  public static final String CONFIG_RESET_PRESET = "playclock.config.reset_preset";
  /**
   * Only these four config values have a dotted sub-segment, running from section.general to
   * section.advanced.
   */
  public static final String CONFIG_SECTION_GENERAL = "playclock.config.section.general";
  public static final String CONFIG_SECTION_HUD = "playclock.config.section.hud";
  public static final String CONFIG_SECTION_COLORS = "playclock.config.section.colors";
  public static final String CONFIG_SECTION_ADVANCED = "playclock.config.section.advanced";
  public static final String CONFIG_CONTROLS_HINT = "playclock.config.controls_hint";
  public static final String CONFIG_PREVIEW = "playclock.config.preview";
  public static final String CONFIG_SHORTCUTS = "playclock.config.shortcuts";
  public static final String CONFIG_DONE = "playclock.config.done";
  public static final String CONFIG_CANCEL = "playclock.config.cancel";

  /**
   * Option values use playclock.option. YES and NO sit directly under it; every other option adds
   * the setting segment and then the choice, e.g. playclock.option.time_format.compact.
   */
  public static final String OPTION_YES = "playclock.option.yes";
  public static final String OPTION_NO = "playclock.option.no";
  public static final String OPTION_TIME_FORMAT_COMPACT = "playclock.option.time_format.compact";
  public static final String OPTION_TIME_FORMAT_CLOCK = "playclock.option.time_format.clock";
  public static final String OPTION_TIME_FORMAT_LOCALIZED = "playclock.option.time_format.localized";
  public static final String OPTION_LANGUAGE_AUTO = "playclock.option.language.auto";
  public static final String OPTION_LANGUAGE_ENGLISH = "playclock.option.language.english";
  public static final String OPTION_LANGUAGE_RUSSIAN = "playclock.option.language.russian";
  public static final String OPTION_LANGUAGE_UKRAINIAN = "playclock.option.language.ukrainian";
  /**
   * The constant name does not show where the setting segment ends: HUD_POSITION_TOP_LEFT becomes
   * hud_position.top_left. Read the value strings rather than splitting the names.
   */
  public static final String OPTION_HUD_POSITION_TOP_LEFT = "playclock.option.hud_position.top_left";
  public static final String OPTION_HUD_POSITION_TOP_RIGHT = "playclock.option.hud_position.top_right";
  public static final String OPTION_HUD_POSITION_BOTTOM_LEFT = "playclock.option.hud_position.bottom_left";
  public static final String OPTION_HUD_POSITION_BOTTOM_RIGHT = "playclock.option.hud_position.bottom_right";
  public static final String OPTION_HUD_VARIANT_COMPACT = "playclock.option.hud_variant.compact";
  public static final String OPTION_HUD_VARIANT_STACKED = "playclock.option.hud_variant.stacked";
  public static final String OPTION_HUD_VARIANT_MINIMAL = "playclock.option.hud_variant.minimal";
  public static final String OPTION_COLOR_MODE_PRESET = "playclock.option.color_mode.preset";
  public static final String OPTION_COLOR_MODE_CUSTOM = "playclock.option.color_mode.custom";
  public static final String OPTION_COLOR_PRESET_VANILLA = "playclock.option.color_preset.vanilla";
  public static final String OPTION_COLOR_PRESET_GRASS = "playclock.option.color_preset.grass";
  public static final String OPTION_COLOR_PRESET_SUNSET = "playclock.option.color_preset.sunset";
  public static final String OPTION_COLOR_PRESET_AMETHYST = "playclock.option.color_preset.amethyst";
  public static final String OPTION_COLOR_PRESET_CYBERLIME = "playclock.option.color_preset.cyberlime";
  /**
   * The nine color targets are label/value pairs for hud, marker, tooltip and header, plus
   * tooltip_title, which has no partner.
   */
  public static final String OPTION_COLOR_TARGET_HUD_LABEL = "playclock.option.color_target.hud_label";
  public static final String OPTION_COLOR_TARGET_HUD_VALUE = "playclock.option.color_target.hud_value";
  public static final String OPTION_COLOR_TARGET_MARKER_LABEL = "playclock.option.color_target.marker_label";
  public static final String OPTION_COLOR_TARGET_MARKER_VALUE = "playclock.option.color_target.marker_value";
  public static final String OPTION_COLOR_TARGET_TOOLTIP_TITLE = "playclock.option.color_target.tooltip_title";
  public static final String OPTION_COLOR_TARGET_TOOLTIP_LABEL = "playclock.option.color_target.tooltip_label";
  public static final String OPTION_COLOR_TARGET_TOOLTIP_VALUE = "playclock.option.color_target.tooltip_value";
  public static final String OPTION_COLOR_TARGET_HEADER_LABEL = "playclock.option.color_target.header_label";
  public static final String OPTION_COLOR_TARGET_HEADER_VALUE = "playclock.option.color_target.header_value";

  /**
   * Card values go under playclock.card. and then into a type., when., screen., month. or week.
   * subgroup. TOTAL_PLAYED and WATERMARK are the exceptions and sit directly under card.
   */
  public static final String CARD_TYPE_SERVER = "playclock.card.type.server";
  public static final String CARD_TYPE_WORLD = "playclock.card.type.world";
  public static final String CARD_TYPE_LAN = "playclock.card.type.lan";
  public static final String CARD_TYPE_DIRECT = "playclock.card.type.direct";
  public static final String CARD_TOTAL_PLAYED = "playclock.card.total_played";
  public static final String CARD_WHEN_TODAY = "playclock.card.when.today";
  public static final String CARD_WHEN_YESTERDAY = "playclock.card.when.yesterday";
  public static final String CARD_WHEN_DAYS_AGO = "playclock.card.when.days_ago";
  public static final String CARD_WHEN_NEVER = "playclock.card.when.never";
  public static final String CARD_WATERMARK = "playclock.card.watermark";
  /**
   * Screen keys cover the title and target, the copy, save and open-folder actions, the copied,
   * saved and copy_failed results, no_data, and three view_ choices for card, week and month.
   */
  public static final String CARD_SCREEN_TITLE = "playclock.card.screen.title";
  public static final String CARD_SCREEN_TARGET = "playclock.card.screen.target";
  public static final String CARD_SCREEN_COPY = "playclock.card.screen.copy";
  public static final String CARD_SCREEN_SAVE = "playclock.card.screen.save";
  public static final String CARD_SCREEN_OPEN_FOLDER = "playclock.card.screen.open_folder";
  public static final String CARD_SCREEN_COPIED = "playclock.card.screen.copied";
  public static final String CARD_SCREEN_SAVED = "playclock.card.screen.saved";
  public static final String CARD_SCREEN_COPY_FAILED = "playclock.card.screen.copy_failed";
  public static final String CARD_SCREEN_NO_DATA = "playclock.card.screen.no_data";
  public static final String CARD_SCREEN_VIEW_CARD = "playclock.card.screen.view_card";
  public static final String CARD_SCREEN_VIEW_WEEK = "playclock.card.screen.view_week";
  public static final String CARD_SCREEN_VIEW_MONTH = "playclock.card.screen.view_month";
  /**
   * CARD_MONTH_THIS is the only constant whose value does not follow its name: the value ends in
   * this_month, not this.
   */
  public static final String CARD_MONTH_THIS = "playclock.card.month.this_month";
  public static final String CARD_MONTH_PERIOD = "playclock.card.month.period";
  public static final String CARD_WEEK_TITLE = "playclock.card.week.title";
  public static final String CARD_WEEK_THIS_WEEK = "playclock.card.week.this_week";
  public static final String CARD_WEEK_TOP = "playclock.card.week.top";
  public static final String CARD_WEEK_STREAK = "playclock.card.week.streak";
  public static final String CARD_WEEK_ACTIVE = "playclock.card.week.active";
  public static final String CARD_WEEK_NEW = "playclock.card.week.new";

  /**
   * The editor group segment is hud_editor, so the underscore belongs to the group name and is not
   * a separator.
   */
  public static final String HUD_EDITOR_TITLE = "playclock.hud_editor.title";
  public static final String HUD_EDITOR_HINT = "playclock.hud_editor.hint";
  public static final String HUD_EDITOR_RESET = "playclock.hud_editor.reset";

  /**
   * A title and a message key are paired for each of two notices, weekly and streak.
   */
  public static final String NOTICE_WEEKLY_TITLE = "playclock.notice.weekly.title";
  public static final String NOTICE_WEEKLY_MESSAGE = "playclock.notice.weekly.message";
  public static final String NOTICE_STREAK_TITLE = "playclock.notice.streak.title";
  public static final String NOTICE_STREAK_MESSAGE = "playclock.notice.streak.message";

  /**
   * Binding values start with key.playclock., and the category key reverses the order as
   * key.categories.playclock.
   */
  public static final String KEY_TOGGLE_HUD = "key.playclock.toggle_hud";
  public static final String KEY_TOGGLE_BADGES = "key.playclock.toggle_badges";
  public static final String KEY_OPEN_SUMMARY = "key.playclock.open_summary";
  public static final String KEY_OPEN_HUD_EDITOR = "key.playclock.open_hud_editor";
  public static final String KEY_CATEGORY = "key.categories.playclock";

  /**
   * Messages come as on/off pairs for the HUD and for badges.
   */
  public static final String MESSAGE_HUD_ON = "playclock.message.hud_on";
  public static final String MESSAGE_HUD_OFF = "playclock.message.hud_off";
  public static final String MESSAGE_BADGES_ON = "playclock.message.badges_on";
  public static final String MESSAGE_BADGES_OFF = "playclock.message.badges_off";

  private PlayClockTranslationKeys() {
  }
}
