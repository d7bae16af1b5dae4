/*
 * Hosts the app's main screen: the toolbar, a navigation drawer of settings and actions, a list of
 * more apps, and the navigation host whose destinations switch the toolbar between home and detail
 * modes. Work goes to the presenter through viewModel, such as loading apps, saving favourites,
 * resetting ringtones and checking the version. Results come back through the MainView callbacks.
 * An EventBus subscription, open from onCreate to onDestroy, carries dialog answers, exit-dialog
 * closing, detail opening, rate prompts and the invite pop-up. The waitingPermission flag threads
 * the reset-ringtones flow through its confirmation, the write-settings screen (request 222) and
 * the storage permission request (111). bannerShown, together with jumpTopContainer's visibility,
 * drives the jump-to-top banner.
 */
package com.tellavex.animalsound.freering.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.ads.AdHelper;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.binding.MainBinding;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.di.component.ActivityComponent;
import com.tellavex.animalsound.freering.info.DialogExitEvent;
import com.tellavex.animalsound.freering.info.EnabledHolder;
import com.tellavex.animalsound.freering.info.JumpToTopEvent;
import com.tellavex.animalsound.freering.info.ReloadMoreAppEvent;
import com.tellavex.animalsound.freering.info.NavigationBackEvent;
import com.tellavex.animalsound.freering.info.OpenDetailEvent;
import com.tellavex.animalsound.freering.info.PositionState;
import com.tellavex.animalsound.freering.info.ShowInviteCutEvent;
import com.tellavex.animalsound.freering.info.TextHolder;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.notify.NotificationScheduler;
import com.tellavex.animalsound.freering.player.PlaybackController;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.ui.detail.DetailFragment;
import com.tellavex.animalsound.freering.ui.dialog.PermissionDialog;
import com.tellavex.animalsound.freering.ui.dialog.ResetDefaultConfirmDialog;
import com.tellavex.animalsound.freering.ui.dialog.exit.ExitAppDialog;
import com.tellavex.animalsound.freering.ui.main.apps.AppListAdapter;
import com.tellavex.animalsound.freering.ui.main.homecontent.HomeFragmentDirections;
import com.tellavex.animalsound.freering.ui.policy.PolicyScreenActivity;
import com.tellavex.animalsound.freering.ui.search.SearchActivity;
import com.tellavex.animalsound.freering.util.AnimationHelper;
import com.tellavex.animalsound.freering.util.AppUtils;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainBinding, MainPresenter> implements MainView {


  private DrawerLayout drawerLayout;
  private Toolbar toolbar;
  public AppBarLayout appBarLayout;
  private RecyclerView recyclerView;
  /**
   * Set by onClickResetOriginRing and cleared once the reset runs or a permission result is
   * handled. onActivityResult and onRequestPermissionsResult act only while it is true.
   */
  private boolean waitingPermission = false;

  private AppListAdapter adapter;
  /**
   * Favourite state read when the detail toolbar was shown. Returning to start mode compares it
   * with currentRing to decide whether to call toggleFavorite.
   */
  private boolean isFavorite;
  private ActionBarDrawerToggle drawerToggle;
  /**
   * Last non-null ring passed to updateDetailToolbar. The favourite checkbox writes straight into
   * this object.
   */
  private AnimalRingInfo currentRing;
  private MainBinding binding;
  private Animation fabCloseAnimation;
  /**
   * Whether the jump-to-top banner should show. Opening the drawer hides the banner but keeps this
   * true, and only hideBanner clears it.
   */
  private boolean bannerShown;

  public static Intent createIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  /**
   * Changes only the in-memory ring. Saving happens later, when updateDetailToolbar(true, ...)
   * compares it with isFavorite.
   */
  private void updateFavorite(CompoundButton buttonView, boolean isChecked) {
    if (currentRing == null) return;
    currentRing.setFavorite(isChecked);
  }

  private void lockDrawer() {
    if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  private void openInviteApp(String packageName) {
    try {
      // A package that isn't installed yields a null intent. Whether the query then throws or
      // returns an empty list, both paths fall back to openStoreInvite.
      Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

      List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (!activities.isEmpty()) {
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_invite_app_open");
        AnalyticsTracker.getInstance().logInviteApp("open", "interfail");
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      } else {
        openStoreInvite();
      }
    } catch (Exception e) {
      openStoreInvite();
    }
  }

  private void openStoreInvite() {
    try {
      com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_invite_app_install");
      AnalyticsTracker.getInstance().logInviteApp("install", "interfail");
      // Opens the store listing through ACTION_VIEW. If no app can handle the URI, the
      // ActivityNotFoundException is logged and nothing opens.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.cutringtone&referrer=utm_source%3Dtpcom%26utm_medium%3D=invitecut%26utm_campaign%3DR11_Animal"));
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      Logger.error(anfe, "ActivityNotFoundException: ");
    }
  }

  private void setupViews() {
    // fabCloseAnimation is kept because animateBannerOut reuses this one instance on every call.
    fabCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_close);
    AnimationUtils.loadAnimation(this, R.anim.fab_open);

    drawerLayout = binding.drawerLayout;
    toolbar = binding.toolbar;
    appBarLayout = binding.appBar;

    NavigationView navigationView = binding.navigationView;
    recyclerView = binding.moreAppList;

    // The title is cleared because updateDetailToolbar later writes the screen title into the
    // toolbar's own txt_app_name view as well.
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(null);
    }

    // The switch defaults to on when the preference is absent, and each toggle writes the new
    // value straight back.
    boolean isShowNotify = PrefsStore.getInstance().getBooleanOrDefault("IsShowNotify", true);
    binding.menuItemBinding.notifySwitch.setChecked(isShowNotify);
    binding.menuItemBinding.notifySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent(isChecked ? "e2_noti_turn_on" : "e2_noti_turn_off");
      AnalyticsTracker.getInstance().logEvent("e2_noti_turn");
      PrefsStore.getInstance().setBoolean("IsShowNotify", isChecked);
    });

    // The toggle ties the drawer to the toolbar's navigation icon. syncState makes the icon match
    // the drawer's current open or closed state, and updateDetailToolbar replaces this toggle
    // later.
    drawerToggle = createDrawerToggle();
    drawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.syncState();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    adapter = new AppListAdapter(this);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // The result arrives asynchronously through onMoreAppsLoaded, which either fills the adapter
    // or hides the section.
    viewModel.loadMoreApps();

    PrefsStore.getInstance().setBoolean("showAppOpenAds", false);
    binding.searchIcon.setOnClickListener(this::openSearch);

    Navigation.findNavController(this, R.id.my_nav_host_fragment).addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {

      @Override
      public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Only these two labels change the search icon, and its word with it. Unlabeled or other
        // destinations leave them as they are.
        if (destination.getLabel() == null) return;
        if (destination.getLabel().equals("detail_title")) {
          binding.searchIcon.setVisibility(View.GONE);
        } else if (destination.getLabel().equals("HomeFragment")) {
          binding.searchIcon.setVisibility(View.VISIBLE);
        }
        binding.toolbar.findViewById(R.id.txt_search).setVisibility(binding.searchIcon.getVisibility());
      }
    });

  }

  private void unlockDrawer() {
    if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
  }

  @Override
  protected String getScreenTag() {
    return getString(R.string.admod_ad_banner_unit_id);
  }

  private void openSearch(View view) {
    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_search_from_home");
    AnalyticsTracker.getInstance().logEvent("e2_search_open");
    Intent intent = SearchActivity.createIntent(this);
    startActivity(intent);
  }

  public void revealBanner() {
    // The banner is revealed only from GONE. If it is already VISIBLE or INVISIBLE, nothing
    // changes, so repeated calls don't restart the pulse.
    if (binding.jumpTopContainer.getVisibility() != View.GONE) return;
    bannerShown = true;
    binding.jumpTopContainer.setVisibility(View.VISIBLE);
    AnimationHelper.pulseView(binding.jumpTopContainer);
  }

  /**
   * true restores the home toolbar: the drawer unlocks, a fresh toggle is created, and any
   * favorite change made on the detail screen is saved. false locks the drawer and turns the
   * navigation icon into a back arrow. The favourite box shows only with false. A null ringInfo
   * keeps the previous currentRing and shows the app name.
   */
  public void updateDetailToolbar(boolean isStartMode, AnimalRingInfo ringInfo) {
    if (getSupportActionBar() == null) return;
    if (ringInfo != null) {
      currentRing = ringInfo;
    }
    String title = ringInfo == null ? getString(R.string.app_name) : ringInfo.getName();
    CheckBox checkBoxFav = binding.toolbar.findViewById(R.id.btn_favorite);
    if (ringInfo != null) {
      isFavorite = ringInfo.getFavorite();
      checkBoxFav.setChecked(isFavorite);
    }
    // setChecked above runs before this new listener is attached. It can only fire a listener left
    // by an earlier call, which writes the same value back into currentRing.
    checkBoxFav.setOnCheckedChangeListener((compoundButton, b) -> updateFavorite(compoundButton, b));
    checkBoxFav.setVisibility(isStartMode ? View.GONE : View.VISIBLE);
    if (isStartMode) {
      unlockDrawer();
      // drop the previous toggle before attaching a new one
      drawerLayout.removeDrawerListener(drawerToggle);
      drawerToggle = createDrawerToggle();
      drawerLayout.addDrawerListener(drawerToggle);
      drawerToggle.syncState();
      // Example: the detail screen opens with favourite false, so isFavorite is false. The user
      // ticks the box, so currentRing now reports true. On return, false != true, so
      // toggleFavorite(currentRing, false) runs. Without a change, no call is made.
      if (currentRing != null && isFavorite != currentRing.getFavorite()) {
        viewModel.toggleFavorite(currentRing, isFavorite);
      }
    } else {
      lockDrawer();
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24px);
      toolbar.setNavigationOnClickListener(v -> EventBus.getDefault().post(new NavigationBackEvent()));
    }
    // The banner comes back only in start mode, and only if it was showing before and hideBanner
    // hasn't cleared it.
    binding.jumpTopContainer.setVisibility(isStartMode && bannerShown ? View.VISIBLE : View.GONE);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
    }
    TextView appNameText = binding.toolbar.findViewById(R.id.txt_app_name);
    appNameText.setText(title);
  }

  @Override
  public int getVariableId() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onMoreAppsLoaded() {
    // An empty featured list hides the whole section, and nothing here shows it again. Otherwise
    // the adapter reloads and ReloadMoreAppEvent tells other subscribers.
    if (AnimalCache.getInstance().getFeaturedApps().size() == 0) {
      binding.moreAppContainer.setVisibility(View.GONE);
    } else if (recyclerView != null && adapter != null) {
      adapter.reload();
      EventBus.getDefault().post(new ReloadMoreAppEvent());
    }
  }

  public void jumpToTop(View view) {
    EventBus.getDefault().post(new JumpToTopEvent());
  }

  @Override
  public void injectDependencies(ActivityComponent activityComponent) {
    activityComponent.injectMain(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 222 is the request code used when the write-settings screen is opened in onDialogEvent.
    if (requestCode == 222) {
      MainApp.getInstance().setAppOpenEnabled(false);
      // Runtime permission checks apply only from API 23. Below that, the result is ignored once
      // app-open ads are disabled.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
      if (waitingPermission) {
        if (!AppUtils.canWriteSettings(getContext())) {
          Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
          return;
        }
        // The storage request returns through onRequestPermissionsResult with code 111.
        // waitingPermission is still true there, so the reset finishes in that method.
        if (!AppUtils.hasStoragePermission(this)) {
          requestPermissions(AppUtils.STORAGE_PERMISSIONS, 111);
          return;
        }
        viewModel.resetRingtones("defaultRingtoneURI", "defaultNotificationURI", "defaultAlarmURI");
        waitingPermission = false;
      }
    }
  }

  @Override
  public void onBackPressed() {
    try {
      // A null host, a failed cast or any other exception ends in the catch, which falls back to
      // the default back behaviour.
      NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
      List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
      if (fragments == null || fragments.size() == 0) {
        super.onBackPressed();
        return;
      } else if (fragments.get(0) instanceof DetailFragment) {
        AdHelper.showInterstitial(false);
        return;
      }

      // On any other screen, back opens the exit dialog with the top apps and marks ads as
      // loading. onDialogExitEvent later undoes these flags.
      ExitAppDialog exitAppDialog = new ExitAppDialog(this, AnimalCache.getInstance().getTopApps());
      exitAppDialog.show();

      MainApp.getInstance().setLoadingAd(true);
      loadAds();
      EventBus.getDefault().post(new EnabledHolder(true));
    } catch (Exception e) {
      super.onBackPressed();
      Logger.warn(e, "Error show Inter");
    }
  }

  public void onClickOpenSendEmail(View view) {
    AnalyticsTracker.getInstance().logEvent("e2_send_email");
    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_send_email");
    TextView contactEmail = findViewById(R.id.contact_email);
    try {
      String country = PrefsStore.getInstance().getCountry();
      // The country is added as a bracketed prefix when known. For example, "US" gives "[US] Send
      // request via email".
      String subject = TextUtils.isEmpty(country) ? "Send request via email" : "[".concat(country).concat("] Send request via email");

      Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
      emailIntent.setType("text/plain");
      // The recipient comes from the drawer's contact label, with the "Email:" prefix and
      // surrounding spaces removed.
      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{contactEmail.getText().toString().replace("Email:", "").trim()});
      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, ");
      startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    } catch (Exception e) {
      // Any failure while building or starting the intent ends here.
      Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    }

    // Runs after the try, so the drawer closes whether or not the mail app opened.
    drawerLayout.closeDrawer(Gravity.START);
  }

  public void onClickResetOriginRing(View view) {
    drawerLayout.closeDrawer(Gravity.START);
    // The flag is set before confirmation. The dialog's answer comes back as a PositionState with
    // position 1004.
    waitingPermission = true;
    ResetDefaultConfirmDialog resetDefaultDialog = new ResetDefaultConfirmDialog();
    resetDefaultDialog.show(getSupportFragmentManager(), "ConfirmResetDefaultDialog");
  }

  public void onClickShare(View view) {
    AnalyticsTracker.getInstance().logEvent("e2_share_app");
    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_share_app");
    CommonUtils.shareApp(this);
    drawerLayout.closeDrawer(Gravity.START);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be registered before any @Subscribe method can receive events. It is unregistered first
    // thing in onDestroy.
    EventBus.getDefault().register(this);
    // Released again in onDestroy through AdHelper.releaseAll.
    AdHelper.getInterstitialManager(this);
    binding = getBinding();
    // setView comes before the presenter calls and setupViews, which use viewModel and the binding
    // assigned just above.
    viewModel.setView(this);
    viewModel.persistDefaultRingtones();
    viewModel.checkAppVersion();
    setupViews();
    NotificationScheduler.scheduleNotification(getApplicationContext());
  }

  @Override
  protected void onDestroy() {
    // Unregistering first keeps events from reaching this activity while its resources are being
    // released below.
    EventBus.getDefault().unregister(this);
    PlaybackController.getInstance().release(true);
    MainApp.getInstance().setAppOpenShown(false);
    AnalyticsTracker.getInstance().release();
    AdHelper.releaseAll();

    // The same job id is also cancelled in every onResume.
    com.doist.jobschedulercompat.JobScheduler.get(this).cancel(1234567);

    super.onDestroy();
    // Cleared once the fragments are destroyed, so an open detail screen saves its downloads first.
    AnimalCache.getInstance().clearInstance();
  }

  @Subscribe
  public void onDialogEvent(PositionState positionState) {
    // Only positions 1009, 1005 and 1004 are handled, and every other position is ignored.
    switch (positionState.getPosition()) {
      // invite app dialog answered
      case 1009:
        if (positionState.isEnabled()) {
          openInviteApp("com.example.cutringtone");
        } else {
          com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_invite_app_skip");
          AnalyticsTracker.getInstance().logInviteApp("skip", "interfail");
        }
        break;
      // write settings permission requested
      case 1005:
        if (!positionState.isEnabled()) {
          Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
          return;
        }
        try {
          MainApp.getInstance().setAppOpenEnabled(false);
          PrefsStore.getInstance().put("showAppOpenAds", false);
          Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
          intent.setData(Uri.parse("package:" + this.getPackageName()));
          // The user returns through onActivityResult with request 222, which rechecks the
          // permission.
          startActivityForResult(intent, 222);
        } catch (Exception e) {
          Logger.warn(e, "requestWriteSetting");
        }
        break;
      // reset to default ringtones confirmed
      case 1004:
        // Without write-settings access, a PermissionDialog opens with KeyResetDefaultRing set,
        // and the reset waits.
        if (!AppUtils.canWriteSettings(getContext())) {
          PermissionDialog permissionDialog = new PermissionDialog();
          Bundle bundle = new Bundle();
          bundle.putBoolean("KeyResetDefaultRing", true);
          permissionDialog.setArguments(bundle);
          permissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
          return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppUtils.hasStoragePermission(this)) {
          requestPermissions(AppUtils.STORAGE_PERMISSIONS, 111);
          return;
        }
        // The flag is cleared before resetting, so a later permission result isn't taken as part
        // of this flow.
        waitingPermission = false;
        viewModel.resetRingtones("defaultRingtoneURI", "defaultNotificationURI", "defaultAlarmURI");
        break;
    }
  }

  @Subscribe
  public void onDialogExitEvent(DialogExitEvent event) {
    // Reverses what onBackPressed set up when the exit dialog opened: ads restart,
    // EnabledHolder(false) is posted and loading is cleared.
    startAds();
    EventBus.getDefault().post(new EnabledHolder(false));
    MainApp.getInstance().setLoadingAd(false);
  }

  @Subscribe
  public void onOpenDetailEvent(OpenDetailEvent event) {
    // Opening a detail screen fully expands the app bar, even if scrolling had collapsed it.
    appBarLayout.setActivated(true);
    appBarLayout.setExpanded(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    allowScreenOff();
    // Playback that is running is paused so it can resume. Anything else is reset.
    PlaybackController.getInstance().onHostPause();
    if (PlaybackController.getInstance().isPlaying()) {
      PlaybackController.getInstance().pause();
    } else {
      PlaybackController.getInstance().reset();
    }

    NotificationScheduler.scheduleShortReminder(this);
  }

  @Subscribe
  public void onRateAppEvent(TextHolder textEvent) {
    // Non-null text opens the rate prompt with that text. A null text shows an interstitial with
    // true instead.
    if (textEvent.getText() != null) {
      showRateAppIfNeeded(textEvent.getText());
    } else {
      AdHelper.showInterstitial(true);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (waitingPermission) {
      // The flag is cleared whatever the outcome, so only the first result after a reset request
      // is acted on.
      waitingPermission = false;
      MainApp.getInstance().setAppOpenEnabled(false);
      // && binds tighter than ||, so this means empty, or both the first and second results
      // denied. Example: [DENIED, GRANTED] passes, and with code 111 the reset runs.
      if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
      } else if (requestCode == 111) {
        viewModel.resetRingtones("defaultRingtoneURI", "defaultNotificationURI", "defaultAlarmURI");
      }
    }
  }

  public void allowScreenOff() {
    // Clears the flag only when the keep-screen-on preference is set, matching keepScreenOn in
    // onResume.
    if (PrefsStore.getInstance().isKeepScreenOn()) getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onResume() {
    super.onResume();
    keepScreenOn();
    if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    com.doist.jobschedulercompat.JobScheduler.get(this).cancel(1234567);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString(this.getClass().getSimpleName(), this.getClass().getSimpleName());
    super.onSaveInstanceState(outState);
  }

  // Queued on the main looper, so the close path that follows the event pops the detail screen
  // before the invite opens.
  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onShowInviteCutEvent(ShowInviteCutEvent event) {
    try {
      com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_invite_app_pop_up");
      AnalyticsTracker.getInstance().logInviteApp("pop_up", "interfail");
      Navigation.findNavController(this, R.id.my_nav_host_fragment).navigate(R.id.dialog_invite_app_cut);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showUpdateDialog(boolean isForce) {
    try {
      // isForce is passed to the update dialog as a navigation argument.
      HomeFragmentDirections.ActionShowDialogUpdate action = HomeFragmentDirections.actionShowDialogUpdate(isForce);
      Navigation.findNavController(this, R.id.my_nav_host_fragment).navigate(action);
    } catch (Exception e) {
      Logger.warn(e, ">>>> showDialogRequireUpdate error");
    }
  }

  public void showAboutFragment(View view) {
    AnalyticsTracker.getInstance().logEvent("e2_policy_open");
    com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_policy_open");
    drawerLayout.closeDrawer(Gravity.START);
    startActivity(new Intent(this, PolicyScreenActivity.class));
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public ActionBarDrawerToggle createDrawerToggle() {
    return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_left_menu_open");
        AnalyticsTracker.getInstance().logEvent("e2_left_menu_open");
        MainActivity.this.hideKeyboard();
        // disable is false here, so bannerShown stays true and onDrawerClosed can reveal the
        // banner again.
        if (bannerShown) animateBannerOut(false);
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (bannerShown) {
          revealBanner();
        }
      }
    };
  }

  public void hideBanner() {
    // disable is true, so the banner stays hidden after drawer closes and toolbar changes until
    // revealBanner runs again.
    animateBannerOut(true);
  }

  public void animateBannerOut(final boolean disable) {
    // Only a VISIBLE banner animates out. The listener is set right after startAnimation, which
    // still takes effect because the animation runs on later frames.
    if (binding.jumpTopContainer.getVisibility() != View.VISIBLE) return;
    binding.jumpTopContainer.startAnimation(fabCloseAnimation);
    // The animation instance is shared, so each call replaces the listener and the latest caller's
    // disable value decides the end state.
    fabCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // bannerShown is cleared only for a permanent hide. In every case the view ends up GONE,
        // which lets revealBanner run again.
        if (disable) bannerShown = false;
        binding.jumpTopContainer.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
  }

  public void keepScreenOn() {
    if (PrefsStore.getInstance().isKeepScreenOn()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }
}
