/*
 * Shows a titled block of product pictures from the "itemData" JSON: a title from "TITLE", an icon
 * from "ICON" loaded in a resume listener, and a GridView of the "picList" entries. The entries
 * are converted to PitureBean objects with Gson and put into a NextPageLoader's data pool. The
 * loader's createAdapter supplies a MySimpleAdapter that binds each bean's getPIC value to an
 * image half the screen wide at a 320:171 ratio. The position of a tapped cell indexes back into
 * the raw picList to pick the JSON passed to goPageByPageType.
 */
package com.app.tootoo.faster.product.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.main.data.PitureBean;
import cn.valnodex.utils.JsonObjectProxy;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.adapter.SimpleBeanAdapter.ModifyIvLayoutParamRunnable;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.MyActivity.ResumeListener;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.NextPageLoader.ModifyDataRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通商品组合
 * @ClassName: CommonProductGridFragment
 */
public class CommonProductGridFragment extends BaseFragment{

	/**
	 * Picture aspect ratio 320:171, applied to cells half the screen wide in createAdapter.
	 */
	private static final int IMG_WIDTH=320;
	private static final int IMG_HEIGHT=171;
	private List<PitureBean> pitureBeans;
	private NextPageLoader nextPageLoader;
	
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		View view = inflate(R.layout.gridcommon_product_item);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		
		
		String itemData = getArguments().getString("itemData");
		JsonParser jsonParser = new JsonParser();
		JsonElement jsonElement = jsonParser.parse(itemData);
		final JsonObject styleItem=jsonElement.getAsJsonObject();
		TextView commonPrappName=(TextView)view.findViewById(R.id.top_title);
		commonPrappName.setText(new JsonObjectProxy(styleItem).get("TITLE").getAsString());
		final ImageView iconIv=(ImageView)view.findViewById(R.id.top_spancolor);
		// The icon is loaded from the registered resume listener rather than while the view is
		// being built.
		addResumeListener(new ResumeListener() {	
			@Override
			public void onResume() {
				String picPath=styleItem.get("ICON").getAsString();
				showPageImage(picPath, iconIv, false, false, true);
			}
		});
		final JsonArray picList = styleItem.get("picList").getAsJsonArray();
		Gson gson = new Gson();
		// Gson keeps array order, so bean i and picList entry i describe the same item; the click
		// handler relies on that match.
		pitureBeans = gson.fromJson(picList, new TypeToken<List<PitureBean>>(){}.getType());
		GridView gridView=(GridView)view.findViewById(R.id.product_grid);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goPageByPageType(picList.get(position).getAsJsonObject());
			}
		});
		
		// Wraps the same product_grid that got the click listener above, so positions from both
		// refer to one list.
		this.nextPageLoader = new NextPageLoader(this,(GridView)view.findViewById(R.id.product_grid), null) {
			
			@Override
			protected List toList(HttpResponse httpResponse) {
				return null;
			}
			
			@Override
			protected MySimpleAdapter createAdapter(MyActivity valnodexMainActivity,
					AdapterView adapterView, ArrayList<?> dataPool) {
				MySimpleAdapter adapter = new MySimpleAdapter(CommonProductGridFragment.this, dataPool,
						R.layout.commonproduct_grid_item, new String[] { "getPIC" },
						new int[] { R.id.product_griditemiv }, new ModifyIvLayoutParamRunnable() {
						@Override
						public void modifyLayoutParams(LayoutParams linearParams) {
							// Half the screen width, converted to float before dividing by 320: on
							// a 720 px screen the width is 360 and the height is 360/320*171 =
							// 192.375, truncated to 192.
							linearParams.height =(int)(DPIUtil.getWidth()/2/(float)IMG_WIDTH*IMG_HEIGHT);
							linearParams.width =DPIUtil.getWidth()/2;
						}
				});
				adapter.setNewPath(true);
				return adapter;
			}
			
			@Override
			protected void showError() {
			}
		};
		showPageData(pitureBeans);
		return view;
	}
	
	/**显示产品
	 * @param data
	 */
	public void showPageData(final List data) {
		// nextPageLoader must already exist, so this is called only after the constructor call in
		// realCreateViewMethod. Clearing before addAll replaces the pool instead of appending, so
		// calling again with new data drops the old items.
		nextPageLoader.modifyData(new ModifyDataRunnable() {
			
			@Override
			public void modifyData(ArrayList<Object> dataPool) {
				dataPool.clear();
				dataPool.addAll(data);
			}
		});
		// Paging is switched off before showNextPage is called with a null argument to display the
		// list just placed in the pool.
		nextPageLoader.setPaging(false);
		nextPageLoader.showNextPage(null);
		
	}
	public static class CommonProductGridFragmentTM extends TaskModule {
	
		private CommonProductGridFragment commonProductGridFragment=null;
		
		@Override
		protected void doInit() {
			commonProductGridFragment=new CommonProductGridFragment();
			// The fragment later reads "itemData" and "serverTime" from this bundle.
			commonProductGridFragment.setArguments(getBundle());
		}
		@Override
		protected void doShow() {
			addAndCommit(commonProductGridFragment);	
			
		}
	}
}
