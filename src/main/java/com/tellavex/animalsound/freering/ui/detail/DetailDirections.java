/*
 * Builds the navigation actions that open three dialogs from the detail screen: permission,
 * confirm success and waiting. Each action class holds one optional int argument, typeRing, in its
 * own map. A static factory returns a new instance, setTypeRing fills the map, and the navigation
 * library then reads getActionId and getArguments. When typeRing was never set, getArguments
 * writes -1 in its place. Two actions are equal when they agree on whether typeRing is set, on its
 * value and on the action id.
 */
package com.tellavex.animalsound.freering.ui.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tellavex.animalsound.freering.R;

import java.util.HashMap;

public class DetailDirections {
  /**
   * Each factory returns a new action with no typeRing stored, so a caller that needs a value must
   * chain setTypeRing before navigating.
   */
  @NonNull
  public static ActionShowDialogPermission actionShowDialogPermission() {
    return new ActionShowDialogPermission();
  }

  @NonNull
  public static ActionShowDialogConfirmSuccess actionShowDialogConfirmSuccess() {
    return new ActionShowDialogConfirmSuccess();
  }

  @NonNull
  public static ActionShowDialogWaiting actionShowDialogWaiting() {
    return new ActionShowDialogWaiting();
  }

  /**
   * Action to the permission dialog; its id comes from R.id.action_show_dialog_permission.
   */
  public static class ActionShowDialogPermission implements NavDirections {
    /**
     * Raw map keyed by argument name; the only key ever put is "typeRing", stored as a boxed
     * Integer.
     */
    private final HashMap arguments = new HashMap();

    private ActionShowDialogPermission() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowDialogPermission setTypeRing(int typeRing) {
      this.arguments.put("typeRing", typeRing);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to it do not reach this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("typeRing")) {
        int typeRing = (Integer) arguments.get("typeRing");
        __result.putInt("typeRing", typeRing);
      } else {
        // Example: setTypeRing(2) gives typeRing=2 in the Bundle, while an action whose setter was
        // never called gives typeRing=-1.
        __result.putInt("typeRing", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_show_dialog_permission;
    }

    @SuppressWarnings("unchecked")
    public int getTypeRing() {
      // Reads the map directly, without the -1 default that getArguments applies; the cast unboxes
      // the stored Integer.
      return (int) arguments.get("typeRing");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShowDialogPermission that = (ActionShowDialogPermission) object;
      // Presence is compared before the value, so an action with typeRing set and one without are
      // unequal before any value is read.
      if (arguments.containsKey("typeRing") != that.arguments.containsKey("typeRing")) {
        return false;
      }
      if (getTypeRing() != that.getTypeRing()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines typeRing and the action id as 31*(31*1+typeRing)+actionId; for example, typeRing
      // 2 gives 961+62+actionId, which is 1023+actionId.
      result = 31 * result + getTypeRing();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and typeRing, both read through their getters.
      return "ActionShowDialogPermission(actionId=" + getActionId() + "){"
          + "typeRing=" + getTypeRing()
          + "}";
    }
  }

  /**
   * Same argument handling as the permission action, differing only in its class and its action
   * id.
   */
  public static class ActionShowDialogConfirmSuccess implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionShowDialogConfirmSuccess() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowDialogConfirmSuccess setTypeRing(int typeRing) {
      this.arguments.put("typeRing", typeRing);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("typeRing")) {
        int typeRing = (Integer) arguments.get("typeRing");
        __result.putInt("typeRing", typeRing);
      } else {
        __result.putInt("typeRing", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The id tells the navigation graph which destination this action opens.
      return R.id.action_show_dialog_confirm_success;
    }

    @SuppressWarnings("unchecked")
    public int getTypeRing() {
      return (int) arguments.get("typeRing");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShowDialogConfirmSuccess that = (ActionShowDialogConfirmSuccess) object;
      if (arguments.containsKey("typeRing") != that.arguments.containsKey("typeRing")) {
        return false;
      }
      if (getTypeRing() != that.getTypeRing()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getTypeRing();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShowDialogConfirmSuccess(actionId=" + getActionId() + "){"
          + "typeRing=" + getTypeRing()
          + "}";
    }
  }

  /**
   * Same argument handling as the other two actions, pointed at the waiting dialog.
   */
  public static class ActionShowDialogWaiting implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionShowDialogWaiting() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionShowDialogWaiting setTypeRing(int typeRing) {
      this.arguments.put("typeRing", typeRing);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("typeRing")) {
        int typeRing = (Integer) arguments.get("typeRing");
        __result.putInt("typeRing", typeRing);
      } else {
        __result.putInt("typeRing", -1);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Only this id separates the waiting action from the other two in equals and hashCode.
      return R.id.action_show_dialog_waiting;
    }

    @SuppressWarnings("unchecked")
    public int getTypeRing() {
      return (int) arguments.get("typeRing");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShowDialogWaiting that = (ActionShowDialogWaiting) object;
      if (arguments.containsKey("typeRing") != that.arguments.containsKey("typeRing")) {
        return false;
      }
      if (getTypeRing() != that.getTypeRing()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getTypeRing();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShowDialogWaiting(actionId=" + getActionId() + "){"
          + "typeRing=" + getTypeRing()
          + "}";
    }
  }
}
