/*
 * Binds a list of delivery addresses to rows showing the receiver, phones, a region line, a street
 * line, the postcode and a default marker. Row views are reused through convertView. A null list
 * or a null entry returns the row without binding any text.
 */
package com.app.tootoo.faster.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressAddressListElementO;

import com.app.tootoo.faster.personal.R;

import java.util.List;

/**
 * 我的收货地址-adapter
 */
public class AddressAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AddressGetAllAddressAddressListElementO> addressList;

    public AddressAdapter(Context context,
                          List<AddressGetAllAddressAddressListElementO> addressList) {
        this.mInflater = LayoutInflater.from(context);
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return null == addressList ? 0 : addressList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount; the list is indexed directly.
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_address_item, null);
        }
        // Null entries skip binding and return the inflated or recycled view as it is.
        if (addressList == null || addressList.get(position) == null) {
            return convertView;
        }
        holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
        holder.tvMobile = (TextView) convertView.findViewById(R.id.tvMobile);
        holder.tvTel = (TextView) convertView.findViewById(R.id.tvTel);
        holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
        holder.tvAddsDetail = (TextView) convertView
                .findViewById(R.id.tvAddsDetail);
        holder.tvZip = (TextView) convertView.findViewById(R.id.tvZip);
        holder.tvshowmr = (TextView) convertView.findViewById(R.id.tvshowmr);

        // 收货地址信息
        holder.tvName.setText(addressList.get(position).getReceiver());
        holder.tvMobile.setText(addressList.get(position).getMobileNumber());
        holder.tvTel.setText(addressList.get(position).getPhoneNumber());
        // Province "北京" is dropped, and any other province gets a trailing space. For example
        // "广东", "广州", "天河" with area name "0" gives "广东 广州 天河".
        String province = addressList.get(position).getProvinceName();
        if ("北京".equals(province)) {
            province = "";
        } else {
            province += " ";
        }
        // The area part is appended with no separator, and only when getAreaName is not "0";
        // otherwise nothing is added.
        holder.tvAddress.setText(province
                + addressList.get(position).getCityName() + " "
                + addressList.get(position).getDistrictName()
                + (("0".equals(addressList.get(position).getAreaName()) ? "" : addressList.get(position).getArea())));
        holder.tvAddsDetail.setText(addressList.get(position).getAddrLine1());
        holder.tvZip.setText(addressList.get(position).getPostalCode());
        // Only the string "1" marks the default address; any other value hides the marker.
        if (addressList.get(position).getIsDefault().equals("1")) {
            holder.tvshowmr.setVisibility(View.VISIBLE);
        } else {
            holder.tvshowmr.setVisibility(View.GONE);
        }
        // Stores the looked-up views on the row as its tag.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Holds the row's text views that getView finds and fills.
     */
    public final class ViewHolder {
        TextView tvName;// 收货人
        TextView tvMobile;// 收货人手机号
        TextView tvTel; // 收货人固定电话
        TextView tvAddress;// 收货人地址
        TextView tvAddsDetail;// 详细地址
        TextView tvZip;// 邮编
        TextView tvshowmr;// 默认

    }
}
