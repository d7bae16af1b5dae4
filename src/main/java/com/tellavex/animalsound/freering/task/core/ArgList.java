/*
 * A positional argument list for tasks; an index at or past the end logs the bounds and returns
 * null instead of throwing, so callers must handle null.
 */
package com.tellavex.animalsound.freering.task.core;

import timber.log.Timber;

import java.util.ArrayList;

public class ArgList {

  private ArrayList<Object> items = new ArrayList<>();

  private Object itemAt(int index)
  {
    if(index >= items.size()) {
      Timber.d("parameter index out of bounds:"+index+"/"+items.size());
      return null;
    }
    return items.get(index);
  }

  public Object getItem(int index) {
      return itemAt(index);
  }

  public void add(Object object)
  {
    items.add(object);
  }

}
