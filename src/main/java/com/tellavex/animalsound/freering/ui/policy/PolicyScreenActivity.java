/*
 * Screen that shows the policy text. On creation it reads the "policy" asset, parses it as HTML
 * and puts it in the title text view. It also registers itself with PolicyViewModel so the view
 * model's back action can close it. Every finish, including the one from goBack, plays a
 * slide-right exit animation.
 */
package com.tellavex.animalsound.freering.ui.policy;

import android.os.Bundle;
import android.text.Html;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.binding.PolicyBinding;
import com.tellavex.animalsound.freering.base.BaseActivity;
import com.tellavex.animalsound.freering.di.component.ActivityComponent;
import com.tellavex.animalsound.freering.util.CommonUtils;

import java.io.IOException;

public class PolicyScreenActivity extends BaseActivity<PolicyBinding, PolicyViewModel> implements PolicyView {

    private PolicyBinding binding;

    @Override
    protected String getScreenTag() {
        return getString(R.string.admod_ad_policy_banner_unit_id);
    }

    @Override
    public int getVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    public void finish() {
        super.finish();
        // This call follows super.finish(), so the transition applies to this activity closing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void injectDependencies(ActivityComponent activityComponent) {
        activityComponent.injectPolicyScreen(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();

        viewModel.setView(this);

        binding.titleText.setText(Html.fromHtml(readAsset("policy")));
    }

    private String readAsset(String fileName) {
        // On an IOException the stack trace is printed and the initial empty content is returned,
        // so creation does not fail when the asset cannot be opened.
        String content = "";
        try {
            content = CommonUtils.readStream(getApplicationContext().getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }
}
