/*
 * Carries one logistics entry (text, date and whether to show the full list) that can travel
 * through a Parcel; the click listener lives only in memory.
 */
package com.jalvonex.apps.valnodex.order.orderdetail.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.jalvonex.apps.valnodex.utils.AssertUtil;

public class LogisticsModel implements Parcelable {
    private final String logisticesInfo;
    private final String logisticesDate;
    private final boolean isMore; //是否显示全部物流信息
    /**
     * Not written to the Parcel, so an instance rebuilt by CREATOR has no listener until
     * setToMoreOnClick is called again.
     */
    private View.OnClickListener toMoreOnClick;

    public LogisticsModel(String logisticesInfo, String logisticesDate, boolean isMore) {
        this.logisticesInfo = logisticesInfo;
        this.logisticesDate = logisticesDate;
        this.isMore = isMore;
    }

    public String getLogisticesInfo() {
        return logisticesInfo;
    }

    public String getLogisticesDate() {
        return logisticesDate;
    }

    public boolean isMore() {
        return isMore;
    }

    public View.OnClickListener getToMoreOnClick() {
        return toMoreOnClick;
    }

    public void setToMoreOnClick(View.OnClickListener onClick) {
        toMoreOnClick = onClick;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logisticesInfo);
        dest.writeString(logisticesDate);
        // The boolean travels as the String from AssertUtil.b2S and is turned back by
        // AssertUtil.assertTrue in the Parcel constructor.
        dest.writeString(AssertUtil.b2S(isMore));
    }

    public static final Creator<LogisticsModel> CREATOR = new Creator<LogisticsModel>() {
        @Override
        public LogisticsModel createFromParcel(Parcel source) {
            return new LogisticsModel(source);
        }

        @Override
        public LogisticsModel[] newArray(int size) {
            return new LogisticsModel[size];
        }
    };

    /**
     * Reads the three strings in the same order writeToParcel wrote them; reordering either side
     * would put the date into the info field.
     */
    private LogisticsModel(Parcel in) {
        logisticesInfo = in.readString();
        logisticesDate = in.readString();
        isMore = AssertUtil.assertTrue(in.readString());
    }
}
