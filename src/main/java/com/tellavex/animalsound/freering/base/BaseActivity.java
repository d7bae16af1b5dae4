/*
 * Base for data-bound activities: onCreate injects dependencies from a per-activity component,
 * then inflates the layout by getLayoutId and binds viewModel under getVariableId, so injection
 * must set viewModel before setupBinding runs. Subclasses that return a non-empty getScreenTag get
 * a banner driven through BannerAdManager across pause, resume and destroy. The lifecycle hooks
 * coordinate app-open ads through the persisted SHOW_APP_OPEN_ADS flag and MainApp state: finish
 * clears it, onResume and backgrounding in onStop set it, and onRestart reads it. A rate-app flow
 * chains dialogs through onRateResult: invite, then star rating, then either a store prompt or a
 * feedback form whose text sendFeedback sends to the server.
 */
package com.tellavex.animalsound.freering.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ironsource.mediationsdk.IronSource;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ads.AdHelper;
import com.tellavex.animalsound.freering.ads.BannerAdManager;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.async.OriginStorageFetcher;
import com.tellavex.animalsound.freering.data.model.others.Feedback;
import com.tellavex.animalsound.freering.di.component.ActivityComponent;
import com.tellavex.animalsound.freering.di.component.ActivityComponentImpl;
import com.tellavex.animalsound.freering.di.providers.ViewModelFactories;
import com.tellavex.animalsound.freering.info.ShowRateEvent;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.FeedbackAppLayout;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.InviteRateAppLayout;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.RateAppLayout;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.RateAppListener;
import com.tellavex.animalsound.freering.ui.dialog.rateapp.ui.RateAppOnStoreLayout;
import com.tellavex.animalsound.freering.util.AppUtils;
import com.tellavex.animalsound.freering.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity
        implements RateAppListener {
    /**
     * Dialog types for showRateDialog, also used as the result codes onRateResult switches on, so
     * each value picks both the dialog shown and the next step after it.
     */
    private static final int INVITE_RATE = 1;
    private static final int RATE_APP = 2;
    private static final int RATE_ON_CH_PLAY = 3;
    private static final int REVIEW = 4;
    /**
     * Persisted flag set after a rating that is not logged as 5 stars or after the store step;
     * while true, showRateAppIfNeeded skips the invite and shows an interstitial instead.
     */
    private static final String RATE_APP_KEY = "rate_app_key";
    /**
     * Persisted flag that onRestart reads to decide on an app-open ad; finish clears it, while
     * onResume and onStop (when the app is in the background) set it.
     */
    private static final String SHOW_APP_OPEN_ADS = "showAppOpenAds";

    /**
     * Created only in sendFeedback to hold the feedback request; null until then, which is why
     * onDestroy checks it before disposing.
     */
    private CompositeDisposable disposables;
    /**
     * Handler bound to the looper of the thread that constructs the activity; it posts the delayed
     * invite dialog, and onDestroy removes that post.
     */
    private Handler handler = new Handler();
    protected BannerAdManager ads;
    /**
     * Kept in a field so the same Runnable instance posted in showRateAppIfNeeded can be passed to
     * removeCallbacks in onDestroy.
     */
    private Runnable showInviteRunnable = this::showInviteRateDialog;
    public abstract void injectDependencies(ActivityComponent activityComponent);
    /**
     * The rate dialog currently built; each showRateDialog replaces it, and onRateResult,
     * onRateDialogClosed and onDestroy dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Builds the activity-scoped component from the application's app component; the cast requires
     * the application class to be MainApp.
     */
    private ActivityComponent createDiComponent() {
        return ActivityComponentImpl.builder()
                .appComponent(((MainApp)getApplication()).appComponent)
                .viewModelFactories(new ViewModelFactories(this))
                .build();
    }

    private void showInviteRateDialog() {
        showRateDialog(INVITE_RATE, null);
    }

    /**
     * Must be set during injectDependencies (ActivityViewModelBinder can do this) before
     * setupBinding passes it to the layout; if it is still null then, the binding variable is set
     * to null.
     */
    protected V viewModel;
    private T binding;
    public abstract int getVariableId();
    public abstract int getLayoutId();
    public T getBinding() {
        return binding;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the ViewPump wrapper so view inflation in this activity goes
        // through ViewPump's interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and setupBinding so viewModel is already set when
        // the layout binding receives it.
        injectDependencies(createDiComponent());
        super.onCreate(savedInstanceState);
        setupBinding();
        // Starts a load through OriginStorageFetcher on every activity creation, using the app
        // component's data source and schedulers.
        OriginStorageFetcher.getInstance().load(
                ((MainApp) getApplication()).appComponent.getRingtoneDataSource(),
                ((MainApp) getApplication()).appComponent.getSchedulerProvider(),
                false
        );
    }

    private void setupBinding() {
        // Created before the layout so the ads object exists for every later lifecycle callback,
        // even on screens with an empty tag that never show a banner.
        ads = new BannerAdManager(this);
        this.binding = DataBindingUtil.setContentView(this, getLayoutId());
        this.binding.setVariable(getVariableId(), viewModel);
        // Applies the view model to the views now rather than on the next frame.
        this.binding.executePendingBindings();

        // An empty screen tag means no banner; the same check guards pauseAd, resumeAd and
        // destroyAd in the lifecycle methods.
        if (!TextUtils.isEmpty(getScreenTag()))
            ads.initViews(null, getScreenTag());

        // Called only for its effect; the returned manager is not kept.
        MainApp.getInstance().getAppOpenAdManager();
    }

    /**
     * The default empty tag turns banner handling off; subclasses return a non-empty tag to get a
     * banner.
     */
    protected String getScreenTag() {
        return "";
    }
    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(getScreenTag()))
            ads.destroyAd();
        if (handler != null)
            handler.removeCallbacks(showInviteRunnable);
        if (disposables != null)
            disposables.dispose();
        // Dismisses any rate dialog still showing so it does not outlive the activity's window.
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (!TextUtils.isEmpty(getScreenTag()))
            ads.pauseAd();
        super.onPause();
        // Tells the mediation SDK about the pause, matching its resume call in onResume.
        IronSource.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the scheduleUsageTick(false) call that onStop makes when the app went to the
        // background.
        MainApp.getInstance().scheduleUsageTick(true);
        boolean showAppOpenAd = PrefsStore.getInstance().getBoolean(SHOW_APP_OPEN_ADS);
        // An app-open ad shows only when supported, the flag is set and no ad is loading; it is
        // posted 150 ms later to this thread's looper rather than run inside onRestart.
        if (PrefsStore.getInstance().isAppOpenAdsSupported() && showAppOpenAd && !MainApp.getInstance().getLoadingAd()) {
            new Handler(Looper.myLooper()).postDelayed(AdHelper::showAppOpenAd, 150);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getScreenTag()))
            ads.resumeAd();
        // Resuming re-enables app-open ads and re-arms the flag that finish cleared.
        MainApp.getInstance().setAppOpenEnabled(true);
        PrefsStore.getInstance().setBoolean(SHOW_APP_OPEN_ADS, true);
        IronSource.onResume(this);
    }
    public void loadAds() {
        ads.requestAd();
    }

    protected void showRateAppIfNeeded(String source) {
        // The invite flow runs only if the user has not rated, MainApp has no app-open shown mark,
        // and a source is given; otherwise an interstitial is shown. Example:
        // showRateAppIfNeeded("") always falls to the interstitial.
        if (!PrefsStore.getInstance().getBoolean(RATE_APP_KEY)
                && !MainApp.getInstance().getAppOpenShown()
                && !TextUtils.isEmpty(source)
        ) {
            EventBus.getDefault().post(new ShowRateEvent());
            rateSource = source;
            // Setting this mark makes the same check above fail, so a second call does not invite
            // again while the mark stays set.
            MainApp.getInstance().setAppOpenShown(true);
            // The invite dialog appears 500 ms later; onDestroy cancels the post if the activity
            // goes first.
            handler.postDelayed(showInviteRunnable, 500);
        } else {
            AdHelper.showInterstitial(true);
        }
    }

    public void hideAds() {
        ads.hideAd();
    }

    public void startAds() {
        ads.resumeAd();
    }

    /**
     * Hook that BaseDialogFragment and BaseFragment call when they attach to this activity; empty
     * by default.
     */
    public void onDialogAttached() {

    }

    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager =
                    (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Scans running processes for one with this app's uid at foreground importance; any exception,
     * such as a null process list, yields false.
     */
    public boolean isAppInForeground() {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                    .getRunningAppProcesses();
            for (int i = 0; i < procInfos.size(); i++) {
                if (procInfos.get(i).uid == getApplicationInfo().uid
                        && procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }

        return false;
    }

    @Override
    public void finish() {
        // Finishing turns app-open ads off and clears the flag, so onStop after finish does not
        // re-arm it; onResume turns them back on.
        MainApp.getInstance().setAppOpenEnabled(false);
        PrefsStore.getInstance().setBoolean(SHOW_APP_OPEN_ADS, false);
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Going to the background with app-open ads enabled stops the usage tick and arms the flag
        // so the next onRestart can show an app-open ad.
        if (!isAppInForeground() && MainApp.getInstance().getAppOpenEnabled()) {
            MainApp.getInstance().scheduleUsageTick(false);
            PrefsStore.getInstance().setBoolean(SHOW_APP_OPEN_ADS, true);
        }
    }

    @Override
    public void onRateDialogClosed(int type) {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Inflates the layout for the given type, registers this activity as its callback, and stores
     * the built dialog in the dialog field before showing it.
     */
    private void showRateDialog(int type, Bundle data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // An unknown type leaves dialogView null, which gives a dialog with no custom view.
        View dialogView = null;
        if (type == INVITE_RATE) {
            // The invite display is logged to both analytics trackers.
            AnalyticsTracker.getInstance().logEvent("e2_rate_popup_invite_show");
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_rate_popup_invite_show");
            dialogView = inflater.inflate(R.layout.dialog_invite_rate_app, null);
            ((InviteRateAppLayout) dialogView).setCallback(this);
        } else if (type == RATE_APP) {
            dialogView = inflater.inflate(R.layout.dialog_rate_app, null);
            ((RateAppLayout) dialogView).setCallback(this);
        } else if (type == RATE_ON_CH_PLAY) {
            dialogView = inflater.inflate(R.layout.dialog_invite_rate_store, null);
            ((RateAppOnStoreLayout) dialogView).setCallback(this);
        } else if (type == REVIEW) {
            // Only the feedback form receives data: the rating status and star count copied in the
            // RATE_APP step.
            dialogView = inflater.inflate(R.layout.dialog_feedback_app, null);
            ((FeedbackAppLayout) dialogView).setCallback(this);
            ((FeedbackAppLayout) dialogView).setRateStatus(data);
        }

        builder.setView(dialogView);
        dialog = builder.create();
        // Touching outside does not close it, so the flow advances only through the callbacks.
        dialog.setCanceledOnTouchOutside(false);
        // Only the invite dialog gets the custom animation and a transparent background.
        if (type == INVITE_RATE) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.show();
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Width is 85% of the screen width, truncated, e.g. 1080 px gives 918 px; height wraps
        // content. It is applied after show on the shown window.
        int width = (int) ((displayMetrics.widthPixels) * 0.85);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Origin tag for feedback, set by showRateAppIfNeeded; sendFeedback uses "RateApp" when it is
     * empty or null and clears it afterwards.
     */
    protected String rateSource = "";
    private void sendFeedback(String content) {
        // The cached API key becomes the feedback's app id.
        String api = AnimalCache.getInstance().getApiKey();

        if (TextUtils.isEmpty(rateSource))
            rateSource = "RateApp";

        Logger.info(">>>>> Feedback: " + content);
        Logger.info(">>>>> Type: " + rateSource);
        // The thanks toast shows at once, before any request result.
        Toast.makeText(getApplicationContext(), R.string.thanks_for_use, Toast.LENGTH_LONG).show();
        /**
         * Send feedback request to an api server host
         */
        Feedback feedback = new Feedback();
        // Token stored under "FcmToken" in prefs, sent with the feedback; email is always sent
        // empty.
        String mFCMToken = PrefsStore.getInstance().getString("FcmToken");

        feedback
                .setAppId(api)
                .setCountry(ServerConfig.getInstance().getLangCountry())
                .setMobileId(MainApp.deviceId)
                .setFCMToken(mFCMToken)
                .setContent(content)
                .setEmail("")
                .setType(rateSource);
        String url = ServerConfig.getInstance().versionedUrls().buildUrl();
        c.f.b.a_2.m(url, new com.google.gson.Gson().toJson(feedback), new c.f.a.l() {
            @Override
            public void b(String body) {
                Logger.info("Result post status:\n" + body);
            }
        });
        // A fresh CompositeDisposable holds this request so onDestroy can dispose it; the fetch
        // runs on the io scheduler and its result or error is logged on the main thread.
        disposables = new CompositeDisposable();
        disposables.add(((MainApp) getApplication()).appComponent.getRingtoneDataSource()
                .fetchText(url)
                .subscribeOn(((MainApp) getApplication()).appComponent.getSchedulerProvider().io())
                .observeOn(((MainApp) getApplication()).appComponent.getSchedulerProvider().mainThread())
                .subscribe(s -> {
                            Logger.info("Send feedback success: " + s);
                        }, throwable -> {
                                        Logger.warn(throwable, "Send feedback error");
                                    }
                ));
        // Clearing the source makes the next feedback fall back to "RateApp" unless a new source
        // is set first.
        rateSource = null;
    }

    @Override
    public void onRateResult(int result, Bundle data) {
        // The current dialog is dismissed before the next one is built, so each step replaces the
        // previous dialog.
        if (dialog != null) dialog.dismiss();
        switch (result) {
            case INVITE_RATE: {
                showRateDialog(RATE_APP, null);
                break;
            }
            case RATE_APP: {
                // When "RateStarKey" is true the rating is logged as 5 stars and the store prompt
                // follows with an empty bundle; otherwise the status and star count go to the
                // feedback form and the rated flag is set. Example: 3 stars logs
                // e2_rate_popup_rate_3_star and opens REVIEW.
                boolean rateStar = data.getBoolean("RateStarKey", false);
                Bundle fbData = new Bundle();
                if (rateStar) {
                    int rateValue = 5;
                    String eventIdentifier = String.format("e2_rate_popup_rate_%d_star", rateValue);
                    AnalyticsTracker.getInstance().logEvent(eventIdentifier);
                    AnalyticsTracker.getInstance().logRatePopup(rateValue);
                } else {
                    fbData.putString("RateStatusKey", data.getString("RateStatusKey"));
                    fbData.putInt("StarCountKey", data.getInt("StarCountKey"));
                    PrefsStore.getInstance().put(RATE_APP_KEY, true);
                    String eventIdentifier = String.format("e2_rate_popup_rate_%d_star", data.getInt("StarCountKey"));
                    AnalyticsTracker.getInstance().logEvent(eventIdentifier);
                    AnalyticsTracker.getInstance().logRatePopup(data.getInt("StarCountKey"));
                }
                showRateDialog(rateStar ? RATE_ON_CH_PLAY : REVIEW, fbData);
                break;
            }
            case RATE_ON_CH_PLAY: {
                // Opening the store page also sets the rated flag, so showRateAppIfNeeded no
                // longer invites.
                PrefsStore.getInstance().put(RATE_APP_KEY, true);
                AppUtils.openStorePage(this, getPackageName(), null);
                break;
            }
            case REVIEW: {
                // The form's text goes to sendFeedback, which also resets rateSource.
                String feedback = data.getString("FeedbackContentKey");
                sendFeedback(feedback);
                break;
            }
        }
    }

}
