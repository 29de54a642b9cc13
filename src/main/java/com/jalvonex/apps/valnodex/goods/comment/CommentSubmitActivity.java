/*
 * Lets the user rate and describe one item, then posts the review to the server. Both entry points
 * pack a GoodsCommentModel into the Intent, and onCreate reads it back to show the goods picture
 * and name and to set the rating bar to 5. Tapping the action-bar item builds a POST from the
 * model, the text field and the latest rating, then queues it on the shared HTTP pool. The
 * response listener hands its UI work to post, which shows a toast, opens login, or finishes with
 * RESULT_OK.
 */
package com.jalvonex.apps.valnodex.goods.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.comment.MyRank;
import com.jalvonex.apps.valnodex.goods.comment.data.GoodsCommentModel;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommentSubmitActivity extends MyBaseActivity {

	private static final String COMMENTITEM_KEY = "commentItem";
	private static final String SUCCESS_CODE = "0";
	
	/**
	 * Last rating reported by the MyRank listener, sent as user_rank. It stays 0 until the
	 * listener fires.
	 */
	private int hasrating = 0;

	private final static int COMMENT_MENU_KEY = 1;
	private MyRank ratingBar;
	private EditText etMsg;

	private GoodsCommentModel goodsCommentModel;

	/**
	 * Fragment进入评论
	 * requestCode 从另一个Activity Result返回的请求码
	 * goodsCommentModel 被评论的商品model
	 */
	public static void startResultCommetSubmit(Fragment fragment,int requestCode,GoodsCommentModel goodsCommentModel){
		// Started for a result, so a successful submit returns RESULT_OK to the fragment's
		// onActivityResult with this requestCode.
		Intent intent = new Intent(fragment.getActivity(),
				CommentSubmitActivity.class);
		intent.putExtra(COMMENTITEM_KEY, goodsCommentModel);
		fragment.startActivityForResult(intent,requestCode);
	}


	/**
	 * 进入评论
	 * @param goodsId 被评论的商品Id
	 * @param goodsTitile 被评论的商品名称
	 * @param picPath 被评论商品URL
	 */
	public static void startCommetSubmit(Context activity,String goodsId,String goodsTitile,String picPath){
		// Builds the model from the three given values and fills the other two constructor slots
		// with empty strings. This launch is plain startActivity, so the result set on success
		// goes nowhere.
		GoodsCommentModel goodsCommentModel = new GoodsCommentModel(goodsId,"","",goodsTitile,picPath);
		Intent intent = new Intent(activity,
				CommentSubmitActivity.class);
		intent.putExtra(COMMENTITEM_KEY, goodsCommentModel);
		activity.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_submit);
		etMsg = (EditText) findViewById(R.id.etMsg);
		// The model is required: both launchers put it under COMMENTITEM_KEY, and the views below
		// dereference it without a null check.
		goodsCommentModel = (GoodsCommentModel) getIntent().getSerializableExtra(COMMENTITEM_KEY);
		ratingBar = (MyRank) findViewById(R.id.rankcomment);
		ratingBar.setRatingBarChangeListner(new MyRank.RatingBarChangeListner() {
			
			@Override
			public void onChange(int rating) {
				hasrating = rating;
				
			}
		});
		// Shows 5 stars at first; hasrating changes only when the listener reports a value.
		ratingBar.setRating(5);
		SimpleDraweeView productIv = (SimpleDraweeView) findViewById(R.id.product_iv);
		FrescoUtils.setOnlineImage(productIv, goodsCommentModel.getGoodsPic());
		TextView product_name = (TextView) findViewById(R.id.product_name);
		product_name.setText(goodsCommentModel.getGoodsName());
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected checks for the id COMMENT_MENU_KEY to call submitComment; any
		// other id falls through to the base class.
		MenuItem item = menu.add(Menu.NONE, COMMENT_MENU_KEY, 1,
				R.string.menu_title_comment);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (COMMENT_MENU_KEY == item.getItemId()) {
			submitComment();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void submitComment() {
		HttpGroup.HttpSetting mHttpSetting = new HttpGroup.HttpSetting();
		mHttpSetting.setBaseUrl(Constant.SERVER_URL);
		mHttpSetting.setIsPost(true);
		mHttpSetting.setEffect(1);
		mHttpSetting.putMapParams("r", "api/tReview/new");
		mHttpSetting.putMapParams("goods_id", goodsCommentModel.getGoodsId());
		mHttpSetting.putMapParams("comment", etMsg.getText().toString());
		mHttpSetting.putMapParams("user_rank", hasrating+"");
		// Null order and item ids are sent as empty strings, so both form fields are always
		// present.
		mHttpSetting.putMapParams("oreder_id", goodsCommentModel.getOrderId()==null?"":goodsCommentModel.getOrderId());
		mHttpSetting.putMapParams("order_items_id", goodsCommentModel.getItemId()==null?"":goodsCommentModel.getItemId());		
		mHttpSetting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

			}

			@Override
			public void onEnd(HttpGroup.HttpResponse httpResponse) {
				// Every branch defers its toasts and activity changes to post. A null body shows
				// the generic server toast and stops there.
				final String result = httpResponse.getString();
				if( result == null ){
					post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.show("亲！服务器出问题了，`请稍后再试！");
						}
					});
					return;
				}
				// The code is turned into a string so it can be compared with SUCCESS_CODE; for
				// example, a parsed 0 becomes "0" and counts as success.
				final String code = JsonParserUtil.getCode(result)+"";
				final String errCode = JsonParserUtil.getJsonInfoByname(result, "err_code");
				post(new Runnable() {
					@Override
					public void run() {
						if(SUCCESS_CODE.equals(code)){
							ToastUtils.show(R.string.success_comment);
							// RESULT_OK is what makes GoodsComFragment reload its list when it
							// launched this screen.
							setResult(RESULT_OK);
							finish();
						}else {
							// On failure, err_code 1401 opens login. Otherwise err_msg is shown
							// only if JsonParserUtil.isErrMsg accepts the body, and an empty
							// err_code shows nothing at all.
							if (!TextUtils.isEmpty(errCode)){
								if (errCode.equals("1401")) {
									LoginActivity.startLogin(CommentSubmitActivity.this);
								}else if (JsonParserUtil.isErrMsg(result)) {
									String errMsg=JsonParserUtil.getJsonInfoByname(result,"err_msg");
									ToastUtils.show(errMsg);
								}
							}
						}
					}
				});
			}
			@Override
			public void onError(final HttpGroup.HttpError error) {
				post(new Runnable(){
					@Override
					public void run() {
						ToastUtils.show(error.getMessage());
					}
				});
			}
		});
		// The request is only queued here; the listener above handles the outcome later.
		getHttpGroupaAsynPool().add(mHttpSetting);
	}
}
