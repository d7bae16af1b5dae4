/*
 * Declares the row binding for the animal_sound_row layout. It holds the row's card, cover,
 * favorite, download and settings images, dots indicator, equalizer, two progress bars and title
 * text as final public fields, plus the RingItemViewModel the row renders. Callers get an instance
 * through inflate, which inflates the layout through the data-binding library and returns the
 * concrete binding class that the library maps to that layout. That subclass implements
 * setViewModel.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ui.custom.EqualizerView;
import com.tellavex.animalsound.freering.ui.custom.dot.DotsIndicator;
import com.tellavex.animalsound.freering.ui.main.homecontent.RingItemViewModel;

public abstract class AnimalSoundRowBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageCover;

    @NonNull
    public final ImageView imageFavorite;

    @NonNull
    public final ImageView imageDownload;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final EqualizerView equalizerView;

    @NonNull
    public final ImageView imageSetting;

    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final ProgressBar timeProgress;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Kept for the concrete subclass, which supplies setViewModel; like any unassigned Java
     * reference it is null until something stores a view model.
     */
    protected RingItemViewModel viewModel;

    /**
     * The subclass passes the views in this order after it finds them in the inflated layout, and
     * each one is stored unchanged.
     */
    protected AnimalSoundRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    CardView cardView, ImageView imageCover, ImageView imageFavorite, ImageView imageDownload,
                                    DotsIndicator dotsIndicator, EqualizerView equalizerView, ImageView imageSetting ,
                                    ProgressBar loadingProgress,ProgressBar timeProgress,
                                    AppCompatTextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageCover = imageCover;
        this.imageFavorite = imageFavorite;
        this.imageDownload = imageDownload;
        this.dotsIndicator = dotsIndicator;
        this.equalizerView = equalizerView;
        this.imageSetting = imageSetting;
        this.loadingProgress = loadingProgress;
        this.timeProgress = timeProgress;
        this.txtTitle = txtTitle;
    }

    public abstract void setViewModel(@Nullable RingItemViewModel viewModel);

    @NonNull
    public static AnimalSoundRowBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, so callers that need no custom component
        // should use this overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AnimalSoundRowBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates animal_sound_row into root, attaching it only when attachToRoot
        // is true, and returns the binding that the data-binding mapper creates for that layout
        // id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.animal_sound_row, root, attachToRoot, component);
    }
}
