/*
 * Shows an AlertDialog for picking a purchase quantity between a minimum and a maximum. Minus and
 * plus buttons step current_num and refresh a text view, and the confirm button passes the
 * displayed number to a ModNumListenter. The static show helper sets the three numbers and the
 * listener before showing the dialog. The numbers survive recreation through the saved-instance
 * bundle, and a Handler can repeat a step every 250 ms while a long-click flag stays set.
 */
package com.jalvonex.apps.valnodex.utils.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.ToastUtils;

public class ModNumDialog extends DialogFragment {

    public static String TAG = "productNum";
    /**
     * Bounds are inclusive: setJiaBtn and setJianBtn accept a step that lands exactly on max_num
     * or min_num.
     */
    private int max_num, min_num, current_num;

    public void setMaxNum(int max_num) {
        this.max_num = max_num;
    }

    public void setMinNum(int min_num) {
        this.min_num = min_num;
    }

    public void setCurrentNum(int current_num) {
        this.current_num = current_num;
    }

    public void setListener(ModNumListenter listener) {
        this.listener = listener;
    }

    private ModNumListenter listener;

    /**
     * Moves current_num with no bound check; setJiaBtn and setJianBtn clamp it back afterwards.
     */
    public int increase() {
        return ++current_num;
    }

    public int decrease() {
        return --current_num;
    }

    public static void show(FragmentManager fragmentManager, int max_num, int min_num, int current_num, ModNumListenter listenter) {
        ModNumDialog productNumDialogFragment = new ModNumDialog();
        productNumDialogFragment.setMaxNum(max_num);
        productNumDialogFragment.setMinNum(min_num);
        productNumDialogFragment.setCurrentNum(current_num);
        productNumDialogFragment.setListener(listenter);
        productNumDialogFragment.show(fragmentManager, TAG);
    }

    /**
     * Only the three numbers go into the bundle; the listener is held only in its field, so a
     * dialog rebuilt from this bundle has no listener unless setListener is called again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("max_num", max_num);
        outState.putInt("min_num", min_num);
        outState.putInt("current_num", current_num);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A recreated fragment starts with all three fields at 0, so the saved values replace
        // them; the current field values are used only for missing keys.
        if (savedInstanceState != null) {
            max_num = savedInstanceState.getInt("max_num", max_num);
            min_num = savedInstanceState.getInt("min_num", min_num);
            current_num = savedInstanceState.getInt("current_num", current_num);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择购买数量");
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mod_num, null);
        builder.setView(dialogView);
        Button jian = (Button) dialogView.findViewById(R.id.jian);
        Button jia = (Button) dialogView.findViewById(R.id.jia);
        tvBuynum = (TextView) dialogView.findViewById(R.id.tv_buynum);
        //current为传入的cuurent_sum值
        tvBuynum.setText(current_num + "");
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJiaBtn();
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJianBtn();
            }
        });

        // Parses the displayed text, which the step methods update only with values inside the
        // bounds.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onModNum(Integer.valueOf(tvBuynum.getText().toString()));
                }
                dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }

    private TextView tvBuynum;

    private void setJianBtn() {
        // decrease() has already moved current_num before the comparison. With min 1 and current
        // 1, decrease gives 0, 0 < 1, so current_num is reset to 1, the text keeps showing 1 and a
        // toast explains the limit.
        if (decrease() >= min_num) {
            tvBuynum.setText(current_num + "");
        } else {
            setCurrentNum(min_num);

            ToastUtils.show("已达到此商品最小购买数量");
        }
    }

    private void setJiaBtn() {
        // increase() runs inside the comparison. With max 5 and current 5 it gives 6, 5 >= 6 is
        // false, so current_num is reset to 5 and the text stays at 5.
        if (max_num >= increase()) {
            tvBuynum.setText(current_num + "");
        } else {
            setCurrentNum(max_num);
            ToastUtils.show("已达到此商品最大购买数量");
        }
    }

    /**
     * Message 3 clears this flag, which stops the repeating runnables at their next check; message
     * 0 sets it again.
     */
    private boolean isOnLongClick = true;
    /**
     * Message codes are 0 to re-enable repeating and drop any pending r, 1 to repeat the decrease,
     * 2 to repeat the increase and 3 to stop. The handler is built during field initialisation, so
     * it runs on the Looper of the thread that constructs the dialog.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    isOnLongClick = true;
                    myHandler.removeCallbacks(r);
                    break;
                case 1:
                    // repeat the decrease every 250 ms while long-click mode is on
                    myHandler.postDelayed(new Runnable() {

                        public void run() {
                            // Each run re-sends message 1, which schedules another run 250 ms
                            // later, so a single message keeps the loop going until isOnLongClick
                            // turns false.
                            if (isOnLongClick) {
                                setJianBtn();
                                myHandler.sendEmptyMessage(1);
                            }

                        }
                    }, 250);
                    break;
                case 2:
                    // repeat the increase every 250 ms while long-click mode is on
                    myHandler.postDelayed(new Runnable() {

                        public void run() {
                            // Works like the decrease loop, re-sending message 2 after each step.
                            if (isOnLongClick) {
                                setJiaBtn();
                                myHandler.sendEmptyMessage(2);
                            }

                        }
                    }, 250);
                    break;
                case 3:
                    isOnLongClick = false;
                    break;
            }

        }

    };
    /**
     * Sends a message whose what keeps the default 0 and whose arg1 is a count that rises by one
     * per run; handling that message sets isOnLongClick and removes this runnable.
     */
    Runnable r = new Runnable() {
        int i = 0;

        public void run() {
            Message msg = myHandler.obtainMessage();
            msg.arg1 = i;
            i++;
            myHandler.sendMessage(msg);
        }
    };

    /**
     * Receives the confirmed quantity from the positive button.
     */
    public interface ModNumListenter {
        void onModNum(int number);
    }
}
