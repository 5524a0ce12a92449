/*
 * Final registration step. It picks which stored challenges to list from the answers gathered in
 * earlier steps, lets the user choose one, and submits the whole accumulated profile to the
 * registration service. The "user_details" map arrives through the intent. checkFields adds the
 * chosen challenge code to it under "retos", and the map is then copied field by field into a
 * ConnectionRegistro. The connection listener turns the returned status into a message dialog or,
 * on success, into the access screen or a confirmation dialog whose button is wired through
 * getClickListener.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterFilter;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionRegistro;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ObjetoFilter;
import com.welmelio.womenalia.model.ResponseRegistro;
import com.welmelio.womenalia.model.Reto;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.util.VirtualStackManager;

import java.util.ArrayList;
import java.util.HashMap;

public class Register6Activity extends AbstractActivity implements WomenaliaAlertDialog.OnClickListenerDialogFactory {

    AdapterFilter mAdapter;
    /**
     * Holds the last parsed registration response; it is set only in onConnectionComplete.
     */
    ResponseRegistro mData;
    ConnectionRegistro mConn;
    ListView mList;

    /**
     * Request code that tags the success dialog, so getClickListener can tell it apart from the
     * message dialogs, which all use 0.
     */
    private static final int RQ_SPAM = 2;

    /**
     * Code of the tapped challenge; it stays null until a row is tapped, and a later tap replaces
     * it.
     */
    private String mIdReto;

    /**
     * Accumulated registration answers keyed by field name. onCreate replaces it with the map
     * passed by the previous step, checkFields writes to it, and the request reads from it.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register6);

        // Requires a "user_details" extra, because every later read of form data goes through this
        // map.
        map = (HashMap<String, String>) getIntent().getExtras().getSerializable("user_details");
        mContext = this;
        initViews();
    }

    private void initViews(){
        mList = (ListView) findViewById(R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        // LOAD CHALLENGES MATCHING THE USER'S TEMPLATE
        ArrayList<Reto> retos =  (ArrayList<Reto>) Common.getStorage().getSerializable("retos", null);
        // The stored "retos" list must exist, since the loop below iterates it without a null
        // check; only challenges whose template equals the chosen one are kept.
        ArrayList<ObjetoFilter> retosFiltered = new ArrayList<ObjetoFilter>();
        String actually = map.get("actualmenteSoy2");
        String situacion = map.get("situaciones");
        // Template choice, traced: actualmenteSoy2 "5" gives "1" whatever the situation; otherwise
        // situaciones "1", "2" or "3" gives "2" (for example "2" gives "2"), and any other value
        // such as "4" gives "3".
        String plantilla;

        if( !TextUtils.isEmpty(actually) && actually.equals("5")){
            plantilla = "1";
        }else{
            // Reached only when actualmenteSoy2 is not "5", so situaciones must be present in the
            // map here because it is compared directly.
            if(situacion.equals("1") || situacion.equals("2") || situacion.equals("3")){
                plantilla = "2";
            }else{
                plantilla = "3";
            }
        }
        for (Reto r:retos) {
            if(r.getPlantilla().equals(plantilla)){
                retosFiltered.add(r);
            }
        }

        // The adapter holds only the filtered challenges, so the position given to the click
        // listener refers to that filtered list.
        mAdapter = new AdapterFilter(this, retosFiltered, false);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(mRetoItemListener);

    }

    public void onClick(View v){
        switch(v.getId()){

            case R.id.btn_register:
                // checkFields must run first, because it writes the selected challenge into the
                // map under "retos", which setReto reads below.
                if(checkFields()){
                    mConn = new ConnectionRegistro(this, null, mConnListener);

                    mConn.setEmail(map.get("email"));
                    mConn.setNombre(map.get("nombre"));
                    mConn.setApellidos(map.get("apellidos"));
                    mConn.setPassword(map.get("password"));
                    // No photo is sent from this step; the field goes out empty.
                    mConn.setFoto("");
                    mConn.setPais(map.get("paises"));
                    mConn.setProvincia(map.get("provincias"));
                    mConn.setGenero(map.get("gender"));
                    mConn.setCargo(map.get("cargo"));
                    mConn.setEmpresa(map.get("empresa"));
                    // Sends the stored push token, or an empty string when none was saved.
                    mConn.setToken(Common.getStorage().getString("PushToken", ""));
                    // "1" only when a social profile prefilled the first step.
                    mConn.setAutomatico(map.get("automatico"));
                    mConn.setActual(map.get("actualmenteSoy"));
                    mConn.setSector(map.get("sectores"));
                    mConn.setArea(map.get("areasPerfil"));
                    mConn.setSituacion(map.get("situaciones"));
                    mConn.setInteres(map.get("intereses"));
                    mConn.setReto(map.get("retos"));
                    // The outcome is delivered to mConnListener, passed in the constructor above.
                    mConn.request();
                }else{
                    // Shown when no challenge has been tapped; its request code 0 means
                    // getClickListener supplies no button handler.
                    WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.fill_fields), 0, 0);
                    dialog.setCancelable(false);
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    // CHECK IF ALL FIELDS ARE DONE COMPLETELY
    private boolean checkFields(){
        boolean correct;


        // Returns true only when a challenge was picked. As a side effect it stores the challenge
        // code in the map, so the request carries it.
        if(!TextUtils.isEmpty(mIdReto)){

            map.put("retos", mIdReto);
            correct = true;
        }else{
            correct = false;
        }

        return correct;
    }

    private AdapterView.OnItemClickListener mRetoItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            ListView list = (ListView) arg0;
            // The tapped row's item is cast to Reto, matching the filtered list given to the
            // adapter; its code identifies the challenge to the server.
            Reto reto = (Reto) list.getItemAtPosition(position);

            mIdReto = reto.getCode();
        }
    };

    /**
     * The r_register_ok alert (RQ_SPAM) opens welcome and closes the registration group.
     */
    @Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog dialog) {
        // Every dialog other than the RQ_SPAM one gets a null listener.
        return dialog.getRequestCode() != RQ_SPAM ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowController.startActivity(mContext, FlowController.Activities.welcome, false, null, false);
                VirtualStackManager.get().finishGroup((AbstractActivity) mContext);
            }
        };
    }

    @Override
    public int getGroup() {
        // Reports the same group constant as RegisterActivity, so both registration screens belong
        // to one group.
        return Constants.GROUP_NO_NEED_REGISTRATION;
    }

    private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

        @Override
        public void onConnectionFail(AbstractConnection connection) {

        }

        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            // A null response skips all handling, so no dialog appears.
            mData = (ResponseRegistro) connection.getResponse();
            if (mData != null) {
                // Stays null for status "1" and for any unlisted status, so the generic dialog
                // below appears only for "0", "-1" and "-2".
                String message = null;
                if (mData.getStatus().equals("0")) {
                    message = getString(R.string.conn_ko_tittle);

                } else if(mData.getStatus().equals("-1")){
                    message = getString(R.string.r_email_regist_confirm);
                } else if(mData.getStatus().equals("-2")){
                    message = getString(R.string.r_email_regist_no_confirm);
                } else if(mData.getStatus().equals("1")){
                    // REGISTERED THROUGH A SOCIAL LOGIN?
                    if(map.get("automatico").equals("1")){
                        // Social sign-ups are logged in straight away: the returned user is
                        // stored, the access screen opens with the name and photo, and then the
                        // registration group is closed.
                        Common.getStorage().putSerializable("storage_user", mData.getUsuario());
                        Common.getStorage().putBoolean("loc", true);

                        Bundle extras = new Bundle();
                        extras.putString("nombre", map.get("nombre"));
                        extras.putString("user_foto", map.get("user_foto"));
                        FlowController.startActivity(mContext, FlowController.Activities.access, false, extras, false);
                        VirtualStackManager.get().finishGroup((AbstractActivity) mContext);
                    }else{
                        // Email sign-ups also set the "loc" flag, but they stay here until the
                        // button of the RQ_SPAM dialog moves them to the welcome screen.
                        Common.getStorage().putBoolean("loc", true);

                        WomenaliaAlertDialog.get(getString(R.string.r_register_ok), RQ_SPAM, 0)
                                .show(getSupportFragmentManager(), null);
                    }

                }
                if (!TextUtils.isEmpty(message)) {
                    WomenaliaAlertDialog.get(message, 0, 0)
                            .show(getSupportFragmentManager(), null);
                }
            }
        }
    };

}
