/*
 * Shows one animal ringtone from the set passed in the "data" argument and plays it through the
 * shared PlaybackController. From here the user can download or delete the ringtone, mark the set
 * as a favourite, or set it as an alarm, notification, phone or contact ringtone. Dialog answers
 * arrive as PositionState events on the EventBus, keyed by numeric positions, and onDialogEvent
 * routes them to a download, a permission request or trySetRingtone. The field ringtoneType
 * carries the pending action across dialogs, permission prompts and activity results: 0 to 3 pick
 * the ringtone slot, 4 marks a download and -1 clears it. The presenter reports results through
 * DetailView callbacks, and each of those callbacks pops the waiting dialog if it is the current
 * destination.
 */
package com.tellavex.animalsound.freering.ui.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ads.AdHelper;
import com.tellavex.animalsound.freering.ads.InterstitialAdManager;
import com.tellavex.animalsound.freering.ads.RewardedAdCallback;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.binding.DetailBaseBinding;
import com.tellavex.animalsound.freering.base.BaseFragment;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.others.RingSetType;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;
import com.tellavex.animalsound.freering.data.model.others.SetRingtoneResult;
import com.tellavex.animalsound.freering.di.component.FragmentComponent;
import com.tellavex.animalsound.freering.info.CloseFakeScreenEvent;
import com.tellavex.animalsound.freering.info.FlagHolder;
import com.tellavex.animalsound.freering.info.InterAdsCloseEvent;
import com.tellavex.animalsound.freering.info.NavigationBackEvent;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.info.ShowRateEvent;
import com.tellavex.animalsound.freering.info.TextHolder;
import com.tellavex.animalsound.freering.player.PlayerView;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.fakescreen.FakeScreenActivity;
import com.tellavex.animalsound.freering.ui.main.MainActivity;
import com.tellavex.animalsound.freering.util.AppUtils;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.Unit;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

public class DetailFragment extends BaseFragment<DetailBaseBinding, DetailPresenter> implements DetailView, PlayerView, RewardedAdCallback {
    private static final String TAG = DetailFragment.class.toString();
    /**
     * Assigned in onCreateView from the base class binding, after super has inflated the layout.
     * The view callbacks below dereference it without a null check.
     */
    DetailBaseBinding binding;
    private Ringtone ringtone;
    private AnimalRingInfo animalRingInfo;
    /**
     * Set by onSetRingtoneSuccess. Dialog position 1002 passes it to FakeScreenActivity, and
     * position 1003 requires it. Every showSetRingtoneDialog call and request code 333 clear it.
     */
    private Uri savedUri;
    /**
     * Holds the contact chosen in the picker (request code 103). While it is null and ringtoneType
     * is 3, trySetRingtone opens the picker instead of setting the ringtone.
     */
    private Uri contactUri;
    /**
     * Holds the pending action: 0 to 3 from setRingType, 4 set by startDownload, and -1 set by
     * resetRingtoneType. Dialog positions 1000 and 1001 treat a negative value as nothing pending.
     */
    private int ringtoneType;
    /**
     * Read from the "index" argument and reset to 0 in onCreate when it is not below the ring
     * count. setupViews uses it to start playback.
     */
    private int ringtoneIndex;
    /**
     * Used only for popBackRunnable, so that removeCallbacks in onDestroy and
     * onNavigationBackEvent can cancel a pending delayed pop.
     */
    private Handler handler = new Handler();
    /**
     * Set by onRewardEarned and consumed by onResume.
     */
    private boolean pendingDownload = false;
    /**
     * Set to true when the rewarded ad closes and to false when one loads. While it is true,
     * canDownloadFree allows the download whatever the prefs say.
     */
    private boolean rewardedAdLoaded = false;
    /**
     * Milliseconds from System.currentTimeMillis. onDownloadSuccess subtracts it to log the
     * waiting time.
     */
    private long downloadStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the argument check, so the fragment is subscribed even on
        // the path that pops back immediately. onDestroy balances it.
        EventBus.getDefault().register(this);
        // Attaches this fragment to the presenter so the presenter's callbacks reach the
        // DetailView methods below.
        viewModel.setView(this);
        if (getArguments() != null && getArguments().containsKey("data")) {
            animalRingInfo = (AnimalRingInfo) getArguments().getSerializable("data");
            ringtoneIndex = getArguments().getInt("index");
            viewModel.initRingInfo(animalRingInfo);
            // Clamps an out-of-range index. For example, index 5 with 3 rings becomes 0, so the
            // get on the next line returns the first ring.
            if (ringtoneIndex >= animalRingInfo.getRings().size()) {
                ringtoneIndex = 0;
            }
            ringtone = animalRingInfo.getRings().get(ringtoneIndex);
            // The toolbar is updated only when the host is MainActivity; any other host is left
            // untouched.
            if (getParentActivity() instanceof MainActivity) {
                ((MainActivity) getParentActivity()).updateDetailToolbar(false, animalRingInfo);
            }
        } else {
            // Without a "data" argument nothing is initialised, and popBackStack() is called on the nav
            // controller instead.
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception e) {
                Logger.warn(e, ">>>> DetailFragment pop back stack error");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Cached after super.onCreateView so the rest of the fragment can use the field rather
        // than calling getBinding again.
        binding = getBinding();
        return rootView;
    }


    /**
     * The extras are written to "list_ringtones_download" before super.N0, so downloads recorded
     * in this screen persist. onDownloadSuccess and deleteLocalFile change those extras.
     */
    @Override
    public void onDestroy() {
        // Gson serialises the whole extras map, which maps ringtone ids to absolute file paths,
        // into one JSON string.
        String jsonData = new com.google.gson.Gson().toJson(AnimalCache.getInstance().getExtras());
        PrefsStore.getInstance().put("list_ringtones_download", jsonData);
        super.onDestroy();
        // onFavoriteChanged changes the favourite flag only in memory; this call hands
        // animalRingInfo to the presenter once, as the fragment is destroyed.
        if (viewModel != null) {
            viewModel.addFavorite(animalRingInfo);
        }
        EventBus.getDefault().unregister(this);
        // setupViews and onRingtoneSelected gave this fragment to the shared controller as its
        // listener, so playback is stopped when the screen goes away.
        if (PlaybackController.getInstance().isPlaying()) {
            PlaybackController.getInstance().stop();
        }
        // Removing popBackRunnable keeps a delayed callback from onInterAdsCloseEvent from running
        // after onDestroy.
        handler.removeCallbacks(popBackRunnable);
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public void onPlaybackStop() {
        // Stopping clears both the equalizer and the time bar. Pausing, by contrast, only hides
        // the bar.
        binding.playAnimationView.stopEqualizer();
        binding.progressBarTime.setProgress(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // App-open is disabled on every result, whether the permission was granted or denied,
        // before anything else runs.
        MainApp.getInstance().setAppOpenEnabled(false);
        // Only the first entry of grantResults is checked. An empty array fails the length test
        // and so goes on as if the permission was granted.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Permission rejected
            resetRingtoneType();
            Toast.makeText(getContext(), R.string.permission_denied,
                    Toast.LENGTH_LONG).show();
            return;
        }
        // 111 is the storage request made by startDownload and trySetRingtone, and 102 is the
        // contacts request made by trySetRingtone. Any other code is ignored.
        if (requestCode == 102
                || requestCode == 111) {
            // Type 4 is a download that waited for the storage permission, so it starts now.
            if (ringtoneType == 4) {
                startDownload();
                return;
            }
            // A set-ringtone action also needs the write-settings permission.
            // requestWriteSettingPermission opens the system screen, and onActivityResult handles
            // it as code 222 before calling trySetRingtone.
            if (!AppUtils.canWriteSettings(getContext())) {
                requestWriteSettingPermission();
            } else {
                trySetRingtone();
            }
        }
    }

    @Override
    public void injectDependencies(FragmentComponent fragmentComponent) {
        fragmentComponent.injectDetail(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before startDownload, so a second onResume call does not download again.
        if (pendingDownload) {
            pendingDownload = false;
            startDownload();
        }
    }

    /**
     * Posted with a delay by onInterAdsCloseEvent and removed in onDestroy and onNavigationBackEvent.
     * Exceptions from navigation are only logged.
     */
    private final Runnable popBackRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                NavHostFragment.findNavController(DetailFragment.this).popBackStack();
            } catch (Exception e) {
                Logger.warn(e, ">>>> Error exit Inter");
            }
        }
    };

    /**
     * Returns true if any one of three conditions holds: the rewarded-ad flag is set, the reward
     * is not marked complete in prefs, or this ringtone's id is in "list_id_ringtone". For
     * example, with the reward complete, the flag false and the id missing from the set, the
     * result is false, so requestDownload opens the watch-ads dialog.
     */
    public boolean canDownloadFree(Ringtone ringtone) {
        Set<String> downList = PrefsStore.getInstance().getStringSet("list_id_ringtone");
        boolean isWatched = PrefsStore.getInstance().isRewardComplete();
        return rewardedAdLoaded || !isWatched || downList.contains(ringtone.getId().toString());
    }


    @Override
    public void requestDownload() {
        // Returns early with no view or no current ringtone, before any analytics is logged.
        if (getView() == null || ringtone == null) return;
        // The start time is taken only here. Downloads started from onResume or from dialog positions
        // 1006 and 1008 are timed from the last call to this method.
        downloadStartTime = System.currentTimeMillis();
        // The "from" argument is concatenated into the event name, so a missing value yields the
        // text "null" in the event.
        String from = getArguments().getString("from");
        // Each event is logged twice: through the support tracker by name, and through the other
        // tracker, which also counts downloads per ringtone.
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_download_from_" + from);
        AnalyticsTracker.getInstance().logDownloadCount(ringtone, from);
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_download_all");
        AnalyticsTracker.getInstance().logDownloadCount(ringtone, "all");
        // Playback stops before either the download or the ads dialog begins.
        if (PlaybackController.getInstance().isPlaying()) {
            PlaybackController.getInstance().stop();
        }
        if (canDownloadFree(ringtone)) {
            startDownload();
        } else {
            try {
                // Navigation failures here are only logged, and the download is not started.
                Navigation.findNavController(getView()).navigate(R.id.watch_ads_dialog);
            } catch (Exception e) {
                Logger.warn(e, ">>>> DetailFragment onNavigationBackEvent error");
            }
        }
    }

    /**
     * ringtoneType 4 marks a download, as opposed to 0..3 for setting a ringtone.
     * onRequestPermissionsResult checks for it, so a storage grant for a download starts the
     * download and never calls trySetRingtone.
     */
    private void startDownload() {
        ringtoneType = 4;
        // The storage permission is asked first, with code 111; the download starts once it is held.
        if (!AppUtils.hasStoragePermission(getContext())) {
            requestPermissions(AppUtils.STORAGE_PERMISSIONS,
                    111);
            return;
        }
        // The waiting dialog opens before the presenter starts the download. onDownloadSuccess or
        // onDownloadFailed closes it when it is the current destination.
        showWaitingDialog();
        viewModel.downloadRingtone(getParentActivity(), ringtone);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete() {
        // On completion only the equalizer pauses; the time bar keeps its last value.
        binding.playAnimationView.pauseEqualizer();
    }

    @Override
    public void onSeek(int value) {
        // The value from the controller is used directly as the progress bar position.
        binding.progressBarTime.setProgress(value);
    }

    @Override
    public void onReady() {
        // Readiness swaps the loading spinner (shown by onRingtoneChanged) for the time bar and
        // starts the equalizer.
        binding.progressBarLoading.setVisibility(View.GONE);
        binding.progressBarTime.setVisibility(View.VISIBLE);
        binding.playAnimationView.startEqualizer();
    }

    @Override
    public void onPlaybackPause() {
        binding.progressBarTime.setVisibility(View.GONE);
        binding.playAnimationView.pauseEqualizer();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored fragment does not rebuild its views. popBackStack() is called on the nav controller
        // instead.
        if (savedInstanceState != null) {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception e) {
                Logger.warn(e, ">>>> DetailFragment pop back stack error");
            }
        } else {
            setupViews();
        }
    }

    @Override
    public void onPlaybackResume() {
        // The equalizer restarts only if the controller reports that it is actually playing.
        if (PlaybackController.getInstance().isPlaying()) {
            binding.playAnimationView.startEqualizer();
        }
    }

    @Override
    public void setRingType(int ringType) {
        // Playback stops and the set-as layout closes before the choice is recorded.
        if (PlaybackController.getInstance().isPlaying()) {
            PlaybackController.getInstance().stop();
        }
        if (binding.layoutSetDefaultRingtone.getVisibility() == View.VISIBLE) {
            hideViewWithAnim(binding.layoutSetDefaultRingtone);
        }
        String ringSource = "";
        // Maps the slot to an analytics label. For example, ringType 2 gives "ring" and the event
        // "e2_set_ringtone_ring". A value outside 0 to 3 keeps the empty label, giving
        // "e2_set_ringtone_".
        switch (ringType) {
            case 0:
                ringSource = "alarm";
                break;
            case 1:
                ringSource = "noti";
                break;
            case 2:
                ringSource = "ring";
                break;
            case 3:
                ringSource = "contact";
                break;
            default:
                break;
        }
        AnalyticsTracker.getInstance().logSetRingtone(ringtone, ringSource);
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_set_ringtone_" + ringSource);
        // showSetRingtoneDialog stores ringType in ringtoneType, which later steps read.
        showSetRingtoneDialog(ringType);
    }

    @Override
    public void onRewardedAdLoaded() {
        rewardedAdLoaded = false;
    }

    /**
     * The reward callback only sets pendingDownload. onResume consumes it, so the download starts once
     * per earned reward.
     */
    @Override
    public void onRewardEarned() {
        pendingDownload = true;
        // Resets the "showRewardAdsCount" pref to 0 after each earned reward.
        PrefsStore.getInstance().put("showRewardAdsCount", 0);
        // Adding the id to "list_id_ringtone" makes canDownloadFree true for this ringtone on
        // later visits, whatever the reward flags are.
        Set<String> downList = PrefsStore.getInstance().getStringSet("list_id_ringtone");
        downList.add(ringtone.getId().toString());
        PrefsStore.getInstance().putStringSet("list_id_ringtone", downList);
        // Refreshes the download icon, which now shows the normal image because canDownloadFree
        // has become true.
        showDownloadButton(true);
    }

    @Override
    public void onRewardedAdClosed() {
        rewardedAdLoaded = true;
        showDownloadButton(true);
    }

    @Override
    public void showDownloadButton(boolean isDownload) {
        // true is the not-yet-downloaded mode: the download icon shows and the setting icon is
        // greyed out. false is the downloaded mode: the next icon and the active setting icon
        // show.
        if (isDownload) { // download item
            binding.imageViewDownload.setVisibility(View.VISIBLE);
            binding.imageViewNext.setVisibility(View.GONE);
            binding.txtFavorite.setVisibility(View.VISIBLE);
            binding.txtSetting.setVisibility(View.GONE);
            binding.imageViewSetting.setImageResource(R.drawable.img_setting_disable);
            // The icon tells a free download (normal image) from one that needs a rewarded ad.
            binding.imageViewDownload.setImageResource(canDownloadFree(ringtone) ? R.drawable.img_download_normal : R.drawable.img_download_reward);
        } else {
            binding.imageViewDownload.setVisibility(View.GONE);
            binding.imageViewNext.setVisibility(View.VISIBLE);
            binding.txtFavorite.setVisibility(View.GONE);
            binding.txtSetting.setVisibility(View.VISIBLE);
            binding.imageViewSetting.setImageResource(R.drawable.img_setting_active);
        }
    }

    /**
     * showFlag true shows layoutToastNeedDownload and hides it again 3000 ms after its entry animation ends.
     * false toggles layoutSetDefaultRingtone between shown and hidden.
     */
    @Override
    public void showSetAsChoices(boolean showFlag) {
        try {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.show_layout_setting_default);
            if (showFlag) {
                binding.layoutToastNeedDownload.setVisibility(View.VISIBLE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // This delayed hide uses a Handler created on the spot, separate from the
                        // handler field that onDestroy clears.
                        new Handler().postDelayed(() -> hideFlagView(), 3000L);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    private void hideFlagView() {
                        // hideViewWithAnim also re-enables imageViewSetting when it finishes,
                        // which undoes the disable done on the first visit in setupViews.
                        hideViewWithAnim(binding.layoutToastNeedDownload);
                    }
                });
                // setAnimation attaches the animation to run when the view is next drawn, rather
                // than starting it right away as hideViewWithAnim does.
                binding.layoutToastNeedDownload.setAnimation(animation);
            } else {
                if (binding.layoutSetDefaultRingtone.getVisibility() != View.VISIBLE) {
                    binding.layoutSetDefaultRingtone.setVisibility(View.VISIBLE);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The setting button, disabled by onSetRingtoneClicked, is re-enabled
                            // only once the show animation ends.
                            binding.imageViewSetting.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                    });
                    binding.layoutSetDefaultRingtone.setAnimation(animation);
                } else {
                    // When the layout is already visible, the same call hides it, and the button
                    // is re-enabled at the end of the hide animation.
                    hideViewWithAnim(binding.layoutSetDefaultRingtone);
                }
            }
        } catch (Exception e) {
            // Any failure in loading or attaching the animation is only logged.
            Logger.warn(e, ">>>> Click setting error");
        }
    }

    public void showSetRingtoneDialog(int ringType) {
        if (getView() == null) {
            return;
        }
        // Both URIs are cleared so that a contact or saved URI from an earlier attempt is not
        // reused for the new slot.
        savedUri = null;
        contactUri = null;
        ringtoneType = ringType;
        Navigation.findNavController(getView()).navigate(R.id.setting_dialog_confirm);
    }


    @Override
    public void onSetRingtoneSuccess(SetRingtoneResult result) {
        // A missing view, result or saved URI is treated as a failure and logged to both trackers
        // before returning.
        if (getView() == null || result == null || result.getSavedUri() == null) {
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_set_ringtone_fail");
            AnalyticsTracker.getInstance().logEvent("e2_set_ringtone_fail");
            return;
        }
        // The saved URI is needed later by dialog positions 1002 and 1003.
        savedUri = result.getSavedUri();
        AnalyticsTracker.getInstance().logSetRingtone(ringtone, result.getRingSetType().getShortName());
        try {
            NavDestination entry = Navigation.findNavController(getView()).getCurrentDestination();
            // The back stack is popped only when the waiting dialog is on top, so any other
            // destination stays in place.
            if (entry != null && entry.getId() == R.id.dialog_waiting_setting) {
                Navigation.findNavController(getView()).popBackStack();
            }
        } catch (Exception e) {
            Logger.warn(e, ">>> Error set Ringtone success");
        }
    }

    @Override
    public void onSetRingtoneFailed(SetRingtoneResult result) {
        // Without a context no toast can be shown, so the method returns before touching
        // navigation.
        if (getContext() == null) return;
        try {
            NavDestination entry = Navigation.findNavController(getView()).getCurrentDestination();
            if (entry != null && entry.getId() == R.id.dialog_waiting_setting) {
                Navigation.findNavController(getView()).popBackStack();
            }
        } catch (Exception e) {
            Logger.warn(e, ">>>> Error pop after download ringtone success");
        }
        // RingSetType supplies the failure message for the slot that was being set.
        int resId = result.getRingSetType().getToast(false);
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadSuccess(File file) {
        if (getContext() == null || getView() == null) return;
        // The ringtone now points at the local file. Its id is also stored in AnimalCache extras,
        // which onDestroy persists.
        ringtone.setIsOnline(false);
        ringtone.setFile(file.getAbsolutePath());
        viewModel.saveRingtone(ringtone);
        showDownloadButton(false);
        AnimalCache.getInstance().putExtra(ringtone.getId(), file.getAbsolutePath());
        RingSetType ringSetType = new RingSetType(RingSetType.RingType.DOWNLOAD);
        int resId = ringSetType.getToast(true);
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        // The logged value is the elapsed time in milliseconds since requestDownload. For example,
        // a start at 1000 and a finish at 2500 logs "1500".
        AnalyticsTracker.getInstance().logDownloadWaitingTime(ringtone, String.valueOf(System.currentTimeMillis() - downloadStartTime));
        try {
            NavDestination entry = Navigation.findNavController(getView()).getCurrentDestination();
            if (entry != null && entry.getId() == R.id.dialog_waiting_setting) {
                Navigation.findNavController(getView()).popBackStack();
            }
        } catch (Exception e) {
            Logger.warn(e, ">>> Error pop after download ringtone success");
        }
    }

    @Override
    public void onDownloadFailed() {
        if (getContext() == null) return;
        try {
            NavDestination entry = Navigation.findNavController(getView()).getCurrentDestination();
            if (entry != null && entry.getId() == R.id.dialog_waiting_setting) {
                Navigation.findNavController(getView()).popBackStack();
            }
        } catch (Exception e) {
            Logger.warn(e, ">>> Error download ringtone fail success");
        }
        // A download failure uses the DOWNLOAD type's failure text, mirroring the success toast in
        // onDownloadSuccess.
        RingSetType ringSetType = new RingSetType(RingSetType.RingType.DOWNLOAD);
        int resId = ringSetType.getToast(false);
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // App-open is disabled for every result, including unknown request codes.
        MainApp.getInstance().setAppOpenEnabled(false);
        switch (requestCode) {
            // Code 222 is the return from the write-settings screen. On M and later the flow
            // continues only if the permission is now held; before M it returns without setting
            // anything.
            case 222:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppUtils.canWriteSettings(getContext())) {
                        resetRingtoneType();
                        Toast.makeText(getContext(), R.string.permission_denied, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }
                break;
            // Code 103 is the contact picker. A cancelled pick or null data returns and leaves
            // ringtoneType as it was.
            case 103:
                MainApp.getInstance().setAppOpenEnabled(false);
                PrefsStore.getInstance().put("showAppOpenAds", false);
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                contactUri = data.getData();
                break;
            // Code 333 is the return from FakeScreenActivity. Both URIs are cleared and nothing
            // else runs.
            case 333:
                savedUri = null;
                contactUri = null;
                return;
            default:
                return;
        }
        // Only codes 222 and 103 fall through to this call; every other code has already returned.
        trySetRingtone();
    }

    @Subscribe
    public void onDialogEvent(PositionState pos) {
        switch (pos.getPosition()) {
            case 1000:
                // A cancel, or the absence of a pending type or ringtone, clears ringtoneType so
                // that later events ignore it.
                if (getView() == null || !pos.isEnabled() || ringtoneType < 0
                        || ringtone == null) {
                    resetRingtoneType();
                    return;
                }
                // If write-settings is already granted, control goes straight on to
                // trySetRingtone.
                if (AppUtils.canWriteSettings(getContext())) {
                    break;
                }
                try {
                    // Otherwise the permission explanation dialog opens with the pending slot as
                    // its argument, and its answer comes back as position 1001.
                    DetailDirections.ActionShowDialogPermission dialog = DetailDirections.actionShowDialogPermission();
                    dialog.setTypeRing(ringtoneType);
                    Navigation.findNavController(getView()).navigate(dialog);
                } catch (Exception e) {
                    Logger.warn(e, ">>>> Error show dialog permission");
                }
                return;
            case 1001:
                MainApp.getInstance().setAppOpenEnabled(false);
                AnalyticsTracker.getInstance().logEvent(pos.isEnabled() ? "e2_permission_allow" : "e2_permission_deny");
                com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent(pos.isEnabled() ? "e2_permission_allow" : "e2_permission_deny");
                if (getView() == null || !pos.isEnabled()
                        || ringtoneType < 0 || ringtone == null) {
                    Toast.makeText(getContext(), R.string.permission_denied,
                            Toast.LENGTH_LONG).show();
                    resetRingtoneType();
                    return;
                }
                // Before M the write-settings check is skipped and trySetRingtone runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!AppUtils.canWriteSettings(getContext())) {
                        requestWriteSettingPermission();
                        return;
                    }
                }
                break;
            case 1002:
                // Opens FakeScreenActivity with the slot and saved URI. Its result arrives as
                // request code 333, which clears both URIs.
                if (pos.isEnabled() && getView() != null && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), FakeScreenActivity.class);
                    intent.putExtra("KeyRingtoneType", ringtoneType);
                    intent.putExtra("KeyUriRingtone", savedUri);
                    startActivityForResult(intent, 333);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    // A decline posts the same TextHolder as onCloseFakeScreen does.
                    if (!pos.isEnabled()) {
                        EventBus.getDefault().post(new TextHolder("SetRingtone"));
                    }
                }
                return;
            case 1003:
                // The success dialog opens only once onSetRingtoneSuccess has stored savedUri.
                if (getView() != null && pos.isEnabled() && savedUri != null) {
                    try {
                        DetailDirections.ActionShowDialogConfirmSuccess dialog = DetailDirections.actionShowDialogConfirmSuccess();
                        dialog.setTypeRing(ringtoneType);
                        Navigation.findNavController(getView()).navigate(dialog);
                    } catch (Exception e) {
                        Logger.warn(e, ">>>> Error show dialog confirm success");
                    }
                }
                return;
            // startDownload runs only when AdHelper.isFallbackReady() is false; otherwise the
            // rewarded ad shows and its reward starts the download. Position 1008 follows the
            // same rule.
            case 1006:
                if (pos.isEnabled()) {
                    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rewarded_click_view");
                    AnalyticsTracker.getInstance().logEvent("e2_rewarded_click_view");
                    if (!AdHelper.isFallbackReady()) {
                        startDownload();
                    } else {
                        AdHelper.getFallbackController().showAd();
                    }
                } else {
                    // A cancel logs to both trackers and moves the user on to the invite-rewarded
                    // dialog.
                    AnalyticsTracker.getInstance().logEvent("e2_rewarded_click_cancel");
                    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rewarded_click_cancel");
                    try {
                        if (getView() != null) {
                            Navigation.findNavController(getView()).navigate(R.id.dialog_invite_rewarded);
                        }
                    } catch (Exception e) {
                        Logger.warn(e, ">>>> DetailFragment onNavigationBackEvent error");
                    }
                }
                return;
            case 1007:
                // Position 1007 deletes only on confirm; the presenter's result leads to
                // deleteLocalFile or showDeleteFailed.
                if (!pos.isEnabled()) {
                    return;
                }
                viewModel.deleteRingtone(ringtone);
                return;
            case 1008:
                if (pos.isEnabled()) {
                    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rewarded_accept");
                    AnalyticsTracker.getInstance().logEvent("e2_rewarded_accept");
                    if (!AdHelper.isFallbackReady()) {
                        startDownload();
                    } else {
                        AdHelper.getFallbackController().showAd();
                    }
                } else {
                    // The support tracker records a decline with the value 1, while the other
                    // tracker records the event name only.
                    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEventWithValue("e2_rewarded_decline", 1);
                    AnalyticsTracker.getInstance().logEvent("e2_rewarded_decline");
                }
                return;
            default:
                return;
        }
        trySetRingtone();
    }

    @Subscribe
    public void onNavigationBackEvent(NavigationBackEvent event) {
        // In the mediated case the fragment pops straight away and posts FlagHolder(true).
        // Otherwise it cancels any delayed pop and shows an interstitial, and the pop then waits
        // for onInterAdsCloseEvent.
        if (InterstitialAdManager.getInstance(requireActivity()).isFacebookMediated()) {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Exception e) {
                Logger.warn(e, ">>>> DetailFragment onNavigationBackEvent error");
            }
            EventBus.getDefault().post(new FlagHolder(true));
        } else {
            handler.removeCallbacks(popBackRunnable);
            AdHelper.showInterstitial(false);
        }
    }

    @Subscribe
    public void onInterAdsCloseEvent(InterAdsCloseEvent event) {
        // Reacts only under MainActivity. Below N the pop is delayed by 500 ms through
        // popBackRunnable, so onDestroy or a later back event can cancel it; on N and later it
        // pops at once.
        if (getParentActivity() instanceof MainActivity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                handler.postDelayed(popBackRunnable, 500);
            } else {
                try {
                    NavHostFragment.findNavController(this).popBackStack();
                } catch (Exception e) {
                    Logger.warn(e, ">>>> Error exit Inter");
                }
            }
        }
    }

    @Subscribe
    public void onCloseFakeScreen(CloseFakeScreenEvent event) {
        EventBus.getDefault().post(new TextHolder("SetRingtone"));
    }

    @Subscribe
    public void onShowRateEvent(ShowRateEvent event) {
        // A rate event leaves the detail screen by popping the nav back stack.
        NavHostFragment.findNavController(this).popBackStack();
    }

    private void trySetRingtone() {
        // Checks run in order: storage, then contacts for slot 3, then a chosen contact. Each
        // missing piece starts a request and returns, and the request's result calls back in here.
        // For example, slot 3 with both permissions but no contact opens the picker, and result
        // 103 stores contactUri and calls again.
        if (!AppUtils.hasStoragePermission(getContext())) {
            requestPermissions(AppUtils.STORAGE_PERMISSIONS,
                    111);
            return;
        }
        if (ringtoneType == 3
                && !AppUtils.hasContactsPermission(getContext())) {
            requestPermissions(AppUtils.CONTACTS_PERMISSIONS,
                    102);
            return;
        }
        if (ringtoneType == 3 && contactUri == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            try {
                startActivityForResult(intent, 103);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Logger.warn(activityNotFoundException, "Error Choose contact");
            }
            return;
        }
        if (ringtone == null) return;
        // The presenter is asked to set the ringtone first; the waiting dialog opens afterwards
        // unless it is already the current destination.
        viewModel.setRingtone(getContext(), ringtoneType, ringtone, contactUri);
        if (getView() != null) {
            try {
                NavDestination entry = Navigation.findNavController(getView()).getCurrentDestination();
                if (entry != null && entry.getId() == R.id.dialog_waiting_setting) {
                    return;
                }
                DetailDirections.ActionShowDialogWaiting dialog = DetailDirections.actionShowDialogWaiting();
                dialog.setTypeRing(ringtoneType);
                Navigation.findNavController(getView()).navigate(dialog);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private Unit onRingtoneSelected(Integer position) {
        // Positions past the end of the ring list are ignored. The Unit return type suits the
        // Kotlin listener, and null is returned in both paths.
        if (position >= animalRingInfo.getRings().size()) {
            return null;
        }
        if (binding.layoutSetDefaultRingtone.getVisibility() == View.VISIBLE) {
            hideViewWithAnim(binding.layoutSetDefaultRingtone);
        }
        AnalyticsTracker.getInstance().logEvent("e2_next_ringtone_by_user");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_next_ringtone_by_user");
        // Plays the chosen ring from the same set. onRingtoneChanged then updates the title and
        // the dots.
        PlaybackController.getInstance().play(animalRingInfo, -3, position, this);
        return null;
    }

    /**
     * The button is disabled on click and re-enabled when either the show or the hide animation of
     * the set-as layout ends.
     */
    private void onSetRingtoneClicked(View view) {
        AnalyticsTracker.getInstance().logEvent("e2_set_ringtone");
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_set_ringtone");
        view.setEnabled(false); // Disable button Setting
        viewModel.refreshRingtoneState(ringtone, true);
    }

    private void onFavoriteChanged(CompoundButton compoundButton, boolean isFavorite) {
        if (animalRingInfo == null) return;
        // Only the in-memory flag changes here; onDestroy passes it on through addFavorite.
        animalRingInfo.setFavorite(isFavorite);
    }

    protected void requestWriteSettingPermission() {
        try {
            // App-open is turned off in both the app and prefs before leaving for the system
            // settings screen.
            MainApp.getInstance().setAppOpenEnabled(false);
            PrefsStore.getInstance().put("showAppOpenAds", false);
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI opens the write-settings page for this app only, and the result
            // comes back as code 222.
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, 222);
        } catch (Exception ioException) {
            Logger.warn(ioException, "requestWriteSetting");
        }
    }

    @Override
    public void onRingtoneChanged(Ringtone ringtone) {
        this.ringtone = ringtone;
        viewModel.refreshRingtoneState(ringtone, false);
        if (binding.layoutSetDefaultRingtone.getVisibility() == View.VISIBLE) {
            hideViewWithAnim(binding.layoutSetDefaultRingtone);
        }
        try {
            binding.dotsIndicator.setDotSelection(PlaybackController.getInstance().getCurrentIndex());
            // The dot indicator is shown only when the set has more than one ring.
            if (animalRingInfo.getRings().size() > 1) {
                binding.dotsIndicator.setVisibility(View.VISIBLE);
            }
        } catch (IllegalStateException e) {
            Logger.warn(e, "Error set Dots: " + e.toString());
        }
        binding.txtRingTitle.setText(ringtone.getName());
        // The loading spinner stays visible until onReady replaces it with the time bar.
        binding.progressBarLoading.setVisibility(View.VISIBLE);
    }

    private void resetRingtoneType() {
        // -1 is the "nothing pending" value checked by positions 1000 and 1001.
        ringtoneType = -1;
    }

    @Override
    public void deleteLocalFile() {
        // Returns without action when there is no context or the ringtone has no local file path.
        if (getContext() == null || TextUtils.isEmpty(ringtone.getFile())) return;
        boolean isDeleted = CommonUtils.deleteRingtone(getContext(), ringtone.getFile());
        if (isDeleted) {
            Toast.makeText(getContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();
            // After a successful delete the ringtone points online again, and the UI returns to
            // download mode.
            ringtone.setIsOnline(true);
            ringtone.setFile("");
            showDownloadButton(true);
            HashMap<String, String> extras = AnimalCache.getInstance().getExtras();
            // A new map is built without this ringtone's id and then replaces the cached extras,
            // so onDestroy no longer persists the deleted path.
            HashMap<String, String> mapper = new HashMap<>();
            for (String elem : extras.keySet()) {
                if (elem.equals(ringtone.getId())) continue;
                mapper.put(elem, extras.get(elem));
            }
            AnimalCache.getInstance().setExtras(mapper);
        } else {
            Toast.makeText(getContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDeleteFailed() {
        if (getContext() == null) return;
        Toast.makeText(getContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the waiting dialog with the current ringtoneType. It skips opening when the dialog is
     * already on top, so repeated calls do not stack copies.
     */
    private void showWaitingDialog() {
        if (getView() != null) {
            try {
                NavDestination entry = Navigation.findNavController(getView()).getCurrentDestination();
                if (entry != null && entry.getId() == R.id.dialog_waiting_setting) {
                    return;
                }
                DetailDirections.ActionShowDialogWaiting dialog = DetailDirections.actionShowDialogWaiting();
                dialog.setTypeRing(ringtoneType);
                Navigation.findNavController(getView()).navigate(dialog);
            } catch (Exception e) {
                Logger.warn(e, ">>> Error Show Dialog Waiting");
            }
        }
    }

    /**
     * Hides the view after the hide animation, then sets it to GONE and re-enables the setting
     * button. A null view or missing context returns at once.
     */
    private void hideViewWithAnim(View view) {
        if (view == null || getContext() == null) return;
        try {
            Animation animation = AnimationUtils.loadAnimation(getParentActivity(), R.anim.hide_layout_setting_default);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    binding.imageViewSetting.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        } catch (Exception ex) {
            Logger.warn(ex, ">>>> DetailFragment hide view with anim error");
        }
    }

    @Override
    public void showDeleteDialog() {
        // Playback stops before the delete confirmation opens; the answer comes back as position
        // 1007.
        if (getView() == null) return;
        if (PlaybackController.getInstance().isPlaying()) {
            PlaybackController.getInstance().stop();
        }
        try {
            Navigation.findNavController(getView()).navigate(R.id.delete_ringtone_dialog);
        } catch (Exception e) {
            Logger.warn(e, ">>> Error Show Dialog Delete");
        }
    }

    private void setupViews() {
        // Registers this fragment for the fallback rewarded ad and requests one, so that positions
        // 1006 and 1008 can show it.
        AdHelper.getFallbackController().setListener(this);
        AdHelper.requestFallback();
        if (animalRingInfo.getRings().size() > 1) {
            binding.dotsIndicator.setDotCount(animalRingInfo.getRings().size());
            binding.dotsIndicator.setVisibility(View.VISIBLE);
        }
        // Starts playback at the clamped ringtoneIndex from onCreate.
        PlaybackController.getInstance().play(animalRingInfo, -3, ringtoneIndex, this);
        binding.dotsIndicator.setOnSelectListener(this::onRingtoneSelected);
        binding.imageViewSetting.setOnClickListener(this::onSetRingtoneClicked);
        binding.checkBoxFavorite.setChecked(animalRingInfo.getFavorite());
        binding.checkBoxFavorite.setOnCheckedChangeListener(this::onFavoriteChanged);
        binding.viewFlipper.setAutoStart(false);
        Animation slideIn = AnimationUtils.loadAnimation(getParentActivity(), android.R.anim.slide_in_left);
        Animation slideOut = AnimationUtils.loadAnimation(getParentActivity(), android.R.anim.slide_out_right);
        binding.viewFlipper.setInAnimation(slideIn);
        binding.viewFlipper.setOutAnimation(slideOut);
        // On the first visit the setting button is disabled and the need-download hint shows. The
        // hint's hide, 3000 ms after its entry animation, re-enables the button through
        // hideViewWithAnim.
        if (!PrefsStore.getInstance().getBooleanOrDefault("fist_open_detail", false)) {
            binding.imageViewSetting.setEnabled(false);
            showSetAsChoices(true);
            PrefsStore.getInstance().put("fist_open_detail", true);
        }
    }

    /**
     * Nothing changes on start; the equalizer starts in onReady instead.
     */
    @Override
    public void onPlaybackStart() {
    }
}
