/*
 * Shows one chat conversation and sends replies to it. The conversation is identified either by a
 * Chat passed as extraChat or by a user id, and ConnectionDetalleChat fetches its messages on each
 * resume, on each new_message broadcast and after each accepted reply. While the screen is
 * visible, storage holds a chatActivity flag and the other user's id under lastUserChat, and both
 * are removed in onPause and onStop.
 */
package com.welmelio.womenalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterChat;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionDetalleChat;
import com.welmelio.womenalia.connection.ConnectionResponderChat;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Chat;
import com.welmelio.womenalia.model.ResponseDetalleChat;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;

public class ChatActivity extends AbstractActivity {
    AdapterChat mAdapter;
    Chat mChat;

    ConnectionDetalleChat mConn;
    ConnectionResponderChat mConnR;
    ResponseDetalleChat mData;
    String mIdUser;

    ListView mList;
    TextView mSubTitle;

    EditText mText;
    TextView mTitle;

    private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionFail(AbstractConnection pConn) {}

        @Override
        public void onConnectionComplete(AbstractConnection pConn) {
            // Status "0" shows an alert; status "1" rebuilds the adapter from the full message
            // list, replacing any earlier one.
            mData = (ResponseDetalleChat) pConn.getResponse();

            if (mData != null) {
                String message = null;

                if (mData.getStatus().equals("0")) {
                    message = getString(R.string.conn_ko_tittle);
                }
                else if (mData.getStatus().equals("1")) {

                    // The subtitle shows the message count of this reply.
                    mSubTitle.setText(getString(R.string.messages_number,
                                                            mData.getMensajes().size()));
                    mSubTitle.setVisibility(View.VISIBLE);
                    mAdapter =  new AdapterChat(mContext, mData.getMensajes());
                    mList.setAdapter(mAdapter);
                }

                if (!TextUtils.isEmpty(message)) {

                    WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(message,
                            0, 0);

                    alert.show(getSupportFragmentManager(), null);
                }

                // Posted to the list's queue so the scroll runs after the new adapter is applied;
                // it jumps to the last item, and nothing moves for an absent or empty adapter.
                mList.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((mAdapter != null) && (!mAdapter.isEmpty())) {
                            mList.setSelection(mAdapter.getCount() - 1);
                        }
                    }
                });
            }
        }
    };

    private AbstractConnection.WAConnectionListener mConnRListener = new AbstractConnection.WAConnectionListener() {
        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseStatus response = (ResponseStatus)connection.getResponse();

            if (response != null) {
                // Status "0" reports a server error; "1" clears the input and reloads the
                // conversation so the sent message appears; other statuses do nothing.
                switch (response.getStatus()) {
                    case "0":
                        WomenaliaAlertDialog.get(getString(R.string.network_error_server), 0, 0).show(getSupportFragmentManager(), "");
                        break;
                    case "1":
                        mText.setText("");
                        mConn.request();
                        break;
                }
            }
        }

        @Override
        public void onConnectionFail(AbstractConnection connection) {

        }
    };

    private void initViews() {

        mList = (ListView) findViewById(R.id.list);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.subtitle);
        mText = (EditText) findViewById(R.id.edit_text);

        mList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        mContext = this;

        initViews();

        // The detail connection is created once and reused by every reload; its first request is
        // made in onResume, not here.
        mConn = new ConnectionDetalleChat(this, null, mConnListener);

        Common.getStorage().putBoolean("chatActivity", true);

        // The intent must carry extras; a Chat extra takes precedence, and otherwise the user id
        // and name extras are used.
        if (getIntent().getExtras().getSerializable("extraChat") != null) {

            mChat = (Chat) getIntent().getExtras().getSerializable("extraChat");
            Common.getStorage().putString("lastUserChat", mChat.getIdUsuario());
            mConn.setIdChat(mChat.getIdChat());
            mTitle.setText(mChat.getNombre());
        } else {
            mIdUser = getIntent().getExtras().getString("extra_id_user");
            Common.getStorage().putString("lastUserChat", mIdUser);
            mTitle.setText(getIntent().getExtras().getString("extraUserName"));
            mConn.setIdUser(mIdUser);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so broadcasts are handled
        // only while the screen is in the foreground.
        mContext.unregisterReceiver(mMessageReceiver);
        Common.getStorage().remove("chatActivity");
        Common.getStorage().remove("lastUserChat");
    }

    @Override
    protected void onResume() {

        super.onResume();
        mConn.request();

        Common.getStorage().putBoolean("chatActivity", true);

        if (mChat != null) {
            Common.getStorage().putString("lastUserChat", mChat.getIdUsuario());
        } else {
            Common.getStorage().putString("lastUserChat", mIdUser);
        }

        mContext.registerReceiver(mMessageReceiver, new IntentFilter("new_message"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Common.getStorage().remove("chatActivity");
        Common.getStorage().remove("lastUserChat");
    }

    public void onClick(View pView) {
        // Empty input shows a fill-in alert instead of sending.
        if (!TextUtils.isEmpty(mText.getText())) {
            mConnR = new ConnectionResponderChat(mContext, null, mConnRListener);
            // The destination is mIdUser, which is set only when the screen was opened without a
            // Chat; the chat id is added when a Chat is known.
            mConnR.setIdUserDestino(mIdUser);

            if (mChat != null) {
                mConnR.setIdChat(String.valueOf(mChat.getIdChat()));
            }

            mConnR.setTexto(mText.getText().toString());
            mConnR.request();
        } else {

            WomenaliaAlertDialog.get(getString(R.string.p_fill), 0, 0).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void back(View pView) {

        finish();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any new_message broadcast reloads the whole conversation; the intent's contents are
            // not read.
            mConn.request();
        }
    };
}
