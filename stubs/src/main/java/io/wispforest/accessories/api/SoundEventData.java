// Stand-in for Accessories' SoundEventData.
package io.wispforest.accessories.api;

import net.minecraft.core.*;
import net.minecraft.sounds.*;

public record SoundEventData(Holder<SoundEvent> event, float volume, float pitch) {
}
