/*
 * Lets the user pick a due date on the pregnancy path and hands it to the host through DueInter.
 * Tapping the due row opens a year-month-day picker, whose choice is stored as yyyy-MM-dd text and
 * shown in tvDue. Next forwards only once a date exists, and back asks the host to return to the
 * status step.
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
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyDueFragment extends Fragment {

    private DueInter dueInter;
    private TextView tvDue;
    private TimePickerView dueDayPick;
    /**
     * Null until a date is picked; the next button checks it with TextUtils.isEmpty.
     */
    private String due;


    public static BabyDueFragment newIntance(DueInter dueInter){
        BabyDueFragment fragment=new BabyDueFragment();
        fragment.setDueInter(dueInter);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView=inflater.inflate(R.layout.fragment_due,container,false);
        tvDue= (TextView) fragmentView.findViewById(R.id.tvDue);

        fragmentView.findViewById(R.id.viewDue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dueDayPick.show();
            }
        });

        fragmentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dueInter.dueBack();
            }
        });
        fragmentView.findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证
                if (TextUtils.isEmpty(due)){
                    // An empty due keeps the user on this step and only shows a prompt.
                    ToastUtils.show("请选择预产期");
                }else {
                    dueInter.dueFinish(due);
                }
            }
        });
        initPick();
        return fragmentView;
    }

    private void initPick() {
        // The range starts at the current moment, so a past date can't be picked. It ends on the
        // 23rd of month 0 (January, since Calendar months are zero-based) of the year after the
        // current one. The same start Calendar also sets where the wheel opens.
        Calendar startDatedue = Calendar.getInstance();
        Calendar endCalendardue = Calendar.getInstance();
        int curYand=endCalendardue.get(Calendar.YEAR);
        endCalendardue.set(curYand+1,0,23);
        dueDayPick = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                // Each selection overwrites due, so only the latest choice reaches dueFinish.
                due=format.format(date);
                tvDue.setText(due);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setBgColor(Color.WHITE)
                .setDate(startDatedue)
                .setRangDate(startDatedue, endCalendardue)
                .setBackgroundId(0x80FFFFFF)
                .setDecorView(null)
                .build();
    }

    public void setDueInter(DueInter dueInter) {
        this.dueInter=dueInter;
    }

    public interface DueInter{
        void dueFinish(String due);
        void dueBack();
    }
}
