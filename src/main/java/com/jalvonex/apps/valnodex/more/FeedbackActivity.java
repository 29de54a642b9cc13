/*
 * Chat-style feedback screen built on the Umeng feedback library's default conversation. onCreate
 * builds the views, adds a welcome reply of type dev_reply when the conversation is empty,
 * attaches ReplyAdapter and starts a sync. For a signed-in session it also uploads contact info.
 * The adapter reads the conversation's reply list directly, so changes to that list show only
 * after notifyDataSetChanged. Sent and received replies post a message to mHandler, which
 * refreshes the list and scrolls to the last reply.
 */
package com.jalvonex.apps.valnodex.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedbackActivity extends MyBaseActivity {

    private FeedbackAgent mAgent;
    private Conversation mConversation;
    private ListView mListView;
    private Button sendBtn;
    private EditText inputEdit;
    private ReplyAdapter adapter;
    private Context mContext;

    /**
     * Replies of type dev_reply use VIEW_TYPE_DEV and all others use VIEW_TYPE_USER. The count
     * must cover both values for view recycling to work.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int VIEW_TYPE_USER = 0;
    private final int VIEW_TYPE_DEV = 1;

    public static void startFeedBack(Context mContext) {
        Intent i = new Intent();
        i.setClass(mContext, FeedbackActivity.class);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        initView();

        mAgent = new FeedbackAgent(FeedbackActivity.this);
        mConversation = mAgent.getDefaultConversation();
        // The welcome text is added only to an empty conversation, so it appears once, drawn with
        // the dev_reply layout.
        if (mConversation.getReplyList().size() == 0) {
            mConversation.addReply(new com.umeng.fb.model.Reply(getResources().getString(R.string.feedback_welcome_info), "feedback_automatic_01",
                    "dev_reply", (new Date()).getTime()));
        }
        adapter = new ReplyAdapter();
        mListView.setAdapter(adapter);
        sync();

        if (SessionManager.isAuth()) {
            updateUserInfo();
        }
    }

    /**
     * Reuses the stored user info and contact map when present and creates them when null. It then
     * overwrites LoginName with the locally saved USER_BUYER_EMAIL value, which is empty when none
     * is saved.
     */
    private void updateUserInfo() {
        UserInfo info = mAgent.getUserInfo(); // 返回可能为null
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }

        String contact_info = CommonBase.getLocalString("USER_BUYER_EMAIL", "");
        contact.put("LoginName", contact_info);

        info.setContact(contact);

        mAgent.setUserInfo(info);
        // The server update runs on a new thread, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 更新到友盟服务器
                mAgent.updateUserInfo();

            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The home button closes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.fb_reply_list);
        sendBtn = (Button) findViewById(R.id.fb_send_btn);
        inputEdit = (EditText) findViewById(R.id.fb_send_content);

        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The input is cleared even when it is empty. Only non-empty text becomes a user
                // reply, after which the list is refreshed through mHandler and a sync starts to
                // send it.
                String content = inputEdit.getText().toString();
                inputEdit.getEditableText().clear();
                if (!TextUtils.isEmpty(content)) {
                    mConversation.addUserReply(content);
                    mHandler.sendMessage(new Message());
                    sync();
                }
            }
        });
        showLastWhenInput();
    }

    private void showLastWhenInput() {
        final View contentView = findViewById(R.id.content_view);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 当键盘弹出隐藏的时候会 调用此方法。
                int softH = contentView.getRootView().getHeight() - contentView.getHeight();
                // 比较屏幕高度与GlobalView高度，如果大于200代表显示了
                if (softH > 200) {
                    // The gap between root and content heights is read as keyboard state. Example:
                    // root 1920 and content 1100 give 820, which is above 200, so the list jumps
                    // to the last reply; 1920 and 1800 give 120 and nothing moves. An empty list
                    // falls back to position 0.
                    mListView.setSelection(mConversation.getReplyList().size() > 0 ? mConversation.getReplyList().size() - 1 : 0);
                }
            }
        });
    }

    /**
     * Created without a Looper argument while the activity is built, so its messages are handled
     * on the main thread. This is how sync callbacks get their list updates onto that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
            mListView.setSelection(mConversation.getReplyList().size() > 0 ? mConversation.getReplyList().size() - 1 : 0);
        }
    };

    /**
     * Starts a sync and refreshes the adapter right away for local changes. It refreshes again
     * through mHandler when the library reports developer replies.
     */
    private void sync() {
        mConversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> list) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> list) {
                mHandler.sendMessage(new Message());
                if (list == null || list.size() < 1) {
                    return;
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mConversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return mConversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from reply.type, so a recycled view always matches the layout getView
            // would inflate for that reply.
            Reply reply = mConversation.getReplyList().get(position);
            if ("dev_reply".equals(reply.type)) {
                return VIEW_TYPE_DEV;
            } else {
                return VIEW_TYPE_USER;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final Reply reply = mConversation.getReplyList().get(position);
            // A view is inflated only when none is recycled; the holder caches its four child
            // views in the view's tag.
            if (convertView == null) {
                if ("dev_reply".equals(reply.type)) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fb_dev_reply, null);

                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fb_user_reply, null);
                }
                holder = new ViewHolder();
                holder.replyContent = (TextView) convertView.findViewById(R.id.fb_reply_content);
                holder.replyProgressBar = (ProgressBar) convertView.findViewById(R.id.fb_reply_progressBar);
                holder.replyStateFailed = (ImageView) convertView.findViewById(R.id.fb_reply_state_failed);
                holder.replyData = (TextView) convertView.findViewById(R.id.fb_reply_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.replyContent.setText(reply.content);
            // Send state is shown only for user replies: not_sent shows the failed icon, sending
            // shows the progress bar, and any other status hides both.
            if (!"dev_reply".equals(reply.type)) {
                if ("not_sent".equals(reply.status)) {
                    holder.replyStateFailed.setVisibility(View.VISIBLE);
                } else {
                    holder.replyStateFailed.setVisibility(View.GONE);
                }
                if ("sending".equals(reply.status)) {
                    holder.replyProgressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.replyProgressBar.setVisibility(View.GONE);
                }
            }
            // Hidden first so a recycled view does not keep an earlier date. The date is shown
            // only when the next reply is more than 100000 ms later: created_at 1000000 and a next
            // reply at 1150000 differ by 150000, so it shows. The last reply has no next one and
            // never shows a date.
            holder.replyData.setVisibility(View.GONE);
            /**
             * 调整下 客服时间显示样式
             */
            if ((position + 1) < mConversation.getReplyList().size()) {
                Reply nextReply = mConversation.getReplyList().get(position + 1);
                if ((nextReply.created_at - reply.created_at) > 100000) {
                    Date date = new Date(reply.created_at);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String replyDate = sdf.format(date);
                    holder.replyData.setText(replyDate);
                    holder.replyData.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView replyContent;
            ProgressBar replyProgressBar;
            ImageView replyStateFailed;
            TextView replyData;
        }

    }
}
