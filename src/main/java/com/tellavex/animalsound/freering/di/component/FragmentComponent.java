/*
 * Declares injection entry points for the detail fragment and the animal sound list fragment.
 */
package com.tellavex.animalsound.freering.di.component;

import com.tellavex.animalsound.freering.ui.detail.DetailFragment;
import com.tellavex.animalsound.freering.ui.main.homecontent.ListAnimalSoundFragment;

public interface FragmentComponent {
  void injectDetail(DetailFragment detailFragment);

  void injectListAnimalSound(ListAnimalSoundFragment listAnimalSoundFragment);
}
