/*
 * Shows the about screen with a share action. Each tap on the egg_dishes view increments a
 * counter, and on every fifth tap the UMENG_CHANNEL meta-data value is shown. The share menu item
 * builds a ShareDialog with fixed text and three platforms. The dialog is kept in a field so that
 * later activity results can be forwarded to it.
 */
package com.app.tootoo.faster.more.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.tootoo.faster.more.R;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.jalvonex.apps.valnodex.utils.share.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class AboutAppActivity extends BaseActivity {

	private ShareDialog mShareDialog;
	/**
	 * Counts taps since the activity was created and is never reset, so the channel message fires
	 * on taps 5, 10, 15 and so on.
	 */
	private int time=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharetootoo);
		findViewById(R.id.egg_dishes).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				time++;
				// 每点击五次显示一次渠道号
				if(time%5==0){
					PromptUtil.showMessage(AboutAppActivity.this, Utils.getMetaValue(AboutAppActivity.this, "UMENG_CHANNEL"));
				}
			}
			
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.share_too, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int itemId = item.getItemId();
		if (itemId == R.id.menu_item_share) {
			// A new dialog is created on every share selection, and the field keeps only the
			// latest one, which is the one onActivityResult forwards to.
			mShareDialog = new ShareDialog();
			showShareDialog();
			handled = true;
		}else{
			// Any other item goes to the base class, and its return value is reported as-is.
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * 显示分享提示框
	 */
	private void showShareDialog() {
		ShareContentBean shareContent = new ShareContentBean();
		shareContent.setDescription("优选商城 App 全新发布，各种优惠活动不间断，赶紧来试试吧！");
		shareContent.setTitle("优选商城 App 下载");
		shareContent.setUrl("http://www.shop.example/sale/app_wapdown.html");
		// Three platforms are offered, in the order added: SINA, WEIXIN, then WEIXIN_CIRCLE.
		List<SHARE_MEDIA> sharePlatforms = new ArrayList<SHARE_MEDIA>();
		sharePlatforms.add(SHARE_MEDIA.SINA);
		sharePlatforms.add(SHARE_MEDIA.WEIXIN);
		sharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		mShareDialog.setUserShareContent(shareContent);
		mShareDialog.setSharePlatforms(sharePlatforms);
		// Content and platforms must be set before show, because the dialog is displayed through
		// the support fragment manager under ShareDialog.TAG.
		mShareDialog.show(getSupportFragmentManager(),
				ShareDialog.TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The field stays null until the share item is first chosen, so results are forwarded only
		// once a dialog has been created.
		if(mShareDialog!=null){
			mShareDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

}
