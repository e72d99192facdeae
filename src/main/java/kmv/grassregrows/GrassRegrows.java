/*
 * Common entry point: on initialization it sets up ForageAnimations, then logs a startup line
 * through LOGGER, which is named after MOD_ID.
 */
package kmv.grassregrows;

import kmv.grassregrows.network.ForageAnimations;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GrassRegrows implements ModInitializer {
	public static final String MOD_ID = "grass-regrows";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ForageAnimations.initialize();
		LOGGER.info("The meadow is growing again (Grass Regrows initialized)!");
	}
}
