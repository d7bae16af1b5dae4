/*
 * Base for data-bound fragments: onCreate injects dependencies from a fragment component,
 * onCreateView inflates the layout by getLayoutId, and onViewCreated binds viewModel under
 * getVariableId with this fragment as lifecycle owner, so injection must set viewModel before the
 * view exists. Each resume logs a screen view. The root view consumes every touch and calls the
 * analytics init when four pointers are down.
 */
package com.tellavex.animalsound.freering.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.support.AnalyticsTracker;
import com.tellavex.animalsound.freering.di.component.FragmentComponentImpl;
import com.tellavex.animalsound.freering.di.component.FragmentComponent;
import com.tellavex.animalsound.freering.di.providers.ScreenViewModelProvider;
import com.tellavex.animalsound.freering.util.CommonUtils;

public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel> extends Fragment {
    protected V viewModel;
    private T binding;
    /**
     * Non-null only between onAttach and onDetach, and only when the host is a BaseActivity.
     */
    private BaseActivity parentActivity;
    private View rootView;
    public abstract void injectDependencies(FragmentComponent fragmentComponent);
    public abstract int getVariableId();
    public abstract int getLayoutId();
    public T getBinding() {
        return binding;
    }

    private FragmentComponent createDiComponent() {
        // Casting the application context requires the application to be MainApp; getContext is
        // available because onCreate runs after onAttach.
        return FragmentComponentImpl.builder()
                .appComponent(((MainApp)getContext().getApplicationContext())
                        .appComponent)
                .screenViewModelProvider(new ScreenViewModelProvider(this))
                .build();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.parentActivity = (BaseActivity) context;
            // Uses the same host hook as BaseDialogFragment.
            parentActivity.onDialogAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectDependencies(createDiComponent());
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = this.binding.getRoot();
        // Returning true consumes every touch on the root, so touches do not pass to views behind
        // the fragment.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Number of fingers
                int fingers = event.getPointerCount();
                // Checked on every touch event, so a four-finger gesture calls this once per event
                // while four pointers are down.
                if (fingers == 4) {
                    CommonUtils.initAnalyticsOnce();
                }
                return true;
            }
        });
        return rootView;
    }
    @Override
    public void onDetach() {
        parentActivity = null;
        super.onDetach();
    }

    public BaseActivity getParentActivity() {
        return parentActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every onResume(), so one fragment instance can log several screen views.
        AnalyticsTracker.getInstance().logScreenView(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setVariable(getVariableId(), viewModel);
        // With this fragment as lifecycle owner, LiveData used in the layout updates the views
        // while the fragment is active.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();
    }
}
