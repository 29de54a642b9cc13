/*
 * Shows the user's addresses in a paged list, marks the one matching the id given to newInstance,
 * and hands the tapped address back to the calling activity as a ResultByAddressModel under the
 * "requestAddressValule" extra before finishing it. The fragment is the view side of
 * AddressListContract: setPresenter stores the presenter, onCreateView starts it if it is already
 * set, and load-more scrolling calls loadNext. The presenter drives the screen through the
 * show/hide callbacks and refreshAdd, each of which queues its widget change with post. Adding or
 * editing an address goes out with request code 2; a returned address with the selected id ends
 * the screen, any other refreshes the list.
 */
package com.jalvonex.apps.valnodex.address.selectlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.AddressListContract;
import com.jalvonex.apps.valnodex.address.MAddressList;
import com.jalvonex.apps.valnodex.address.addedit.AddressHandleActivity;
import com.jalvonex.apps.valnodex.address.data.ResultByAddressModel;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择fragment
 */
public class AddressSelectFragment extends BaseFragment implements AddressListContract.View, SmoothListView.ISmoothListViewListener{
    private View rootView;
    private SmoothListView smoothListView;//控件
    private AddressListContract.Presenter presenter;
    private MyAdapter myAdapter;
    private String hasSelectAddressId;//已经选择的地址id
    /**
     * Bundle key under which newInstance stores the selected id and onCreateView reads it back; a
     * null id is stored as is.
     */
    private static final String HAS_SELECT_ADDRESSSID_KEY= "hasSelectAddressIdInputKey";

    /**
     * Shared by the add button and intentToEdit, so both kinds of result go through the same
     * branch in onActivityResult.
     */
    private static final int ADDRESS_MODIFY_REQUESTCODE= 2;

    public static AddressSelectFragment newInstance(String hasSelectAddressId) {
        AddressSelectFragment fragment = new AddressSelectFragment();
        Bundle args = new Bundle();
        args.putString(HAS_SELECT_ADDRESSSID_KEY, hasSelectAddressId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_address_list, container, false);
        // Read back from the arguments set in newInstance, so the id survives the fragment being
        // recreated by the system.
        hasSelectAddressId= (String) getArguments().get(HAS_SELECT_ADDRESSSID_KEY);

        this.smoothListView= (SmoothListView) rootView.findViewById(R.id.listView);
        //下拉刷新,上拉加载监听
        smoothListView.setSmoothListViewListener(this);
        //上拉加载需要开启
        this.smoothListView.setLoadMoreEnable(true);
        // Pull-to-refresh is off, which is why onRefresh is left empty; reloads come from
        // presenter.refreshLoad after an add or edit.
        this.smoothListView.setRefreshEnable(false);
        //初始化适配器
        this.myAdapter= new MyAdapter(getContext());
        smoothListView.setAdapter(this.myAdapter);

        rootView.findViewById(R.id.btn_addnew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里进入新增地址界面
                AddressHandleActivity.startResultByAdd(AddressSelectFragment.this, ADDRESS_MODIFY_REQUESTCODE);
            }
        });

        //listView控件列表点击事件
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //注意由于listView添加了头部参数,故这里需要进行位置的微调
                i= i > 0? i -= 1: i;
                //获取该选择的model
                MAddressList mAddressList= (MAddressList) myAdapter.getItem(i);
                //创建需要回传的参数类
                ResultByAddressModel resultByAddressModel= new ResultByAddressModel(Long.valueOf(mAddressList.getAddressId()), mAddressList.isDefault());

                Intent intent= new Intent();
                intent.putExtra("requestAddressValule", resultByAddressModel);
                // The result is set before finish so the caller receives RESULT_OK together with
                // the chosen address.
                getActivity().setResult(Activity.RESULT_OK, intent);

                getActivity().finish();
            }
        });
        //开始加载数据
        if(presenter != null){
            presenter.start();
        }
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled child screen is ignored, so data is only read when the child returned
        // RESULT_OK.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            case ADDRESS_MODIFY_REQUESTCODE:
                //获取回传的参数值
                ResultByAddressModel resultByAddressModel = (ResultByAddressModel) data.getSerializableExtra("requestAddressValule");
                // The Long id is compared as text with the selected id: a returned address 42
                // matches a selected "42", so the screen passes it straight back with its new
                // details instead of reloading.
                if(resultByAddressModel.getAddressId().toString().equals(hasSelectAddressId)){
                    //如果当前选择的地址id和已经选择的地址id相同.那么直接返回回去
                    Intent intent= new Intent();
                    intent.putExtra("requestAddressValule", resultByAddressModel);
                    getActivity().setResult(Activity.RESULT_OK, intent);

                    getActivity().finish();
                    break;
                }
                //刷新列表
                presenter.refreshLoad();
                break;
        }
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // The message text itself is not shown; this callback only reveals the empty view.
        post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.emptyview).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void displayProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void hideMore() {
        // displayMore undoes this by enabling load-more again.
        post(new Runnable() {
            @Override
            public void run() {
                //对于加载更多按钮为隐藏
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
                //停止加载更多
                smoothListView.stopLoadMore();
            }
        });
    }

    @Override
    public void displayMore() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setLoadMoreEnable(true);
            }
        });
    }

    @Override
    public void displayListView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideListView() {
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void refreshAdd(final List<MAddressList> temModels) {
        post(new Runnable() {
            @Override
            public void run() {
                // Appends rather than replaces, so successive pages accumulate; removeAll is how
                // the list starts over.
                myAdapter.addData(temModels);
            }
        });
    }

    @Override
    public void removeAll() {
        post(new Runnable() {
            @Override
            public void run() {
                // Empties the adapter by swapping in a new empty list.
                myAdapter.refreshData(new ArrayList<MAddressList>());
            }
        });
    }

    @Override
    public void showToast(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Load-more scrolling hands paging to the presenter.
        presenter.loadNext();
    }

    @Override
    public void showDelDialog(final String addressId) {
        // Only the confirm button deletes, using the id captured when the dialog was shown; the
        // cancel listener does nothing.
        DialogUtils.twoButtonDialog(getActivity(), "提示", "是否删除地址？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这里删除该地址
                presenter.delAddress(addressId);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //这里什么都不做
            }
        });
    }

    @Override
    public void intentToEdit(Long addressId, String name, String mobile, String addressdetail, Long lastGeoId, boolean IssetAsDefault) {
        //跳转到编辑界面
        AddressHandleActivity.startResultEditAddress(this, ADDRESS_MODIFY_REQUESTCODE, addressId, name, mobile, addressdetail, lastGeoId, IssetAsDefault);
    }

    @Override
    public void setPresenter(AddressListContract.Presenter presenter) {
        this.presenter= presenter;
    }

    /**
     * Holds the loaded addresses in order; its positions are plain list indexes without the
     * header, which onItemClick removes before calling getItem.
     */
    class MyAdapter extends BaseAdapter{
        LayoutInflater inflater;
        List<MAddressList> commentModels= new ArrayList<MAddressList>();

        //记录有多少条数据
        int number;
        MyAdapter(Context context){
            inflater= LayoutInflater.from(context);
            number= commentModels.size();
        }
        void addData(List<MAddressList> commentModels){
            this.commentModels.addAll(commentModels);
            number= this.commentModels.size();
            notifyDataSetChanged();
        }

        void refreshData(List<MAddressList> commentModels){
            this.commentModels.clear();
            this.commentModels.addAll(commentModels);
            number= this.commentModels.size();
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return number;
        }

        @Override
        public Object getItem(int position) {
            return commentModels.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, so they do not follow an address across a reload.
            return i;
        }

        @Override
        public View getView(int i, View rootView, ViewGroup viewGroup) {
            Holder holder= null;
            // New rows are inflated once and their child views cached in a Holder on the tag;
            // recycled rows reuse that Holder.
            if(rootView == null){
                rootView= inflater.inflate(R.layout.item_shoppingcar_address_select, null);
                holder= new Holder();
                holder.contactName= (TextView) rootView.findViewById(R.id.tv_name);
                holder.contactPhone= (TextView) rootView.findViewById(R.id.tv_phone);
                holder.addressDetail= (TextView) rootView.findViewById(R.id.tv_addressdetail);
                holder.btnEdit= rootView.findViewById(R.id.view_edit_address);
                holder.checkView= (SimpleDraweeView) rootView.findViewById(R.id.img_check);
                rootView.setTag(holder);
            }else{
                holder= (Holder) rootView.getTag();
            }
            MAddressList item = (MAddressList) getItem(i);
            //初始化自定义控件
            holder.contactName.setText(item.getContactName());
            holder.contactPhone.setText(item.getContactPhone());
            // Default addresses get a coloured [默认] prefix through Html.fromHtml; the rest show
            // the plain detail text.
            if(item.isDefault()){
                holder.addressDetail.setText(Html.fromHtml("[<font color='#C83232'>默认</font>]"+ item.getAddressDetail()));
            }else{
                holder.addressDetail.setText(item.getAddressDetail());
            }
            //如果选中则显示出来
            if(item.isSelect(hasSelectAddressId)){
                holder.checkView.setVisibility(View.VISIBLE);
            }else{
                holder.checkView.setVisibility(View.GONE);
            }

            // The listener is bound again on every call so a recycled row's edit button acts on
            // the item it now shows.
            holder.btnEdit.setOnClickListener(item.getEditClick());
            return rootView;
        }
    }

    /**
     * Caches the child views of one address row.
     */
    class Holder{
        private TextView contactName;
        private TextView contactPhone;
        private TextView addressDetail;
        private View btnEdit;

        private SimpleDraweeView checkView;//是否选择
    }


}
