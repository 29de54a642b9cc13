/*
 * Collects a gender and a birthday on one screen and hands them to a UserArchInter callback
 * supplied at creation. onCreateView wires every clickable view to onClick and builds the date
 * picker. The gender and birthday fields are shared by onClick and the picker callback. The next
 * button forwards the pair only once both are non-empty.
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

public class UserArchFragment  extends Fragment implements View.OnClickListener{
    private View fragmentView;
    /**
     * onClick calls this without a null check, so it must be set through newIntance or
     * setArchInter before the next button can pass validation.
     */
    private UserArchInter archInter;
    private ImageView man, woman;
    private TextView tvbirthday;
    private TimePickerView brithdayPick;
    /**
     * Both stay null until picked: gender becomes "0" or "1", and birthday becomes a yyyy-MM-dd
     * string.
     */
    private String birthday,gender;
    public static UserArchFragment newIntance(UserArchInter archInter) {
        UserArchFragment fragment = new UserArchFragment();
        fragment.setArchInter(archInter);
        return fragment;
    }

    private void initPick(){
        //时间选择器
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. The picker allows dates from 23
        // January 1949 up to the current moment and opens on 23 January 2000, showing only year,
        // month and day wheels.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1949, 0, 23);
        Calendar selectDate= Calendar.getInstance();
        selectDate.set(2000,0,23);
        brithdayPick = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted, so 5 March 1990 becomes "1990-03-05". tvbirthday
                // is already bound, because onCreateView looks it up before calling initPick.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthday = sdf.format(date);
                tvbirthday.setText(birthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentSize(20)
                .setBgColor(Color.WHITE)
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x08ffffff)
                .setDecorView(null)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_userarch, container, false);
        fragmentView.findViewById(R.id.btnnext).setOnClickListener(this);
        fragmentView.findViewById(R.id.skip).setOnClickListener(this);
        fragmentView.findViewById(R.id.viewbirthday).setOnClickListener(this);
        man= (ImageView)fragmentView.findViewById(R.id.imgMan);
        woman= (ImageView)fragmentView.findViewById(R.id.imgWoman);
        tvbirthday= (TextView)fragmentView.findViewById(R.id.tvbirthday);
        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        initPick();
        return fragmentView;
    }

    public void setArchInter(UserArchInter archInter) {
        this.archInter = archInter;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnnext:
                // Gender is checked first, so with neither value chosen only the gender prompt
                // appears.
                if ( TextUtils.isEmpty(gender)){
                    ToastUtils.show("请选择性别");
                }else if( TextUtils.isEmpty(birthday)){
                    ToastUtils.show("请选择生日");
                }else {
                    archInter.next(gender, birthday);
                }
                break;
            case R.id.skip:
                // Closes the whole host activity, not just this fragment, without calling
                // archInter.
                getActivity().finish();
                break;
            case R.id.imgWoman:
                gender="0";
                switchGender(gender);
                break;
            case R.id.imgMan:
                gender="1";
                switchGender(gender);
                break;
            case R.id.viewbirthday:
                brithdayPick.show();
                break;
            default:
                break;
        }
    }
    /**
     * Shows the selected drawable on one image and the default on the other; any value other than
     * "0" or "1" leaves both images unchanged.
     */
    private void switchGender(String gender){
        if ("0".equals(gender)){
            woman.setImageResource(R.drawable.action_nv_select);
            man.setImageResource(R.drawable.action_nan_default);
        }else if("1".equals(gender)){
            woman.setImageResource(R.drawable.action_nv_default);
            man.setImageResource(R.drawable.action_nan_select);
        }
    }

    public interface UserArchInter {
        void next(String gender, String birthady);
    }


}
