/*
 * Shows three status images as a single-choice selector and reports the chosen code to the host
 * through BabyStatusInter. Each tap stores "2", "3" or "4" in status and redraws all three images
 * so only the chosen one looks selected. Next passes the stored code unchecked, and back asks the
 * host for the previous step. The host decides where each code leads.
 */
package com.jalvonex.apps.valnodex.user.archives;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvonex.apps.valnodex.R;

public class BabyStatusFragment extends Fragment {

    private View fragmentView;
    private BabyStatusInter babyStatusInter;
    /**
     * Null until an image is tapped; in that case next forwards null, and the host's statusNext
     * matches no branch for it.
     */
    private String status;
    private ImageView imgBeiyun;
    private ImageView imgHuaiyun;
    private ImageView imgHasBaby;

    /**
     * The only way to attach the callback, since setBabyStatusInter is private.
     */
    public static BabyStatusFragment newIntance(BabyStatusInter babyStatusInter){
        BabyStatusFragment fragment=new BabyStatusFragment();
        fragment.setBabyStatusInter(babyStatusInter);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.fragment_babystatus,container,false);
        imgBeiyun= (ImageView) fragmentView.findViewById(R.id.imgBeiyun);
        imgHuaiyun= (ImageView) fragmentView.findViewById(R.id.imgHuaiyun);
        imgHasBaby= (ImageView) fragmentView.findViewById(R.id.imgHasBaby);

        // Each image has a fixed code, first "2", second "3", third "4"; these must match the
        // strings statusNext compares.
        imgBeiyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status="2";
                switchStatus();
            }
        });
        imgHuaiyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status="3";
                switchStatus();
            }
        });
        imgHasBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status="4";
                switchStatus();
            }
        });

        fragmentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyStatusInter.statusBack();
            }
        });
        fragmentView.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                babyStatusInter.statusNext(status);
            }
        });
        return fragmentView;
    }

    private void setBabyStatusInter(BabyStatusInter babyStatusInter) {
        this.babyStatusInter=babyStatusInter;
    }

    private void switchStatus(){
        // Sets all three images on every call, with selected artwork for the chosen code and
        // default artwork for the others, so an earlier choice never stays highlighted.
        if ("2".equals(status)){
            imgBeiyun.setImageResource(R.drawable.action_beiyu_select);
            imgHuaiyun.setImageResource(R.drawable.action_huiyun_default);
            imgHasBaby.setImageResource(R.drawable.action_hasbaby_default);
        }else if ("3".equals(status)){
            imgBeiyun.setImageResource(R.drawable.action_beiyun_default);
            imgHuaiyun.setImageResource(R.drawable.action_huiyun_select);
            imgHasBaby.setImageResource(R.drawable.action_hasbaby_default);
        }else if ("4".equals(status)){
            imgBeiyun.setImageResource(R.drawable.action_beiyun_default);
            imgHuaiyun.setImageResource(R.drawable.action_huiyun_default);
            imgHasBaby.setImageResource(R.drawable.action_hasbaby_select);
        }
    }

    public interface BabyStatusInter{
        void statusNext(String status);
        void statusBack();
    }
}
