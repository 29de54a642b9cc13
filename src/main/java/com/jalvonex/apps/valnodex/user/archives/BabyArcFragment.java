/*
 * Collects the baby's gender and birth date as the last step of the baby path and hands both to
 * the host through BabyArcInter. A tap on either gender image sets a "0" or "1" code and swaps
 * both images' artwork. Tapping the birthday row opens a year-month-day picker, whose choice is
 * kept as yyyy-MM-dd text. Next forwards only when both values are set; back defers to the host.
 */
package com.jalvonex.apps.valnodex.user.archives;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyArcFragment extends Fragment {

    /**
     * Set only through newIntance or setBabyArcInter, never taken from the hosting activity on
     * attach.
     */
    private BabyArcInter babyArcInter;
    private TimePickerView badyBrithdayPick;
    private View fragmentView;

    private ImageView babyboy;
    private ImageView babyGirl;
    private TextView tvBabyBirthday;
    /**
     * Both stay null until chosen; the next button checks them with TextUtils.isEmpty.
     */
    private String babyGener;
    private String babyBrithday;


    public static BabyArcFragment newIntance(BabyArcInter babyArcInter){
        BabyArcFragment fragment=new BabyArcFragment();
        fragment.setBabyArcInter(babyArcInter);
        return fragment;
    }

    private void initPick() {
        // Only the year, month and day columns are shown. The range runs from a fixed start date
        // set here to the current moment, so a future birthday can't be picked, and the wheel
        // opens at the preset date in selectDateBaby. Calendar months are zero-based, so month 0
        // is January.
        Calendar startDateBaby = Calendar.getInstance();
        Calendar endCalendarBaby = Calendar.getInstance();
        startDateBaby.set(1995,0,23);
        Calendar selectDateBaby = Calendar.getInstance();
        selectDateBaby.set(2010,0,23);
        badyBrithdayPick = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted date is stored for the next-button check and shown in the birthday
                // row.
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                babyBrithday=format.format(date);
                tvBabyBirthday.setText(babyBrithday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setBgColor(Color.WHITE)
                .setDate(selectDateBaby)
                .setRangDate(startDateBaby, endCalendarBaby)
                .setBackgroundId(0x08FFFFFF)
                .setDecorView(null)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.fragment_babyarch,container,false);
        tvBabyBirthday= (TextView) fragmentView.findViewById(R.id.tvBabyBirthday);
        babyboy= (ImageView) fragmentView.findViewById(R.id.babyboy);
        babyGirl= (ImageView) fragmentView.findViewById(R.id.babyGirl);

        // The girl image maps to "0" and the boy image to "1"; switchGender reads that code to
        // pick the artwork.
        babyGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyGener="0";
                switchGender();
            }
        });
        babyboy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyGener="1";
                switchGender();
            }
        });

        // initPick builds the picker before this view is returned, so it exists by the time the
        // row can be tapped.
        fragmentView.findViewById(R.id.viewBabyBirthday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                badyBrithdayPick.show();
            }
        });

        fragmentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyArcInter.babyArcBack();
            }
        });
        fragmentView.findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证性别和生日
                if (TextUtils.isEmpty(babyGener)){
                    // Gender is checked first, so with neither value set only the gender prompt
                    // shows.
                    ToastUtils.show("请选择宝宝性别");
                }else if(TextUtils.isEmpty(babyBrithday)){
                    ToastUtils.show("请选择宝宝生日");
                }else {
                    babyArcInter.babyArcFinish(babyGener,babyBrithday);
                }
            }
        });
        initPick();
        return fragmentView;
    }

    public void setBabyArcInter(BabyArcInter babyArcInter) {
        this.babyArcInter=babyArcInter;
    }
    private void switchGender() {
        // Highlights the chosen image and resets the other; any other code, including null,
        // changes neither.
        if ("0".equals(babyGener)){
            babyboy.setImageResource(R.drawable.action_baby_nan_default);
            babyGirl.setImageResource(R.drawable.action_baby_nv_select);
        }else if ("1".equals(babyGener)){
            babyboy.setImageResource(R.drawable.action_baby_nan_select);
            babyGirl.setImageResource(R.drawable.action_baby_nv_default);
        }
    }

    public interface BabyArcInter{
        void babyArcFinish(String badyGener,String badyBrithDay);
        void babyArcBack();
    }
}
