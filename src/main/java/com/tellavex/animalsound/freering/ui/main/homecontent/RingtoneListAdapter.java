/*
 * Feeds a RecyclerView with a mixed list: ring rows with native ad slots woven in, then, once
 * featured apps are loaded, a separator and app rows. The constructor inserts placeholder entries,
 * marked only by their name, into the ring list, and getItemViewType later maps each position to a
 * ring, ad, favorite-placeholder, separator or app type from those names and from the ring and app
 * counts. Ring rows act as player views: they redraw from PlaybackController state on bind and
 * through its callbacks, and most callbacks do nothing unless the row's ring is the current one.
 * EventBus delivers favorite changes, finished playback, hide-ads and interstitial events from
 * registration in the constructor until unregisterEvents is called.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ads.AdHelper;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.base.BaseViewHolder;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBinding;
import com.tellavex.animalsound.freering.binding.AppRowBinding;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.info.EnabledHolder;
import com.tellavex.animalsound.freering.info.FlagHolder;
import com.tellavex.animalsound.freering.info.RingInfoCarrier;
import com.tellavex.animalsound.freering.info.RingInfoHolder;
import com.tellavex.animalsound.freering.player.PlayerView;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.main.apps.AppItemViewModel;
import com.tellavex.animalsound.freering.util.AnimationHelper;
import com.tellavex.animalsound.freering.util.Logger;
import com.tellavex.animalsound.freering.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RingtoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and dispatched on in onCreateViewHolder; any
     * value not matched there falls back to a separator row.
     */
    private static final int TYPE_ROW = 0;
    private static final int TYPE_APP = 1;
    private static final int TYPE_SEPARATOR = 2;
    private static final int TYPE_NATIVE_AD = 3;
    private static final int TYPE_TAB_FAVORITE = 4;

    /**
     * listType value for the favorites tab; it enables the single placeholder row for an empty
     * list and changes how getItemCount counts.
     */
    private static final int TAB_FAVORITE = -1;

    /**
     * Name given to placeholder entries in ringInfos that mark native ad slots; getItemViewType
     * and the event handlers recognize slots by this name alone.
     */
    private static final String NATIVE_AD_IDENTITY = "NativeAd";
    private Context context;
    private List<AnimalRingInfo> ringInfos;
    private List<AppResponse.App> apps;
    private int listType;
    private ItemListener listener;
    private RecyclerView recyclerView;
    /**
     * Adapter position of the row last started or toggled through playOrPause; -1 until the first
     * such row.
     */
    private int playingPosition = -1;
    private int appCount = 0;
    /**
     * Size of ringInfos after ad slots or the favorite placeholder were inserted, which is the
     * number of positions before the separator.
     */
    private int ringCount;
    /**
     * Rows between ad slots; the default 6 is replaced in the constructor by the stored
     * native_ad_count preference.
     */
    private int adInterval = 6;
    /**
     * Number of ad slot binds that started a request or reused an ad; it drives the reload
     * schedule in loadNativeAd.
     */
    private int adLoadCount = 0;
    /**
     * The last hide-ads event's flag, so ad slots bound while ads are hidden stay hidden.
     */
    private boolean adsHidden;

    /**
     * Pixel heights applied to each new ring card and favorite icon in onCreateViewHolder; both
     * stay 0 until setRowHeights is called.
     */
    private int rowHeight;
    private int favoriteIconHeight;

    public RingtoneListAdapter(Context context, ItemListener listener,
                               List<AnimalRingInfo> ringInfos, int listType,
                               RecyclerView recyclerView) {
        this.context = context;
        this.listener = listener;
        this.ringInfos = ringInfos;
        this.listType = listType;
        this.recyclerView = recyclerView;

        // The interval has to be read before insertNativeAdSlots uses it; a stored value of 0
        // would make that method's modulo throw ArithmeticException.
        this.adInterval = PrefsStore.getInstance().getInt("native_ad_count", adInterval);
        insertNativeAdSlots();

        // Computed after the insertion, so the count includes ad slots and the favorite
        // placeholder; an empty favorite tab therefore counts 1.
        this.ringCount = this.ringInfos == null || this.ringInfos.size() == 0 ? 0 : this.ringInfos.size();
        // Registration makes the @Subscribe methods below receive events until unregisterEvents is
        // called.
        EventBus.getDefault().register(this);
    }

    private AnimalRingInfo getRingInfo(int position) {
        return ringInfos.get(position);
    }

    /**
     * The most recently loaded native ad; slots that do not start a new request reuse it, and
     * populateNativeAd destroys it when the next one arrives.
     */
    private NativeAd nativeAd;

    /**
     * Called by the loader callback with a newly loaded ad: the previous ad is destroyed first,
     * then the new one is inflated into the slot with one of two layouts picked by an AdHelper
     * check on the ad.
     */
    private void populateNativeAd(final AdViewHolder viewHolder, NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        @SuppressLint("InflateParams") FrameLayout frameLayout = viewHolder.adContainer;

        final NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(AdHelper.isFacebookMediated(this.nativeAd) ?
                R.layout.native_ad_fan_unified : R.layout.native_ad_unified, null);
        AdHelper.attachNativeAd(this.nativeAd, adView, frameLayout);

    }

    private void loadNativeAd(final AdViewHolder viewHolder) {
        // Without a context neither inflation nor a request is possible, so the slot keeps
        // whatever visibility it already has.
        if (context == null) return;
        // A fresh ad is requested for the first slot and every fourth one up to 40; other slots reuse the last ad
        if (adLoadCount == 0 ||
                (adLoadCount > 0 && adLoadCount % 4 == 0 && adLoadCount < 41)) {
            // The count advances before the ad arrives, so slots bound while this request is
            // pending already take the reuse branch.
            adLoadCount++;
            String ad_id = context.getString(R.string.admod_ad_native_id);
            AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);
            // The lambda's nativeAd parameter is the new ad, handed to populateNativeAd together
            // with the slot that asked for it.
            builder.forNativeAd(nativeAd -> populateNativeAd(viewHolder, nativeAd));

            builder.withNativeAdOptions(AdHelper.buildNativeAdOptions());
            AdLoader adLoader = builder
                    .withAdListener(new AdListener() {
                        // The counter lives in this listener instance, and the loader rebuilt from
                        // the same builder on failure carries the same listener, so one load plus
                        // at most two retries run before the third failure falls through to
                        // AdHelper.refreshAds.
                        int retryCount = 0;

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e1_native_fail_to_show");
                            AnalyticsTracker.getInstance().logAdShown("native", "Fail");
                            // A failed slot collapses with GONE and takes no space, unlike the
                            // INVISIBLE state used while loading or while ads are hidden.
                            viewHolder.adContainer.setVisibility(View.GONE);
                            if (retryCount < 2) {
                                retryCount++;
                                builder.build().loadAd(AdHelper.buildAdRequest());
                            } else {
                                AdHelper.refreshAds();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e1_native_showed");
                            AnalyticsTracker.getInstance().logAdShown("native", "Success");
                            // The slot is shown only when no hide-ads event is in effect;
                            // INVISIBLE keeps its layout space reserved.
                            viewHolder.adContainer.setVisibility(adsHidden ? View.INVISIBLE : View.VISIBLE);
                            AdHelper.refreshAds();
                        }

                    }).build();

            Bundle extras = new Bundle();
            if (!PrefsStore.getInstance().isFullDataEnabled()) {
                extras.putString("max_ad_content_rating", "PG");
            }
            adLoader.loadAd(AdHelper.buildAdRequest());
        } else if (nativeAd != null) {
            @SuppressLint("InflateParams") final NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(AdHelper.isFacebookMediated(nativeAd) ?
                    R.layout.native_ad_fan_unified : R.layout.native_ad_unified, null);
            AdHelper.attachNativeAd(nativeAd, adView, viewHolder.adContainer);
            adLoadCount++;
            viewHolder.adContainer.setVisibility(adsHidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void insertNativeAdSlots() {
        if (ringInfos == null || ringInfos.size() == 0) {
            // An empty favorite tab shows a single placeholder row
            if (listType == TAB_FAVORITE) {
                AnimalRingInfo ringInfo = new AnimalRingInfo();
                ringInfo.setName("Favorite");
                // A new list replaces the missing or empty one; in the non-empty case below,
                // entries are added to the caller's own list in place.
                ringInfos = new ArrayList<>();
                ringInfos.add(ringInfo);
            }

            return;
        }
        // Insert a native ad placeholder after every adInterval rows
        ListIterator<AnimalRingInfo> iterator = ringInfos.listIterator();
        int index = 0;
        while (iterator.hasNext()) {
            iterator.next();
            // index counts only original rows, because an entry added through the iterator is not
            // returned by next(); with the default 6, slots follow the rows at indices 1, 7,
            // 13..., so 10 rows become 12 entries: r0, r1, ad, r2 to r7, ad, r8, r9.
            if ((index + adInterval - 1) % adInterval == 0) {
                AnimalRingInfo ringInfo = new AnimalRingInfo();
                ringInfo.setName(NATIVE_AD_IDENTITY);
                iterator.add(ringInfo);
            }
            index++;
        }
    }

    /**
     * Has to be called before rows are created, because onCreateViewHolder reads these values for
     * each new holder.
     */
    public void setRowHeights(int rowHeight, int favoriteIconHeight) {
        this.rowHeight = rowHeight;
        this.favoriteIconHeight = favoriteIconHeight;
    }

    /**
     * Binds one ring row and serves as the PlaybackController's player view while its ring is
     * current; most callbacks return early when it is not, so calls meant for another ring leave
     * this row untouched.
     */
    class RingViewHolder extends BaseViewHolder implements HomeContentView, PlayerView {

        private int position;
        private AnimalSoundRowBinding binding;
        private AnimalRingInfo ringInfo;

        public RingViewHolder(@NonNull AnimalSoundRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private boolean isCurrentPlayer() {
            return PlaybackController.getInstance().isCurrent(ringInfo, listType);
        }

        @Override
        public void onRingtoneChanged(Ringtone ringtone) {
            if (!isCurrentPlayer()) return;
            binding.txtTitle.setText(ringtone.getName());
            binding.loadingProgress.setVisibility(View.VISIBLE);
        }


        @Override
        public void onProgress(int progress) {
            if (!isCurrentPlayer()) return;
            // Progress 4 shows the next_3 icon, 3 next_2, 2 next_1 and 1 the play icon; any other
            // value leaves the icon as it is.
            if (progress == 4) {
                binding.imageFavorite.setImageResource(R.drawable.ic_count_next_3);
            } else if (progress == 3) {
                binding.imageFavorite.setImageResource(R.drawable.ic_count_next_2);
            } else if (progress == 2) {
                binding.imageFavorite.setImageResource(R.drawable.ic_count_next_1);
            } else if (progress == 1) {
                binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
            }
        }

        public void bind(int position) {
            // Stores the ring so that isCurrentPlayer and the player callbacks refer to this row's
            // latest binding.
            ringInfo = ringInfos.get(position);
            RingItemViewModel ringItemViewModel = new RingItemViewModel(ringInfo, this);
            binding.setViewModel(ringItemViewModel);
            binding.executePendingBindings();

            this.position = position;
            // The download button and time bar appear only for the current ring, and the dots only
            // when that ring has more than one ring entry.
            boolean isCurrentPlayer = isCurrentPlayer();
            binding.imageDownload.setVisibility(isCurrentPlayer ? View.VISIBLE : View.GONE);
            binding.timeProgress.setVisibility(isCurrentPlayer ? View.VISIBLE : View.GONE);
            boolean isMultiRings = isCurrentPlayer && (ringInfo.getRings().size() > 1);
            binding.dotsIndicator.setVisibility(isMultiRings ? View.VISIBLE : View.GONE);

            binding.imageCover.setVisibility(ringInfo.getFavorite() ? View.VISIBLE : View.GONE);
            binding.imageCover.setImageResource(ringInfo.getFavorite() ? R.drawable.ic_favorited : R.drawable.ic_favorite);
            binding.dotsIndicator.setDotCount(ringInfo.getRings() != null ? ringInfo.getRings().size() : 0);

            // Registers this holder with the controller, so a ring started without a view, as in
            // onFinishPlayAnimalEvent, gets one when its row is rebound.
            if (isCurrentPlayer) {
                PlaybackController.getInstance().setPlayerView(this);
                PlaybackController.PlayerState playerState = PlaybackController.getInstance().getState();

                // Redraws the controls from the controller state, since the holder may be new or
                // recycled: PLAY shows pause and runs the equalizer, the counting states show
                // their number, and any other state shows the play icon.
                binding.loadingProgress.setVisibility(playerState == PlaybackController.PlayerState.PREPARE ? View.VISIBLE : View.GONE);
                switch (playerState) {
                    case PLAY:
                        binding.imageFavorite.setImageResource(R.drawable.ic_pause);
                        break;
                    case COUNTING1:
                        binding.imageFavorite.setImageResource(R.drawable.ic_count_next_1);
                        break;
                    case COUNTING2:
                        binding.imageFavorite.setImageResource(R.drawable.ic_count_next_2);
                        break;
                    case COUNTING3:
                        binding.imageFavorite.setImageResource(R.drawable.ic_count_next_3);
                        break;
                    default:
                        binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
                }
                if (playerState == PlaybackController.PlayerState.PLAY) {
                    binding.equalizerView.startEqualizer();
                } else {
                    binding.equalizerView.stopEqualizer();
                }

                binding.imageDownload.setImageResource(ringInfo.isSettingShowing() ? R.drawable.ic_hide_layout_set_ringtone : R.drawable.ic_show_layout_set_ringtone);

                Ringtone ringtone = PlaybackController.getInstance().getCurrentRingtone();
                // The title follows the ringtone currently playing and falls back to the row's
                // name when the controller has none.
                binding.txtTitle.setText(ringtone == null ? ringInfo.getName() : ringtone.getName());
                binding.dotsIndicator.setDotSelection(PlaybackController.getInstance().getRingIndex());
            } else {
                // Rows that are not current are reset completely, because a recycled holder may
                // still show another ring's playing state.
                binding.loadingProgress.setVisibility(View.GONE);
                binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
                binding.equalizerView.stopEqualizer();
                binding.imageDownload.setImageResource(R.drawable.ic_show_layout_set_ringtone);
                binding.txtTitle.setText(ringInfo.getName());
            }
        }

        @Override
        public void onPlaybackStart() {
            if (!isCurrentPlayer()) return;
            binding.equalizerView.stopEqualizer();
            binding.timeProgress.setProgress(0);
            binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
        }

        @Override
        public void openDetail(AnimalRingInfo ringInfo) {
            // Opening the detail screen also clears the controller's playing flag if it was set.
            listener.openDetail(ringInfo);
            if (PlaybackController.getInstance().isPlaying()) {
                PlaybackController.getInstance().setPlaying(false);
            }
        }

        @Override
        public void onPlaybackPause() {
            if (!isCurrentPlayer()) return;
            binding.timeProgress.setVisibility(View.GONE);
            binding.dotsIndicator.setVisibility(View.GONE);
            binding.imageCover.setVisibility(View.GONE);
            binding.equalizerView.pauseEqualizer();
        }

        @Override
        public void onPlaybackResume() {
            if (!isCurrentPlayer()) return;
            if (PlaybackController.getInstance().isPlaying()) {
                binding.imageFavorite.setImageResource(R.drawable.ic_pause);
                binding.equalizerView.startEqualizer();
            }
        }

        @Override
        public void toggleFavorite(AnimalRingInfo info, AnimalSoundRowBinding mBinding) {
            // The parameters are ignored; the listener always receives this holder's own ringInfo
            // and binding.
            listener.toggleFavorite(ringInfo, binding);
        }

        @Override
        public void onPlaybackStop() {
            // Unlike the other callbacks there is no current-player check, so any holder receiving
            // it resets to the idle look, with the cover shown only for favorites.
            binding.equalizerView.stopEqualizer();
            binding.timeProgress.setProgress(0);
            binding.timeProgress.setVisibility(View.GONE);
            binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
            binding.dotsIndicator.setVisibility(View.GONE);
            binding.imageDownload.setVisibility(View.GONE);
            binding.imageCover.setVisibility(ringInfo.getFavorite() ? View.VISIBLE : View.GONE);
            binding.txtTitle.setText(ringInfo.getName());
        }

        @Override
        public void playOrPause() {
            // Three cases: a stopped current ring only resets its icon; a current ring toggles,
            // needing network only to resume; another ring starts playing and the previously
            // playing row is redrawn.
            if (isCurrentPlayer()) {
                if (PlaybackController.getInstance().isStopped()) {
                    binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
                    return;
                } else {
                    if (!PlaybackController.getInstance().isPlaying()) {
                        if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
                            PlaybackController.getInstance().togglePlay();
                        } else {
                            Toast.makeText(binding.getRoot().getContext(), R.string.msg_toast_connect_network, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        PlaybackController.getInstance().togglePlay();
                    }
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(binding.getRoot().getContext())) {
                    PlaybackController.getInstance().play(ringInfo, listType, this);
                    // Rebinding the old position lets that row see it is no longer current and
                    // reset its controls.
                    notifyItemChanged(playingPosition);
                } else {
                    Toast.makeText(binding.getRoot().getContext(), R.string.msg_toast_connect_network, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when playback was toggled or started; the stopped and offline cases
            // return before it.
            playingPosition = position;
        }

        @Override
        public void onComplete() {
            if (!isCurrentPlayer()) return;
            binding.imageFavorite.setImageResource(R.drawable.ic_play_ringtone);
            binding.equalizerView.pauseEqualizer();
        }

        @Override
        public void onReady() {
            if (!isCurrentPlayer()) return;
            binding.loadingProgress.setVisibility(View.GONE);
            binding.imageFavorite.setImageResource(R.drawable.ic_pause);
            // The download button pulses only when it first appears, not on every ready callback.
            if (binding.imageDownload.getVisibility() == View.GONE) {
                binding.imageDownload.setVisibility(View.VISIBLE);
                AnimationHelper.pulseView(binding.imageDownload);
            }
            // A failing dot selection is logged and skipped, so the rest of the ready state still
            // gets drawn.
            try {
                binding.dotsIndicator.setDotSelection(PlaybackController.getInstance().getRingIndex());
            } catch (IllegalStateException e) {
                Logger.warn(e, "Error set Dots: " + e.toString());
            }
            binding.timeProgress.setVisibility(View.VISIBLE);
            binding.equalizerView.startEqualizer();
            if (ringInfo.getRings().size() > 1) {
                binding.dotsIndicator.setVisibility(View.VISIBLE);
            }
            binding.imageCover.setImageResource(ringInfo.getFavorite() ? R.drawable.ic_favorited : R.drawable.ic_favorite);
            binding.imageCover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSeek(int progress) {
            if (!isCurrentPlayer()) return;
            binding.timeProgress.setProgress(progress);
        }
    }

    class AppViewHolder extends BaseViewHolder {
        private AppRowBinding binding;

        public AppViewHolder(@NonNull AppRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindApp(int position) {
            // Apps are listed after the ring rows and the separator
            int appPosition = position - ringCount - 1;
            // With ringCount 12, position 12 is the separator and position 13 is the first app,
            // index 0.
            AppResponse.App app = apps.get(appPosition);
            AppItemViewModel appItemViewModel = new AppItemViewModel(binding.getRoot().getContext(), app);
            binding.setViewModel(appItemViewModel);
            binding.executePendingBindings();
        }
    }

    /**
     * Holds the frame into which native ads are attached; it starts INVISIBLE so an empty slot
     * keeps its layout space until an ad arrives.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.ad_placeholder);
            adContainer.setVisibility(View.INVISIBLE);
        }

        public FrameLayout adContainer;
    }

    private class SeparatorViewHolder extends RecyclerView.ViewHolder {
        private SeparatorViewHolder(View itemView) {
            super(itemView);

            TextView title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Has to be called when the adapter is dropped; until then EventBus keeps a reference to it
     * and keeps delivering events.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getItemCount() {
        // The favorite placeholder yields only ringCount positions, which is 1. Otherwise loaded
        // apps add a separator plus the apps: 12 ring entries and 3 apps give 16 positions, 0 to
        // 11 rings and ads, 12 the separator, 13 to 15 apps.
        int result = 0;
        if (ringInfos != null && ringInfos.size() != 0) {
            AnimalRingInfo ringInfo = ringInfos.get(0);
            if (listType == TAB_FAVORITE && "Favorite".equals(ringInfo.getName())) {
                result = ringCount;
            } else {
                result = appCount == 0 ? ringCount : ringCount + appCount + 1;
            }
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < ringCount) {
            AnimalRingInfo ringInfo = ringInfos.get(position);
            // The favorite placeholder is recognized by its name at position 0 alone, whatever the
            // listType.
            if (position == 0 && ringInfo.getName().equals("Favorite")) {
                return TYPE_TAB_FAVORITE;
            }
            if (ringInfo.getName().equals(NATIVE_AD_IDENTITY)) {
                return TYPE_NATIVE_AD;
            }
            return TYPE_ROW;
        }

        // Position ringCount is the separator; positions past the apps also map to it, though
        // getItemCount never reaches them.
        if (position == ringCount) return TYPE_SEPARATOR;

        if (position < ringCount + appCount + 1) {
            return TYPE_APP;
        } else {
            return TYPE_SEPARATOR;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ring, app and ad holders are bound; the favorite placeholder and the separator show
        // their inflated layout unchanged.
        if (holder instanceof RingViewHolder) {
            RingViewHolder ringViewHolder = (RingViewHolder) holder;
            ringViewHolder.bind(position);
        } else if (holder instanceof AppViewHolder) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            appViewHolder.bindApp(position);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Every bind of an ad slot runs through the load schedule, so scrolling a slot back
            // into view counts as another load.
            loadNativeAd(adViewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ring cards get a fixed height from rowHeight through RelativeLayout params; the favorite
        // placeholder's icon height comes from favoriteIconHeight below.
        if (viewType == TYPE_ROW) {
            AnimalSoundRowBinding binding = AnimalSoundRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = rowHeight;
            binding.cardView.setLayoutParams(params);
            return new RingViewHolder(binding);
        } else if (viewType == TYPE_APP) {
            AppRowBinding binding = AppRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AppViewHolder(binding);
        } else if (viewType == TYPE_NATIVE_AD) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_row_item, parent, false);
            return new AdViewHolder(layoutView);
        } else if (viewType == TYPE_TAB_FAVORITE) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.animal_sound_row_tab_favorite, parent, false);
            ImageView imageFavorite = layoutView.findViewById(R.id.imv_favorite);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageFavorite.getLayoutParams();
            layoutParams.height = favoriteIconHeight;
            imageFavorite.setLayoutParams(layoutParams);

            // An anonymous holder is enough because this row has no binding step.
            return new RecyclerView.ViewHolder(layoutView) {
            };
        } else {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.separator_row, parent, false);
            return new SeparatorViewHolder(layoutView);
        }
    }

    @Subscribe
    public void onChangeFavoriteEvent(RingInfoHolder ringInfoHolder) {
        // Redraws the first row whose id equals the event ring's id; rows with a null id are
        // skipped and nothing happens when none match. The loop index equals the adapter position
        // because ad slots are entries of the same list.
        AnimalRingInfo ringInfo = ringInfoHolder.getInfo();
        int index = -1;
        for (AnimalRingInfo mRingInfo : ringInfos) {
            index++;
            if (mRingInfo.getId() != null && mRingInfo.getId().equals(ringInfo.getId())) {
                notifyItemChanged(index);
                break;
            }
        }
    }

    @Subscribe
    public void onFinishPlayAnimalEvent(RingInfoCarrier ringInfoCarrier) {
        boolean foundPlay = false;
        int index = -1;
        AnimalRingInfo ringInfo = ringInfoCarrier.getInfo();
        for (AnimalRingInfo mRingInfo : ringInfos) {
            index++;
            if (mRingInfo.getId() != null && mRingInfo.getId().equals(ringInfo.getId())) {
                foundPlay = true;
                break;
            }
        }
        if (foundPlay) {
            // Play the next row, wrapping around and skipping an ad slot
            int nextIndex = index == ringInfos.size() - 1 ? 0 : index + 1;
            // With 12 entries, finishing index 11 wraps to 0; finishing index 1 points at the ad
            // slot at 2, so playback moves on to 3. Only one entry is ever skipped.
            if (NATIVE_AD_IDENTITY.equals(ringInfos.get(nextIndex).getName())) {
                nextIndex++;
                if (nextIndex == ringInfos.size()) nextIndex = 0;
            }
            Logger.info(">>> Play Next Favorite: " + nextIndex);
            // Playback starts without a player view; the notifyItemChanged below rebinds the row,
            // and bind then attaches that holder as the view.
            PlaybackController.getInstance().play(ringInfos.get(nextIndex), listType, null);
            notifyItemChanged(nextIndex);
        }
    }

    @Subscribe
    public void onHideAdsEvent(EnabledHolder event) {
        adsHidden = event.isEnabled();
        for (int i = 0; i < ringInfos.size(); i++) {
            AnimalRingInfo ringInfo = getRingInfo(i);
            if (ringInfo != null && NATIVE_AD_IDENTITY.equals(ringInfo.getName())) {
                // findViewHolderForAdapterPosition returns null for positions without a laid-out
                // holder, and those slots are left alone here.
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
                if (vh != null && vh instanceof RingtoneListAdapter.AdViewHolder) {
                    ((RingtoneListAdapter.AdViewHolder) vh).adContainer.setVisibility(event.isEnabled() ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
    }

    @Subscribe
    public void onShowFanInterAdsEvent(FlagHolder event) {
        // Only a true flag triggers the interstitial through AdHelper.
        if (event.isFlag()) {
            AdHelper.showInterstitial(false);
        }

    }

    public void loadApps(boolean updateNow) {
        AnimalCache cache = AnimalCache.getInstance();
        // appCount takes effect in getItemCount at once, but the RecyclerView is told only when
        // updateNow is true; otherwise a later notify call is needed before the apps and separator
        // appear.
        apps = cache.getFeaturedApps();
        appCount = apps.size();
        if (updateNow) notifyDataSetChanged();
    }
}
