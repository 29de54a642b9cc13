/*
 * Shows the chosen social platforms in a grid inside a dialog and shares the caller's content to
 * whichever platform the user taps. Callers set the platforms and the content before the dialog is
 * built. build then has configPlatformsAndSetShareContent register each platform's handler and
 * share content on mController and fill mSharePlatformsList. showSelector2 then shows that list
 * and sends taps to directShare. Share results arrive at mShareListener, SSO results are passed on
 * in onActivityResult, and onDestroy clears the controller's listeners.
 */
package com.jalvonex.apps.valnodex.utils.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.valnodex.app.core.utils.ui.MyGridView;
import com.valnodex.app.share.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 第三方社交平台分享自定义dialog2 用于分享
 * 
 */
public class ShareDialog extends SimpleDialogFragment {


	public static String TAG = "com.valnodex.app.umeng.share.ui.ShareDialog2";

	/**
	 * Holds all platform config, share media and SSO handlers that the rest of this class reads
	 * and writes.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	private MyGridView sharePlatformsGridView;
	private MySimpleAdapter mySimpleAdapter;

	/**
	 * The adapter's backing list, refilled from mSharePlatformsList on each showSelector2 call;
	 * both lists hold maps keyed sharePlatformName, sharePlatformIcon (a drawable id) and
	 * sharePlatformID (a SHARE_MEDIA).
	 */
	private List<HashMap> sharePlatformsList = new ArrayList<HashMap>();
	private List<HashMap> mSharePlatformsList = new ArrayList<HashMap>();

	private List<SHARE_MEDIA> mSharePlatforms;

	private ShareContentBean mUserShareContent;

	/**
	 * Must be set, and non-null, before the dialog is built, because build calls contains on this
	 * list.
	 */
	public void setSharePlatforms(List<SHARE_MEDIA> sharePlatforms) {
		this.mSharePlatforms = sharePlatforms;
	}

	/**
	 * Must be set before build as well, since the content's getters are called while configuring
	 * platforms.
	 */
	public void setUserShareContent(ShareContentBean bean) {
		this.mUserShareContent = bean;
	}

	@Override
	protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {

		builder.setTitle(R.string.share_to);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.shareplatforms_list, null);

		sharePlatformsGridView = (MyGridView) view.findViewById(R.id.shareplatforms_gridview);
		builder.setView(view);

		// Without the clear, building the dialog again would append every platform a second time
		// and the grid would show duplicates.
		mSharePlatformsList.clear();
		configPlatformsAndSetShareContent(mSharePlatforms, mUserShareContent);

		showSelector2(mSharePlatformsList, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes mSharePlatformsList directly; this works because the
				// adapter list is a same-order copy of it.
				mController.directShare(getActivity(), (SHARE_MEDIA) mSharePlatformsList.get(position)
						.get("sharePlatformID"),mShareListener);
			}
		});

		builder.setNegativeButton(R.string.umeng_common_action_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return builder;
	}
	
	
	/**
	 * 用户显示不同平台的gridview
	 * 
	 * @param newSharePlatformsList
	 *            将配置好的平台显示在gridview
	 * @param onItemClickListener
	 *            gridview的点击监听器
	 */
	private void showSelector2(List<HashMap> newSharePlatformsList, AdapterView.OnItemClickListener onItemClickListener) {

		sharePlatformsList.clear();
		sharePlatformsList.addAll(newSharePlatformsList);
		// The from and to arrays are empty; the getView override below fills each cell's icon and
		// name from the item's map.
		mySimpleAdapter = new MySimpleAdapter((MyBaseActivity) getActivity(), sharePlatformsList, R.layout.item_shareplatform,
				new String[] {}, new int[] {}) {
			@Override
			public View getView(int position, View paramView, ViewGroup paramViewGroup) {
				View localViewHolder = super.getView(position, paramView, paramViewGroup);
				HashMap sharePlatformItem = (HashMap) getItem(position);
				ImageView shareplatformIconImageView = (ImageView) localViewHolder.findViewById(R.id.shareplatform_icon);
				// The map stores the icon as a boxed drawable id, so it is cast back to Integer
				// for setImageResource.
				shareplatformIconImageView.setImageResource((Integer) sharePlatformItem.get("sharePlatformIcon"));
				TextView shareplatformNameTextView = (TextView) localViewHolder.findViewById(R.id.shareplatform_name);
				shareplatformNameTextView.setText(sharePlatformItem.get("sharePlatformName").toString());

				return localViewHolder;
			}
		};

		sharePlatformsGridView.setAdapter(mySimpleAdapter);
		sharePlatformsGridView.setOnItemClickListener(onItemClickListener);

	}

	private void configPlatformsAndSetShareContent(List<SHARE_MEDIA> sharePlatforms, ShareContentBean bean) {

		// 默认的图片资源
		UMImage urlImage=new UMImage(getActivity(), R.drawable.faster_icon);

		// 分享图片的URL路径
		String sharePicUrl = bean.getPicUrl();
		// With a picture URL the shared image is that picture; with a null or empty one it stays
		// the bundled default drawable.
		if(!TextUtils.isEmpty(sharePicUrl)) {
			urlImage = new UMImage(getActivity(), sharePicUrl);
		}

		// The order of these three checks sets the grid order: Sina first, then WeChat friends,
		// then moments, whatever order the caller's list has.
		if (sharePlatforms.contains(SHARE_MEDIA.SINA)) {
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			mController.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");

			HashMap sinaSharePlatform = new HashMap();
			sinaSharePlatform.put("sharePlatformName", "新浪微博");
			sinaSharePlatform.put("sharePlatformIcon", R.drawable.umeng_socialize_sina_on);
			sinaSharePlatform.put("sharePlatformID", SHARE_MEDIA.SINA);

			mSharePlatformsList.add(sinaSharePlatform);

			SinaShareContent sinaContent = new SinaShareContent();
			// The post text is the description, a space, then the URL; for example, description
			// "Sale" and URL "u" give "Sale u".
			sinaContent.setShareContent(bean.getDescription() + " " + bean.getUrl());
			sinaContent.setTitle(bean.getTitle());
			sinaContent.setShareImage(urlImage);

			mController.setShareMedia(sinaContent);

		}
		if (sharePlatforms.contains(SHARE_MEDIA.WEIXIN)) {

			// The WeChat handler is registered with the SDK before this platform's content is set
			// on the controller.
			addWXPlatform(SHARE_MEDIA.WEIXIN);
			HashMap weiXinSharePlatform = new HashMap();
			weiXinSharePlatform.put("sharePlatformName", "微信好友");
			weiXinSharePlatform.put("sharePlatformIcon", R.drawable.umeng_socialize_wechat);
			weiXinSharePlatform.put("sharePlatformID", SHARE_MEDIA.WEIXIN);

			mSharePlatformsList.add(weiXinSharePlatform);

			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(bean.getDescription() + " " + bean.getUrl());
			weixinContent.setTitle(bean.getTitle());
			weixinContent.setShareImage(urlImage);
			// Both WeChat kinds also get the URL as a target link, while Sina gets it only inside
			// the text.
			weixinContent.setTargetUrl(bean.getUrl());
			mController.setShareMedia(weixinContent);

		}
		if (sharePlatforms.contains(SHARE_MEDIA.WEIXIN_CIRCLE)) {

			addWXPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			HashMap weiXinCircleSharePlatform = new HashMap();
			weiXinCircleSharePlatform.put("sharePlatformName", "朋友圈");
			weiXinCircleSharePlatform.put("sharePlatformIcon", R.drawable.umeng_socialize_wxcircle);
			weiXinCircleSharePlatform.put("sharePlatformID", SHARE_MEDIA.WEIXIN_CIRCLE);

			mSharePlatformsList.add(weiXinCircleSharePlatform);

			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(bean.getDescription() + " " + bean.getUrl());
			circleMedia.setTitle(bean.getTitle());
			circleMedia.setShareImage(urlImage);

			circleMedia.setTargetUrl(bean.getUrl());
			mController.setShareMedia(circleMedia);

		}

	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform(SHARE_MEDIA mWXPlatform) {
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// Each call registers one handler; the moments handler differs only by setToCircle(true).
		if (mWXPlatform.equals(SHARE_MEDIA.WEIXIN)) {
			// 添加微信平台
			UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
			wxHandler.addToSocialSDK();
		}
		if (mWXPlatform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
			// 支持微信朋友圈
			UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appId, appSecret);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
		}

	}

	/**
	 * Passed to every directShare call from the grid.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {

			// Only status 200 gives feedback; any other code ends the share with no message.
			if (stCode == 200) {
				Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 将SSO授权结果交给对应的处理器 */
		UMSsoHandler ssoHandler = this.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Drops the listeners registered on the controller, so none stay attached after this
		// dialog is gone.
		mController.getConfig().cleanListeners();

	}

}
