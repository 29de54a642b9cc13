/*
 * Feeds second-level categories to a grid or list, each with a name and an image. `setSecondsData`
 * puts a synthetic entry labelled "全部" first, built from the parent category's fields, before the
 * given children. Each row's image URL is built from `Constant.H5_URL`, the category ID and
 * ".png", and loaded through `BitmapManager`.
 */
package com.app.tootoo.faster.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.homepage.R;
import com.valnodex.app.core.utils.BitmapManager;

import java.util.ArrayList;
import java.util.List;

public class TwoCatgoryAdpter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so the view shows no rows until `setSecondsData` is called.
     */
    private List<Category> mList=new ArrayList<Category>();
    private BitmapManager bitmapManager;
    public TwoCatgoryAdpter(Context mContext) {
        this.mContext=mContext;
        bitmapManager = new BitmapManager();
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }
    //前面多加一个“全部”
    public void setSecondsData(List<Category> mList,Category parentCategory){
        // Clearing first means repeated calls replace the rows instead of adding to them; the
        // given children are copied in, not kept.
        this.mList.clear();
        Category ca= new Category(parentCategory.getSaleCatID(), "全部",
                parentCategory.getSaleCatDesc(), parentCategory.getSaleCatOrder(), parentCategory.getSaleCatPID(),
                parentCategory.getSaleCatStatus(),
                parentCategory.getLeafFlag(), parentCategory.getRootID()) ;
       this.mList.add(ca);
       this.mList.addAll(mList);
       notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_two_catgory, null);
            mHolder.mIvCatgoryImage           = (ImageView) convertView.findViewById(R.id.two_catgory_image);
            mHolder.mTvCatgory           = (TextView) convertView.findViewById(R.id.two_catgory_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Category mCategory=mList.get(position);
        mHolder.mTvCatgory.setText(mCategory.getSaleCatName());
        //加载图片
        bitmapManager.loadBitmap(Constant.H5_URL+mCategory.getSaleCatID()+".png", mHolder.mIvCatgoryImage);
        return convertView;
    }
    /**
     * Cached on each row's tag so recycled rows reuse their looked-up views.
     */
    class ViewHolder{
        ImageView mIvCatgoryImage;
        TextView mTvCatgory;
    }
}
