// Stand-in for Entity Texture Features' ETFEntity: the entity as EMF sees it while rendering.
package traben.entity_texture_features.utils;

import java.util.UUID;

public interface ETFEntity {
	UUID etf$getUuid();
}
