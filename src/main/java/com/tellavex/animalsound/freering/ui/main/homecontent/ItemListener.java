/*
 * Callbacks a ringtone list row uses to open an item's detail or toggle its favorite with the
 * row's binding.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;

public interface ItemListener {

    void openDetail(AnimalRingInfo ringInfo);

    void toggleFavorite(AnimalRingInfo ringInfo, AnimalSoundRowBinding binding);
}
