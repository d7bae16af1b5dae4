/*
 * Declares one injection entry point for each of ten dialog types, covering ad prompts, ringtone
 * setting and deletion, permissions, update requirements and invitations. Each method takes a
 * dialog that already exists and returns nothing.
 */
package com.tellavex.animalsound.freering.di.component;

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

public interface DialogComponent {
  void injectWatchAds(WatchAdsDialog watchAdsDialog);

  void injectConfirmSetting(ConfirmSettingDialog confirmSettingDialog);

  /**
   * Despite its generic name, this entry point accepts only ResetDefaultConfirmDialog, so other
   * dialogs cannot be routed through it.
   */
  void injectDialog(ResetDefaultConfirmDialog resetDefaultConfirmDialog);

  void injectInviteRewarded(DialogInviteRewarded dialogInviteRewarded);

  void injectRequireUpdate(RequireUpdateDialog requireUpdateDialog);

  void injectWaitingSetting(WaitingSettingDialog waitingSettingDialog);

  void injectSetRingSuccess(SetRingSuccessDialog setRingSuccessDialog);

  void injectDeleteRingtone(DeleteRingtoneDialog deleteRingtoneDialog);

  void injectPermission(PermissionDialog permissionDialog);

  void injectInviteAppCut(DialogInviteAppCut dialogInviteAppCut);

}
