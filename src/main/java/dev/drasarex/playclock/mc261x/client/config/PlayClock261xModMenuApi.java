package dev.drasarex.playclock.mc261x.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Registers the Mod Menu config screen for PlayClock. */
public final class PlayClock261xModMenuApi implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		// Constructor reference needs a constructor taking the parent Screen Mod Menu passes.
		return PlayClock261xConfigScreen::new;
	}
}
