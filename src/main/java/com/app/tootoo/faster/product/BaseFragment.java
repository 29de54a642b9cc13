/*
 * Gives pages a shared way to open a target screen from a JSON item. The JSON is filtered,
 * reparsed and handed to IntentPageBean, which uses the injected page-type map to build an Intent
 * that is then started. If the build fails, the user sees a system-error toast; if the page type
 * is unknown, an upgrade dialog opens. That dialog reports back through the ISimpleDialogListener
 * callbacks, where the positive button triggers a manual version check. It also defines dp-derived
 * margin constants for subclasses.
 */
package com.app.tootoo.faster.product;

import android.content.Intent;
import android.view.View;

import com.jalvonex.apps.valnodex.utils.ioc.IntentExcetion;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;

import com.app.tootoo.faster.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.MyActivity;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.IntentPageBean;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.valnodex.app.umeng.UmengUtils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Map;

public class BaseFragment extends MyActivity implements ISimpleDialogListener {
    /**
     * Each instance converts these margins from dp to pixels with DPIUtil when it is created.
     */
    protected final int MARGIN_TOP = DPIUtil.dip2px(2);
    protected final int MARGIN_LEFT = DPIUtil.dip2px(2);
    protected final int MARGIN_OUT_LR = DPIUtil.dip2px(5);
    protected final int MARGIN_NO_TITLE = DPIUtil.dip2px(3);
    /**
     * Maps page-type integers to target classes; IntentPageBean looks up the destination here.
     */
    @Inject
    @Named("activityPageType")
    private Map<Integer, Class> intentMap;

    /**
     * 根据PageType跳转到各个页面
     */
    public void goPageByPageType(JsonObject currentJsonObject) {
        // 对需要的字段进行过滤
        String data = Utils.dataByFilter(currentJsonObject.toString());
        // Parsing runs before the try block, so JSON that is not an object throws to the caller
        // rather than showing the error toast.
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(data);
        JsonObject asJsonObject = jsonElement.getAsJsonObject();

        try {
            IntentPageBean intentPageBean = new IntentPageBean();
            intentPageBean.init(getActivity(), asJsonObject, this.intentMap);
            Intent intent = intentPageBean.putExtraByJson();
            getActivity().startActivity(intent);
        } catch (IntentExcetion intentExcetion) {
            PromptUtil.showMessage(getThisActivity(), R.string.system_error);
        } catch (PageNotFoundExcetion pageNotFoundExcetion) {
            // The request code tags this dialog so onPositiveButtonClicked can recognise it as the
            // upgrade prompt.
            SimpleDialogFragment.createBuilder(getThisActivity(), getThisActivity().getSupportFragmentManager())
                    .setTitle("提示")
                    .setMessage("您的版本太低，可能需要升级到最新版本才能使用该功能。")
                    .setPositiveButtonText("立即升级")
                    .setNegativeButtonText("稍后再说")
                    .setTargetFragment(this, IntentPageBean.UNKONW_REQEUTCODE)
                    .show();
        } catch (Exception e) {
            PromptUtil.showMessage(getThisActivity(), R.string.system_error);
        }
    }

    /**
     * This replaces any existing click listener on the view. The captured object is routed on
     * every click, not at binding time.
     */
    public void goPageThroughMainActivity(final JsonObject object, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPageByPageType(object);
            }
        });
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the upgrade prompt's code starts the version check; other request codes are
        // ignored.
        if (requestCode == IntentPageBean.UNKONW_REQEUTCODE) {
            UmengUtils.manualCheckAppVersion(getThisActivity(), null);
        }
    }

    /**
     * Declining the upgrade only closes the dialog.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }
}
