/*
 * Row view model for one featured app: the constructor copies the app's image, name and store link
 * into observable fields for data binding, and a click hands that link to AppUtils to open its
 * store page.
 */
package com.tellavex.animalsound.freering.ui.main.apps;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.util.AppUtils;

public class AppItemViewModel {

    public final ObservableField<String> imageUrl;
    public final ObservableField<String> name;

    public final ObservableField<String> url;
    private Context context;

    /**
     * Values are read once here, so later changes to the App object do not reach the row.
     */
    public AppItemViewModel(Context context, AppResponse.App appItem) {
        this.context = context;
        this.imageUrl = new ObservableField<>(appItem.getUrlImg());
        this.name = new ObservableField<>(appItem.getName());
        this.url = new ObservableField<>(appItem.getUrl());

    }


    public void onAppClick() {
        if (context == null) {
            return;
        }

        AppUtils.openStorePage(context, url.get(), null);
    }

}
