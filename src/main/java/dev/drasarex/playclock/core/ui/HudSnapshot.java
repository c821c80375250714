/*
 * Groups a variant name, a title and an ordered list of HudMetric rows.
 */
package dev.drasarex.playclock.core.ui;

import java.util.List;

public record HudSnapshot(String variant, String title, List<HudMetric> metrics) {
}
