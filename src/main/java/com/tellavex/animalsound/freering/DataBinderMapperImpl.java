/*
 * Turns an inflated layout's root view into its binding object. The static table ties each root
 * tag to a layout resource. getDataBinder first checks that the requested layout is in the table,
 * then that the view's tag names that same layout, and only then picks the binding class from the
 * tag with a switch. getLayoutId reads the same table in the other direction, and
 * convertBrIdToString names the only two variable ids the bindings use. Adding a layout means
 * adding both a table entry and a switch case with the same tag.
 */
package com.tellavex.animalsound.freering;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.binding.AnimalQuestionBindingImpl;
import com.tellavex.animalsound.freering.binding.AnimalSoundRowBindingImpl;
import com.tellavex.animalsound.freering.binding.AnimalSuccessBindingImpl;
import com.tellavex.animalsound.freering.binding.AppRowBindingImpl;
import com.tellavex.animalsound.freering.binding.DetailBinding;
import com.tellavex.animalsound.freering.binding.DialogDeleteRingtoneBindingImpl;
import com.tellavex.animalsound.freering.binding.DialogInviteCutBindingImpl;
import com.tellavex.animalsound.freering.binding.DialogInviteRewardedBindingImpl;
import com.tellavex.animalsound.freering.binding.FakeScreenBindingImpl;
import com.tellavex.animalsound.freering.binding.GiftDialogBinding;
import com.tellavex.animalsound.freering.binding.HomeContentBindingImpl;
import com.tellavex.animalsound.freering.binding.LoadingBindingImpl;
import com.tellavex.animalsound.freering.binding.MainBindingImpl;
import com.tellavex.animalsound.freering.binding.MoreAppRowBindingImpl;
import com.tellavex.animalsound.freering.binding.NotificationSwitchBindingImpl;
import com.tellavex.animalsound.freering.binding.PermissionDialogBindingImpl;
import com.tellavex.animalsound.freering.binding.PolicyBindingImpl;
import com.tellavex.animalsound.freering.binding.QuestionDialogBindingImpl;
import com.tellavex.animalsound.freering.binding.RateAppDialogBindingImpl;
import com.tellavex.animalsound.freering.binding.SearchFragmentBinding;
import com.tellavex.animalsound.freering.binding.SplashBinding;
import com.tellavex.animalsound.freering.binding.SuggestionListBindingImpl;
import com.tellavex.animalsound.freering.binding.UpdateDialogBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would. The root
 * of each layout must carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Key is the root view's binding tag and value the layout resource id. It is filled once in the
   * static block and only read afterwards.
   */
  private static final HashMap<String, Integer> sLayoutIds = new HashMap<>();

  static {
    // The tag text and the binding class need not share a name: dialog_setting_confirm, for
    // instance, is bound by AnimalQuestionBindingImpl in the switch below.
    sLayoutIds.put("layout/dialog_setting_confirm_0", R.layout.dialog_setting_confirm);
    sLayoutIds.put("layout/dialog_setting_confirm_success_0", R.layout.dialog_setting_confirm_success);
    sLayoutIds.put("layout/animal_sound_row_0", R.layout.animal_sound_row);
    sLayoutIds.put("layout/app_row_0", R.layout.app_row);
    sLayoutIds.put("layout/fragment_detail_0", R.layout.fragment_detail);
    sLayoutIds.put("layout/dialog_delete_ringtone_0", R.layout.dialog_delete_ringtone);
    sLayoutIds.put("layout/dialog_invite_cut_0", R.layout.dialog_invite_cut);
    sLayoutIds.put("layout/dialog_invite_rewarded_0", R.layout.dialog_invite_rewarded);
    sLayoutIds.put("layout/activity_fake_screen_0", R.layout.activity_fake_screen);
    sLayoutIds.put("layout/dialog_watch_ads_0", R.layout.dialog_watch_ads);
    sLayoutIds.put("layout/fragment_home_content_0", R.layout.fragment_home_content);
    sLayoutIds.put("layout/dialog_waiting_setting_0", R.layout.dialog_waiting_setting);
    sLayoutIds.put("layout/activity_main_0", R.layout.activity_main);
    sLayoutIds.put("layout/more_app_row_0", R.layout.more_app_row);
    sLayoutIds.put("layout/layout_item_menu_0", R.layout.layout_item_menu);
    sLayoutIds.put("layout/dialog_permission_0", R.layout.dialog_permission);
    sLayoutIds.put("layout/activity_policy_0", R.layout.activity_policy);
    sLayoutIds.put("layout/dialog_reset_default_confirm_0", R.layout.dialog_reset_default_confirm);
    sLayoutIds.put("layout/dialog_rate_app_0", R.layout.dialog_rate_app);
    sLayoutIds.put("layout/activity_search_0", R.layout.activity_search);
    sLayoutIds.put("layout/activity_splash_0", R.layout.activity_splash);
    sLayoutIds.put("layout/popup_search_0", R.layout.popup_search);
    sLayoutIds.put("layout/dialog_require_update_0", R.layout.dialog_require_update);
  }

  /**
   * Returns the binding for a single-root layout. containsValue walks the whole table, so each
   * call makes one pass over the 23 entries before the tag lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layouts that are not data-bound are left to the other mappers.
    if (!sLayoutIds.containsValue(layoutId)) {
      return null;
    }
    // A missing tag is an error rather than a null result, because the layout has already been
    // found to be data-bound.
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Example: a layoutId for app_row with a view tagged "layout/more_app_row_0" finds
    // R.layout.more_app_row, which differs, so this throws. A tag that is not a String misses the
    // map the same way, which is what makes the cast below hold.
    if (!Integer.valueOf(layoutId).equals(sLayoutIds.get(tag))) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    // Every table key has a case here, so once the check above passes a match is certain. The
    // trailing null is reached only if an entry is added without its case.
    switch ((String) tag) {
      case "layout/dialog_setting_confirm_0":
        return new AnimalQuestionBindingImpl(component, view);
      case "layout/dialog_setting_confirm_success_0":
        return new AnimalSuccessBindingImpl(component, view);
      case "layout/animal_sound_row_0":
        return new AnimalSoundRowBindingImpl(component, view);
      case "layout/app_row_0":
        return new AppRowBindingImpl(component, view);
      case "layout/fragment_detail_0":
        return new DetailBinding(component, view);
      case "layout/dialog_delete_ringtone_0":
        return new DialogDeleteRingtoneBindingImpl(component, view);
      case "layout/dialog_invite_cut_0":
        return new DialogInviteCutBindingImpl(component, view);
      case "layout/dialog_invite_rewarded_0":
        return new DialogInviteRewardedBindingImpl(component, view);
      case "layout/activity_fake_screen_0":
        return new FakeScreenBindingImpl(component, view);
      case "layout/dialog_watch_ads_0":
        return new GiftDialogBinding(component, view);
      case "layout/fragment_home_content_0":
        return new HomeContentBindingImpl(component, view);
      case "layout/dialog_waiting_setting_0":
        return new LoadingBindingImpl(component, view);
      case "layout/activity_main_0":
        return new MainBindingImpl(component, view);
      case "layout/more_app_row_0":
        return new MoreAppRowBindingImpl(component, view);
      case "layout/layout_item_menu_0":
        return new NotificationSwitchBindingImpl(component, view);
      case "layout/dialog_permission_0":
        return new PermissionDialogBindingImpl(component, view);
      case "layout/activity_policy_0":
        return new PolicyBindingImpl(component, view);
      case "layout/dialog_reset_default_confirm_0":
        return new QuestionDialogBindingImpl(component, view);
      case "layout/dialog_rate_app_0":
        return new RateAppDialogBindingImpl(component, view);
      case "layout/activity_search_0":
        return new SearchFragmentBinding(component, view);
      case "layout/activity_splash_0":
        return new SplashBinding(component, view);
      case "layout/popup_search_0":
        return new SuggestionListBindingImpl(component, view);
      case "layout/dialog_require_update_0":
        return new UpdateDialogBindingImpl(component, view);
    }
    return null;
  }

  /**
   * No layout here has a merge root, so there are no bindings over several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a tag. A null or unknown tag gives 0, which is never a valid resource id,
   * so callers can treat 0 as a layout this mapper does not know.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = sLayoutIds.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Every layout's variable has id 1.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is the all-properties id sent on any whole-object change, and 1 is the viewModel
    // variable taken by setVariable. Any other id is unknown here and gives null.
    return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
  }
}
