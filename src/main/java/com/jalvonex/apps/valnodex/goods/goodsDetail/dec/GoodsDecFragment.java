/*
 * Shows a product's description and its property list as two tabs inside one fragment. On view
 * creation it wires up the two tab labels and then calls start on the presenter, which must
 * already have been set through setPresenter. The presenter sends results back through
 * showGoodDec, showGoodsProperties and showErrorMsg. Each of these wraps its UI work in a Runnable
 * passed to post. Only one of the WebView and the property list is visible at a time, and the tab
 * colours mark which one.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.dec;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.h5.common.HtmlUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GoodsDecFragment extends BaseFragment implements GoodsDecContract.View{

    /**
     * Set by setPresenter. onCreateView dereferences it, so it must be assigned before the view is
     * created, or the call to start throws a NullPointerException.
     */
    private GoodsDecContract.Presenter mPresenter;

    private WebView goodsDec;
    private LinearLayout goodsproperties;
    private TextView tabView1;
    private TextView tabView2;
    /**
     * Theme colours are read once in onCreate, before any view exists. The tab handlers and
     * showGoodDec use them to colour the active and inactive labels.
     */
    private int  colorSelected;
    private int colorDefalut;

    /**
     * Creates the fragment with no arguments. The presenter and goods id arrive through the
     * presenter's constructor, not through a Bundle.
     */
    public static GoodsDecFragment newIntance(){
        return new GoodsDecFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorSelected = getResources().getColor(R.color.app_theme_red);
        colorDefalut = getResources().getColor(R.color.app_important_text_color);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goodsdec, container, false);
        goodsDec = (WebView) rootView.findViewById(R.id.webgoodsDec);
        goodsproperties = (LinearLayout)rootView.findViewById(R.id.goodsproperties);
        tabView1 = (TextView) rootView.findViewById(R.id.tabview1);
        tabView2 = (TextView) rootView.findViewById(R.id.tabview2);
        tabView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the description only while the properties are showing, so a click on
                // the tab that is already active changes nothing.
                if (goodsproperties.getVisibility() == View.VISIBLE &&
                        goodsDec.getVisibility() == View.GONE) {
                    tabView1.setTextColor(colorSelected);
                    tabView2.setTextColor(colorDefalut);
                    goodsDec.setVisibility(View.VISIBLE);
                    goodsproperties.setVisibility(View.GONE);
                }
            }
        });

        tabView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the first tab: it acts only when the description is showing, then hides
                // the description and reveals the property rows.
                if (goodsproperties.getVisibility() == View.GONE &&
                        goodsDec.getVisibility() == View.VISIBLE) {
                    tabView1.setTextColor(colorDefalut);
                    tabView2.setTextColor(colorSelected);
                    goodsDec.setVisibility(View.GONE);
                    goodsproperties.setVisibility(View.VISIBLE);
                }
            }
        });

        // Loading starts only after the views above exist, because the results are written into
        // them.
        mPresenter.start();
        return rootView;
    }

    @Override
    protected void mhandleMessage(Message msg) {}

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity. The presenter checks this
        // before each view call.
        return isAdded();
    }

    @Override
    public void showErrorMsg(final String errorMsg) {
        // The toast is raised inside a Runnable handed to post rather than directly.
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(errorMsg);
            }
        });
    }


    @Override
    public void showGoodsProperties(final List<PropertieModel> propertieModels) {

        // Each call appends rows to goodsproperties and clears nothing. The list must be non-null;
        // nothing is added once the fragment is detached.
        post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                for (int i = 0 ; i< propertieModels.size(); i++) {
                    View properties = getActivity().getLayoutInflater().inflate(R.layout.item_goods_detail_properties,null,false);
                    TextView itemTitle = (TextView) properties.findViewById(R.id.item_title);
                    TextView itemContent = (TextView) properties.findViewById(R.id.item_content);
                    itemTitle.setText(propertieModels.get(i).getTitle());
                    itemContent.setText(propertieModels.get(i).getContent());
                    goodsproperties.addView(properties);
                }

            }
        });
    }

    @Override
    public void showGoodDec(String dec) {
        // Decodes URL-encoded text, so %3Cp%3Ehi%3C%2Fp%3E becomes <p>hi</p> and a plus sign
        // becomes a space. If the decode throws, the stack trace is printed and nothing is shown.
        try {
            final String decs = URLDecoder.decode(dec, "utf-8");
            post(new Runnable() {
                @Override
                public void run() {

                    // Prepends a viewport tag and CSS that strip margins and padding. The CSS also
                    // forces paragraphs, divs, tables and images to full width, with auto image
                    // height, so wide content fits the screen.
                    String decsStr = "<meta name=\"viewport\" " +
                            "content=\"width=device-width, minimum-scale=0.0, maximum-scale=1.0, user-scalable=yes\" /> " +
                            "<style>*{ margin:0; padding:0;} p,div,table{ width:100% !important;} " +
                            "img,p img,div img,table img{ width:100% !important; height:auto !important;}</style>" + decs;
                    // Receiving a description also selects its tab, whichever tab was active
                    // before.
                    goodsproperties.setVisibility(View.GONE);
                    goodsDec.setVisibility(View.VISIBLE);
                    tabView1.setTextColor(colorSelected);
                    tabView2.setTextColor(colorDefalut);

                    // Zoom is allowed by gesture but shows no on-screen controls. Wide viewport,
                    // overview mode and single-column layout scale the page to the width of the
                    // WebView.
                    WebSettings ws = goodsDec.getSettings();
                    ws.setJavaScriptEnabled(true);
                    ws.setSupportZoom(true);
                    ws.setBuiltInZoomControls(false);
                    ws.setUseWideViewPort(true);
                    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    ws.setLoadWithOverviewMode(true);
                    goodsDec.requestFocus();

                    try {
                        // Loads the string as HTML with a null base URL. Any exception from the
                        // fix-up or the load is printed, and the WebView keeps its previous
                        // content.
                        goodsDec.loadDataWithBaseURL(null, HtmlUtils.autoFixHtmlBody(decsStr), "text/html", "utf-8", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(GoodsDecContract.Presenter presenter) {
        // Called from the presenter's constructor, which runs before the fragment needs the
        // presenter in onCreateView.
        mPresenter = presenter;
    }
}
