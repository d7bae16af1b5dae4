/*
 * Implements every dialog injection entry point with an empty body, so a call leaves the dialog
 * exactly as it was passed in. The constructor keeps only the AppComponent from its two arguments.
 * The nested Builder still requires both a ReposModule and an AppComponent, each non-null, before
 * build returns an instance.
 */
package com.tellavex.animalsound.freering.di.component;

import com.tellavex.animalsound.freering.di.providers.ReposModule;
import com.tellavex.animalsound.freering.ui.dialog.ConfirmSettingDialog;
import com.tellavex.animalsound.freering.ui.dialog.DeleteRingtoneDialog;
import com.tellavex.animalsound.freering.ui.dialog.DialogInviteAppCut;
import com.tellavex.animalsound.freering.ui.dialog.DialogInviteRewarded;
import com.tellavex.animalsound.freering.ui.dialog.PermissionDialog;
import com.tellavex.animalsound.freering.ui.dialog.RequireUpdateDialog;
import com.tellavex.animalsound.freering.ui.dialog.SetRingSuccessDialog;
import com.tellavex.animalsound.freering.ui.dialog.WaitingSettingDialog;
import com.tellavex.animalsound.freering.ui.dialog.WatchAdsDialog;
import com.tellavex.animalsound.freering.ui.dialog.ResetDefaultConfirmDialog;

import dagger.internal.Preconditions;

public final class DialogComponentImpl implements DialogComponent {
  private final AppComponent appComponent;

  /**
   * Reached only from Builder.build, which has already verified that both arguments are non-null.
   */
  private DialogComponentImpl(ReposModule reposModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  /**
   * Empty body: the dialog gets nothing from this component, and the same holds for the other nine
   * methods.
   */
  @Override
  public void injectWatchAds(WatchAdsDialog watchAdsDialog) {}

  @Override
  public void injectConfirmSetting(ConfirmSettingDialog confirmSettingDialog) {}

  @Override
  public void injectDialog(ResetDefaultConfirmDialog resetDefaultConfirmDialog) {}

  @Override
  public void injectInviteRewarded(DialogInviteRewarded dialogInviteRewarded) {}

  @Override
  public void injectRequireUpdate(RequireUpdateDialog requireUpdateDialog) {}

  @Override
  public void injectWaitingSetting(WaitingSettingDialog waitingSettingDialog) {}

  @Override
  public void injectSetRingSuccess(SetRingSuccessDialog setRingSuccessDialog) {}

  @Override
  public void injectDeleteRingtone(DeleteRingtoneDialog deleteRingtoneDialog) {}

  @Override
  public void injectPermission(PermissionDialog permissionDialog) {}

  @Override
  public void injectInviteAppCut(DialogInviteAppCut dialogInviteAppCut) {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ReposModule reposModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Null is rejected immediately with a NullPointerException, as in appComponent below.
     */
    public Builder reposModule(ReposModule reposModule) {
      this.reposModule = Preconditions.checkNotNull(reposModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Checks reposModule before appComponent, so when both are missing the error names
     * ReposModule.
     */
    public DialogComponent build() {
      Preconditions.checkBuilderRequirement(reposModule, ReposModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DialogComponentImpl(reposModule, appComponent);
    }
  }
}
