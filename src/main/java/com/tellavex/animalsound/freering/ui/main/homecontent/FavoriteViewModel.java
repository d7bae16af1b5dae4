/*
 * Toggles a ringtone's favorite state optimistically. The item's flag is flipped at once, the item
 * is saved through the data source on the IO scheduler, and the outcome is handled on the main
 * thread. A positive save result pushes the change into AnimalCache, swaps the row's heart icon
 * and shows a toast, while any other result or an error puts the flag back. The subscription is
 * added to the base class's disposables.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import android.content.Context;
import android.widget.Toast;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.base.BaseViewModel;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

public class FavoriteViewModel extends BaseViewModel<Object> {

    public FavoriteViewModel(RingtoneDataSource dataSource,
                             SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    /**
     * The flag is flipped before the save, and is restored if the save fails or stores nothing.
     */
    public void toggleFavorite(Context context, AnimalRingInfo item, AnimalSoundRowBinding binding) {
        boolean willFavorite = !item.getFavorite();

        item.setFavorite(willFavorite);
        getDisposables()
                .add(getRingtoneDataSource().saveAnimal(item).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().mainThread()).subscribe(result -> {
                            // A count of 0 or less is treated as nothing stored.
                            if (result > 0L) {
                                AnimalCache.getInstance().updateFavorite(item);

                                binding.imageCover.setImageResource(item.getFavorite() ? R.drawable.ic_favorited : R.drawable.ic_favorite);
                                Toast.makeText(context, item.getFavorite() ? R.string.add_favorite_succsess : R.string.remove_favorite_succsess, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                item.setFavorite(!willFavorite);
                            }
                        }, error -> {
                            // On error the cache is also given the restored item, which the
                            // zero-result branch does not do.
                            item.setFavorite(!willFavorite);
                            AnimalCache.getInstance().updateFavorite(item);
                        }
                ));
    }

}
