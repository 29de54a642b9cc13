/*
 * Shows the address list screen and acts as the passive view for an AddressListContract presenter.
 * onCreateView inflates the layout and sets up the SmoothListView with load-more on and
 * pull-refresh off. It then attaches the adapter and the add button, and starts the presenter if
 * one was already set. setPresenter must therefore run before the view is created, or the first
 * load never starts. Presenter calls that show or hide the progress, empty view, list and
 * load-more footer, or change the rows, are each wrapped in post(...). Add and edit screens are
 * launched for a result, and a successful return asks the presenter to reload.
 */
package com.jalvonex.apps.valnodex.address.managelist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.AddressListContract;
import com.jalvonex.apps.valnodex.address.MAddressList;
import com.jalvonex.apps.valnodex.address.addedit.AddressHandleActivity;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main UI for the address management list screen.
 */
public class AddressManageFragment extends BaseFragment implements AddressListContract.View ,SmoothListView.ISmoothListViewListener {

    /**
     * Shared by the add and edit launches, so one onActivityResult branch refreshes after either.
     */
    private static final int ADDRESS_MODIFY_REQUESTCODE = 2;

    private View rootView;
    private SmoothListView  smoothListView;
    private AddressListContract.Presenter presenter;
    /**
     * Created in onCreateView; the row-changing view callbacks assume it already exists.
     */
    private MyAdapter myAdapter ;

    public static AddressManageFragment newInstance() {
        return new AddressManageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_address_list, container, false);
        smoothListView = (SmoothListView)rootView.findViewById(R.id.listView);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(false);
        myAdapter = new MyAdapter(getContext());
        smoothListView.setAdapter(myAdapter);
        rootView.findViewById(R.id.btn_addnew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            AddressHandleActivity.startResultByAdd(AddressManageFragment.this, ADDRESS_MODIFY_REQUESTCODE);
            }
        });
        // Started only after the list and adapter exist, because the presenter may immediately
        // push rows or toggle views.
        if (presenter !=null) presenter.start();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns, or any other result code, leave the list as it is.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ADDRESS_MODIFY_REQUESTCODE:
                    // No break follows, so control falls into default, which only breaks; the
                    // outcome is the same.
                    presenter.refreshLoad();
                default: break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is still attached before it calls back into
        // the view.
        return isAdded();
    }


    @Override
    public void showErrorMsg(String errorMsg) {
        post(new Runnable() {
            @Override
            public void run() {
                // Reveals only the empty view; the list itself is toggled separately through
                // hideListView and displayListView.
                rootView.findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
            }
        });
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
        post(new Runnable() {
            @Override
            public void run() {
                // Counterpart of displayMore; the two toggle the same load-more flag that
                // onCreateView sets to true.
                smoothListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public void stopMore() {
        post(new Runnable() {
            @Override
            public void run() {
                // Only ends the current load-more round; whether load-more stays enabled is left
                // to hideMore and displayMore.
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
                // Appends to the rows already shown instead of replacing them, so successive pages
                // accumulate.
                myAdapter.addData(temModels);
            }
        });
    }

    @Override
    public void removeAll() {
        post(new Runnable() {
            @Override
            public void run() {
                // Clears every row by replacing the data with an empty list, so later refreshAdd
                // calls start from zero.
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
    public void showDelDialog(final String addressId) {
        // The confirm button forwards the id to the presenter; the cancel listener does nothing
        // itself.
        DialogUtils.twoButtonDialog(getActivity(), "提示", "是否删除地址？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.delAddress(addressId);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void intentToEdit(Long addressId, String name, String mobile, String addressdetail,Long lastGeoId,boolean isdefault) {
        // Reuses the shared request code, so a successful edit triggers the same refresh as an
        // add.
        AddressHandleActivity.startResultEditAddress(this,ADDRESS_MODIFY_REQUESTCODE,addressId,name,mobile,addressdetail,lastGeoId,isdefault);
    }

    @Override
    public void setPresenter(AddressListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Each load-more trigger from the list asks the presenter for its next page.
        presenter.loadNext();
    }

    /**
     * Row adapter for addresses. Each row's click handlers come from its model instead of the
     * adapter, so the adapter holds no presenter reference.
     */
    class MyAdapter extends BaseAdapter{

        /**
         * Cached row count returned by getCount. addData and refreshData reset it after each
         * change, so it must be updated whenever commentModels changes.
         */
        int number;
        LayoutInflater inflater;
        List<MAddressList> commentModels = new ArrayList<>();
        MyAdapter(Context context){
            this.inflater = LayoutInflater.from(context);
            // The list is empty at construction, so number starts at 0.
            number = commentModels.size();
        }
        void addData(List<MAddressList> commentModels){
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
            notifyDataSetChanged();
        }

        void refreshData(List<MAddressList> commentModels){
            this.commentModels.clear();
            this.commentModels.addAll(commentModels);
            number = this.commentModels.size();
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
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null){
                // Inflated with a null parent; recycled views reuse their Holder through the view
                // tag.
                convertView = inflater.inflate(R.layout.item_address_list_view,null);
                holder = new Holder();
                holder.contactName = (TextView) convertView.findViewById(R.id.tv_addressname);
                holder.contactPhone = (TextView) convertView.findViewById(R.id.tv_contact);
                holder.addressDetail = (TextView) convertView.findViewById(R.id.tv_addressdetail);
                holder.defaultView = convertView.findViewById(R.id.tv_isdefault);
                holder.btnEdit = convertView.findViewById(R.id.view_edit);
                holder.btnDel = convertView.findViewById(R.id.view_delete);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            MAddressList temModel = (MAddressList) getItem(position);
            holder.contactName.setText(temModel.getContactName());
            holder.contactPhone.setText(temModel.getContactPhone());
            holder.addressDetail.setText(temModel.getAddressDetail());

            // The default badge is hidden with INVISIBLE, so the row keeps its layout space
            // whether or not the address is the default.
            if (temModel.isDefault()){
                holder.defaultView.setVisibility(View.VISIBLE);
            }else {
                holder.defaultView.setVisibility(View.INVISIBLE);
            }

            // Listeners are reassigned on every bind because a recycled view may still hold the
            // previous row's handlers.
            holder.btnEdit.setOnClickListener(temModel.getEditClick());
            holder.btnDel.setOnClickListener(temModel.getDelClick());

            return convertView;
        }

    }

    /**
     * View cache stored as the row's tag, so findViewById runs only when a row is first inflated.
     */
    class Holder{
        private TextView contactName;
        private TextView contactPhone;
        private TextView addressDetail;
        private View defaultView;
        private View btnEdit;
        private View btnDel;
    }
}
