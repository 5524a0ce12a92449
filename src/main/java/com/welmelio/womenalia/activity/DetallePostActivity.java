/*
 * Shows one post that arrives in the launching intent under "post", and fills its likes and
 * comments sections from a detail request sent on every resume. onCreate reads the post, lays out
 * the static parts in initViews, and then builds one connection per server call, each bound to the
 * post id and reporting to its own listener. The listeners update the views or store a full list
 * in mItems or mItemsLike before they open a ListDetalleDialog. The dialog's request code tells
 * getAdapter which of the two lists to wrap. A successful like or unlike sends the detail request
 * again, so the like avatars and counts stay in step.
 */
package com.welmelio.womenalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.library.util.Functions;
import com.framework.library.view.LinearGrowingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterComentarios;
import com.welmelio.womenalia.adapter.AdapterMasComentarios;
import com.welmelio.womenalia.adapter.AdapterMasMeGusta;
import com.welmelio.womenalia.adapter.AdapterMeGusta;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionActivarDesactivarMeGusta;
import com.welmelio.womenalia.connection.ConnectionDetallePost;
import com.welmelio.womenalia.connection.ConnectionInvitarContacto;
import com.welmelio.womenalia.connection.ConnectionListadoComentarios;
import com.welmelio.womenalia.connection.ConnectionListadoMeGusta;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.ListDetalleDialog;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Comentario;
import com.welmelio.womenalia.model.Post;
import com.welmelio.womenalia.model.ResponseActivarDesactivarMeGusta;
import com.welmelio.womenalia.model.ResponseDetallePost;
import com.welmelio.womenalia.model.ResponseListadoComentarios;
import com.welmelio.womenalia.model.ResponseListadoMeGusta;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both dialog factory interfaces, so the dialogs ask this activity for their adapters
 * and click listeners, which it picks by request code.
 */
public class DetallePostActivity extends AbstractActivity implements ListDetalleDialog.ListDialogFactory,
		CompoundButton.OnCheckedChangeListener, WomenGeneralDialog.OnClickListenerDialogFactory {

	/**
	 * Request codes given to the dialogs and matched again in getAdapter and getClickListener.
	 * RQ_USER is only matched for a WomenGeneralDialog.
	 */
	private static final int RQ_COMMENTS = 0;
	private static final int RQ_LIKES = 1;
	private static final int RQ_USER = 2;
	ImageButton mAddContact;
	private LinearGrowingView mComentarios;

	private ConnectionDetallePost mConn;

	private ConnectionListadoComentarios mConnComments;
	private ConnectionInvitarContacto mConnInv;

	private ConnectionActivarDesactivarMeGusta mConnMeGusta;
	private ConnectionListadoMeGusta mConnMeGustaList;

	TextView mCargo;

	private CheckBox mCheckMeGusta;

	TextView mDate;

	ImageButton mPlay;

	private int mIdUserInvitarContacto;
	
	/**
	 * Full comment list from the comments request. The comments listener fills it just before it
	 * shows the dialog that reads it through getAdapter.
	 */
	private List<Comentario> mItems;
	private LinearGrowingView mLikes;
	private TextView mEmptyLikes;
	private TextView mEmptyComments;

	ImageView mImage;

	TextView mImageText;

	/**
	 * Full liker list from the likes request. It plays the same role for the RQ_LIKES dialog as
	 * mItems does for comments.
	 */
	private List<Usuario> mItemsLike;

	private ListDetalleDialog mListDialog;

	private Button mMasCommentsBtn;

	private ImageButton mMasLikesBtn;

	private ImageView mNoData;

	private TextView mNumComments;

	private TextView mNumLikes;

	private Post mPost;

	TextView mTitle;

	ImageView mUserImage;

	TextView mUserName;

	TextView mText;

	LinearLayout mLinDpo;
	
	/**
	 * Tapping a comment row opens the contact detail of the user who wrote it.
	 */
	private LinearGrowingView.OnItemStateChangeListener mCommentsItemClickListener = new LinearGrowingView.OnItemStateChangeListener() {
		
		@Override
		public void onItemTap(LinearGrowingView parentView, View view, int position) {
			// The cast holds because mConnListener only ever gives mComentarios an
			// AdapterComentarios built from Comentario items.
			Comentario comentario = (Comentario) parentView.getAdapter().getItemAtPosition(position);
			goToDetailUser(comentario.getUsuario());
		}
		
		@Override
		public void onItemSelected(LinearGrowingView parentView, View view, int position, boolean selected) {
		}
	};
	
	/**
	 * Failures are ignored. On a response it keeps the whole list and opens the dialog with
	 * RQ_COMMENTS, so getAdapter wraps that list in an AdapterMasComentarios.
	 */
	private AbstractConnection.WAConnectionListener mConnCommentsListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseListadoComentarios resp = (ResponseListadoComentarios) connection
					.getResponse();
			if (resp != null) {
				mItems = resp.getComentarios();
				mListDialog = ListDetalleDialog.get(
						getString(R.string.alert_com), RQ_COMMENTS);
				mListDialog.show(getSupportFragmentManager(), "");
			}
		}
	};

	private AbstractConnection.WAConnectionListener mConnInvListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {

		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {

			ResponseStatus resp = (ResponseStatus) connection.getResponse();
			if (resp != null) {
			
				// Status "0" shows the connection error alert and "1" confirms the invitation. Any
				// other status, or a null response, shows nothing.
				if (resp.getStatus().equals("0")) {
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(
							getString(R.string.conn_ko_tittle), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				} else if (resp.getStatus().equals("1")) {
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(
							getString(R.string.contact_invitado), 0, 0);
					alert.show(getSupportFragmentManager(), null);
					
				}

			}

		}
	};

	/**
	 * Fills the likes and comments sections from the detail response. A null response leaves both
	 * sections as they were.
	 */
	private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseDetallePost data = (ResponseDetallePost) connection
					.getResponse();

			if (data != null) {

				// Obtener y rellenar los likes
				mEmptyLikes.setVisibility(View.VISIBLE);

				// An empty liker list shows the empty text and hides both the avatar row and the
				// more button.
				if (data.getPost().getUsuariosMeGusta().size() > 0) {
					mLikes.setVisibility(View.VISIBLE);
					mEmptyLikes.setVisibility(View.GONE);
					// With more than 4 likers, exactly one entry, the last, is removed before the
					// adapter is built. For example, 6 likers leave 5 avatars.
					if (data.getPost().getUsuariosMeGusta().size() > 4) {

						ArrayList<Usuario> list = data.getPost()
								.getUsuariosMeGusta();
						list.remove(data.getPost().getUsuariosMeGusta().size() - 1);
						mLikes.setAdapter(new AdapterMeGusta(mContext,
								list));

					} else {
						mLikes.setAdapter(new AdapterMeGusta(mContext,
								data.getPost().getUsuariosMeGusta()));
					}
					// The more button follows mPost's like count, which may be the intent's value
					// or the one set by mConnMeGustaListener, not the list size. A count of 5
					// shows the button.
					if (mPost.getNumMeGusta() > 4) {
						mMasLikesBtn.setVisibility(View.VISIBLE);
					} else {
						mMasLikesBtn.setVisibility(View.GONE);
					}
				} else {
					mEmptyLikes.setVisibility(View.VISIBLE);
					mLikes.setVisibility(View.GONE);
					mMasLikesBtn.setVisibility(View.GONE);

				}

				// Obtener y rellenar los comments
				mEmptyComments.setVisibility(View.VISIBLE);
				if (data.getPost().getComentarios().size() > 0) {
					mComentarios.setVisibility(View.VISIBLE);
					mNoData.setVisibility(View.GONE);
					mEmptyComments.setVisibility(View.GONE);
					mComentarios.setAdapter(new AdapterComentarios(mContext,
							data.getPost().getComentarios()));
					// Comments beyond the stored "numeroDetalle" limit reveal the more button.
					// With a limit of 3 and 5 comments it shows. If no limit is stored, the
					// default 0 shows it whenever any comment exists.
					int numDetalle = Common.getStorage().getInt("numeroDetalle",
							0);

					if (data.getPost().getNumComentarios() > numDetalle) {
						mMasCommentsBtn.setVisibility(View.VISIBLE);
					} else {
						mMasCommentsBtn.setVisibility(View.GONE);
					}
				} else {
					// An empty comment list shows both the empty image and the empty text, and
					// hides the more button.
					mNoData.setVisibility(View.VISIBLE);
					mEmptyComments.setVisibility(View.VISIBLE);
					mComentarios.setVisibility(View.GONE);
					mMasCommentsBtn.setVisibility(View.GONE);

				}

				// Num comments
				mNumComments.setText(getString(R.string.comments, data.getPost()
						.getNumComentarios()));
			}
		}
	};

	/**
	 * Works like the comments listener, but keeps users in mItemsLike and opens the dialog with
	 * RQ_LIKES.
	 */
	private AbstractConnection.WAConnectionListener mConnMeGustaListListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseListadoMeGusta resp = (ResponseListadoMeGusta) connection
					.getResponse();
			if (resp != null) {
				mItemsLike = resp.getUsuarios();
				mListDialog = ListDetalleDialog.get(
						getString(R.string.dpo_me_gusta), RQ_LIKES);
				mListDialog.show(getSupportFragmentManager(), "");
			}
		}
	};

	/**
	 * Handles the answer to a like or unlike. Status "0" shows the error alert and "1" applies the
	 * new count.
	 */
	private AbstractConnection.WAConnectionListener mConnMeGustaListener = new AbstractConnection.WAConnectionListener() {

		@Override
		public void onConnectionFail(AbstractConnection connection) {
		}

		@Override
		public void onConnectionComplete(AbstractConnection connection) {
			ResponseActivarDesactivarMeGusta resp = (ResponseActivarDesactivarMeGusta) connection
					.getResponse();
			if (resp != null) {
				if (resp.getStatus().equals("0")) {
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(
							getString(R.string.conn_ko_tittle), 0, 0);
					alert.show(getSupportFragmentManager(), null);
				} else if (resp.getStatus().equals("1")) {
					// The count comes from the response, so it reflects likes from other users as
					// well as this change.
					mNumLikes.setText(getString(R.string.dpo_likes, resp.getNumMeGusta()));
					if(resp.getNumMeGusta() > 4){
						mListDialog = ListDetalleDialog.get(
								getString(R.string.dpo_me_gusta), RQ_LIKES);
						mMasLikesBtn.setVisibility(View.VISIBLE);
					}
					else{
						mMasLikesBtn.setVisibility(View.GONE);
					}
					// Keeping mPost in step matters because mConnListener uses this count to
					// decide whether the more likes button shows after the reload below.
					mPost.setNumMeGusta(resp.getNumMeGusta());

					// The "like" flag is set to true after both liking and unliking.
					Common.getStorage().putBoolean("like", true);

					// Sends the detail request again so the avatar row shows the changed liker
					// set.
					mConn.request();

				}

			}
		}
	};

	/**
	 * Tapping a liker avatar opens that user's contact detail.
	 */
	private LinearGrowingView.OnItemStateChangeListener mLikesItemClickListener = new LinearGrowingView.OnItemStateChangeListener() {
		
		@Override
		public void onItemTap(LinearGrowingView parentView, View view, int position) {
			Usuario user = (Usuario) parentView.getAdapter().getItemAtPosition(position);
			goToDetailUser(user);
		}
		
		@Override
		public void onItemSelected(LinearGrowingView parentView, View view, int position, boolean selected) {
		}
	};

	/**
	 * Click handler handed to a WomenGeneralDialog with RQ_USER. Its add button sends an invite
	 * only when a "storage_user" value is stored. Otherwise it shows a login alert that cannot be
	 * cancelled.
	 */
	private View.OnClickListener mUserAddClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.add:
				if (Common.getStorage().getSerializable("storage_user", null) != null) {
					mConnInv.setIdUsuarioContacto(mIdUserInvitarContacto);
					mConnInv.request();
				} else{
					WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
							getString(R.string.no_login),
							0, 0);
					dialog.setCancelable(false);
					dialog.show(getSupportFragmentManager(), "");
				}
				break;

			default:
				break;
			}
			
		}
	};

	/**
	 * Opens the author's contact detail only when the post has an author whose id is above 7.
	 * Otherwise nothing happens.
	 */
	private void goToDetailUser() {
		if(mPost.getUsuario() != null)
		{
			if (mPost.getUsuario().getIdUsuario() > 7) {
				Bundle extras = new Bundle();
				extras.putSerializable("extraContacto", mPost.getUsuario());
				FlowController.startActivity(this,
						FlowController.Activities.detalle_contacto, false,
						extras, false);
			}
		}
		
	}
	
	/**
	 * Unlike the overload above, this one has no null or id check and opens the given user's
	 * detail directly.
	 */
	private void goToDetailUser(Usuario usuario) {
		Bundle extras = new Bundle();
		extras.putSerializable("extraContacto", usuario);
		FlowController.startActivity(this,
				FlowController.Activities.detalle_contacto, false,
				extras, false);
	}

	/**
	 * Reads mPost throughout, so onCreate must set it before calling this. The like checkbox and
	 * item tap listeners are attached here, while the connections are built afterwards.
	 */
	private void initViews() {

		mLikes = (LinearGrowingView) findViewById(R.id.dpo_likes);
		mComentarios = (LinearGrowingView) findViewById(R.id.dpo_comments);

		mEmptyLikes = (TextView) findViewById(R.id.empty_likes);
		mEmptyLikes.setVisibility(View.GONE);

		mEmptyComments = (TextView) findViewById(R.id.empty_text);
		mEmptyComments.setVisibility(View.GONE);

		mTitle = (TextView) findViewById(R.id.dpo_title);

		mImage = (ImageView) findViewById(R.id.dpo_image);

		mImageText = (TextView) findViewById(R.id.dpo_image_text);

		mText = (TextView) findViewById(R.id.dpo_desc);

		mDate = (TextView) findViewById(R.id.dpo_date);

		mPlay = (ImageButton) findViewById(R.id.dpo_play);
		
		mLinDpo=(LinearLayout) findViewById(R.id.dpo_lin_media);


		//Validation for no show the text even is empty
		if(TextUtils.isEmpty(mPost.getTitulo())) 
		{
			mTitle.setVisibility(View.GONE);

		}
		else
		{ 
			mTitle.setText(Html.fromHtml(mPost.getTitulo()));			
		}

		//Validation for no show lindpo even is empty
		if(TextUtils.isEmpty(mPost.getImagen())) 
		{
			// A post without an image hides the whole media block, caption and play button
			// included. With an image, the play button shows only when getVideo is nonzero.
			mLinDpo.setVisibility(View.GONE);

		}
		else
		{
			mImageText.setText(mPost.getDescripcion());
			ImageLoader.getInstance().displayImage(mPost.getImagen(), mImage);
			
			if(mPost.getVideo() == 0)
			{
				mPlay.setVisibility(View.GONE);
			}
			
			else
			{
				mPlay.setVisibility(View.VISIBLE);
			}
			

		}

		// The body is parsed as HTML, and LinkMovementMethod makes the links in it respond to
		// taps.
		mText.setText(Html.fromHtml(mPost.getTexto()));

		//Vinculate a text link and is accesible by the user
		mText.setMovementMethod(LinkMovementMethod.getInstance());

		mNoData = (ImageView) findViewById(R.id.empty_list);

		mNumComments = (TextView) findViewById(R.id.dpo_num_comments);

		mMasCommentsBtn = (Button) findViewById(R.id.dpo_btn_mas_comments);

		mMasLikesBtn = (ImageButton) findViewById(R.id.dpo_btn_mas_likes);

		mNumLikes = (TextView) findViewById(R.id.dpo_num_likes);

		mNumLikes.setText(getString(R.string.likes, mPost.getNumMeGusta()));

		mCheckMeGusta = (CheckBox) findViewById(R.id.dpo_like_check);

		// The stored like state is applied only when a user is stored. Anyone else sees the
		// layout's default state.
		if (Common.getStorage().getSerializable("storage_user", null) != null) {
			if (mPost.getMeGusta() == 1) {
				mCheckMeGusta.setChecked(true);
			} else {
				mCheckMeGusta.setChecked(false);
			}

		}

		// The listener is attached after setChecked so that the initial state does not send a like
		// request.
		mCheckMeGusta.setOnCheckedChangeListener(this);

		mAddContact = (ImageButton) findViewById(R.id.dpo_add);

		// A post whose contact flag is 1 hides the add contact button.
		if (mPost.getContacto() == 1) {
			mAddContact.setVisibility(View.GONE);
		}

		mUserImage = (ImageView) findViewById(R.id.dpo_user_image);


		//Only show if the Url isnt empty
		if(!TextUtils.isEmpty(mPost.getUsuario().getUrlFoto()))
		{
			ImageLoader.getInstance().displayImage(mPost.getUsuario().getUrlFoto(),
					mUserImage);

		}

		mUserName = (TextView) findViewById(R.id.dpo_user_name);
		mUserName.setText(mPost.getUsuario().getNombre());

		mCargo = (TextView) findViewById(R.id.dpo_user_cargo);

		//Only show if the position and the work arent empty
		if(!TextUtils.isEmpty(mPost.getUsuario().getCargo()))
		{
			if(!TextUtils.isEmpty(mPost.getUsuario().getEmpresa()))
			{
				// Job title and company are joined with the "dpo_en" string between them. With no
				// title, the field keeps its layout text even if a company is set.
				mCargo.setText(mPost.getUsuario().getCargo()
						+ " "
						+ getResources().getString(R.string.dpo_en) 
						+ " "
						+ mPost.getUsuario().getEmpresa());
			}
			
			//Only the position finded
			else
			{
				mCargo.setText(mPost.getUsuario().getCargo());
			}

		}


		mDate.setText(mPost.getFecha());

		// Applies the same "numeroDetalle" rule as mConnListener, using the intent's count before
		// the detail response arrives.
		int numDetalle = Common.getStorage().getInt("numeroDetalle", 0);

		if (mPost.getNumComentarios() > numDetalle) {
			mMasCommentsBtn.setVisibility(View.VISIBLE);
		} else {
			mMasCommentsBtn.setVisibility(View.GONE);
		}
		
		mLikes.setOnItemStateChangedListener(mLikesItemClickListener);
		mComentarios.setOnItemStateChangedListener(mCommentsItemClickListener);

	}

	/**
	 * Hands the URL to any app that can view it. Without such an app, startActivity throws
	 * ActivityNotFoundException.
	 */
	private void play(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Shares fixed resource strings, not the post's own title or text.
	 */
	private void share() {
		Functions
		.intentShare(this, null, "text/plain",
				getString(R.string.share_post_title),
				getString(R.string.share_post_text));
	}

	/**
	 * Returns null for any request code other than RQ_COMMENTS or RQ_LIKES.
	 */
	@Override
	public BaseAdapter getAdapter(ListDetalleDialog dialog) {
		BaseAdapter retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_COMMENTS:

			retVal = new AdapterMasComentarios(this, mItems);
			break;
		case RQ_LIKES:
			retVal = new AdapterMasMeGusta(this, mItemsLike);
			break;
		default:
			break;
		}

		return retVal;
	}
	
	@Override
	public View.OnClickListener getClickListener(ListDetalleDialog dialog) {

		// Rows in the list dialogs get no click handler.
		return null;
	}

	@Override
	public View.OnClickListener getClickListener(WomenGeneralDialog dialog) {

		View.OnClickListener retVal = null;
		switch (dialog.getRequestCode()) {
		case RQ_USER:
			retVal = mUserAddClick;
			break;
		default:
			break;
		}

		return retVal;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean value) {

		// A stored user sends 1 for checked and 0 for unchecked. Without one, only a check is
		// undone, and a login alert is shown that cannot be cancelled.
		if (Common.getStorage().getSerializable("storage_user", null) != null) {
			if (value) {
				mConnMeGusta.setMeGusta(1);
			} else {
				mConnMeGusta.setMeGusta(0);
			}
			mConnMeGusta.request();
		} else if (value) {
			// Unchecking the box calls this again with false, which shows no second alert.
			mCheckMeGusta.setChecked(false);
			WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
					getString(R.string.no_login),
					0, 0);
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager(), "");
			
		}
	}

	/**
	 * Dispatches taps by view id. Both the contact row and the add button lead to the author's
	 * detail.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_dpo_contact:
			goToDetailUser();
			break;
		case R.id.dpo_add:
			goToDetailUser();
			break;
		case R.id.dpo_play:
			play(mPost.getUrl());
			break;
		case R.id.dpo_btn_mas_likes:
			mConnMeGustaList.request();
			break;
		case R.id.dpo_btn_mas_comments:
			mConnComments.request();
			break;
		case R.id.dpo_comment:
			
			// Commenting needs a stored user. The comment screen receives the post id as
			// "extraIdPost".
			if (Common.getStorage().getSerializable("storage_user", null) != null) {
				Bundle extras = new Bundle();
				extras.putInt("extraIdPost", mPost.getIdPost());
				FlowController.startActivity(this, FlowController.Activities.comment, false, extras, false);
			} else {
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(
						getString(R.string.no_login),
						0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
				
			}
			
			break;
		case R.id.dpo_share:
			share();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_post);

		// The launching intent must carry a Post under "post", because initViews reads it right
		// away.
		mPost = (Post) getIntent().getExtras().get("post");

		initViews();

		// Each connection is only configured here. The first request goes out in onResume.
		mConn = new ConnectionDetallePost(this, null, mConnListener);
		mConn.setIdPost(mPost.getIdPost());

		mConnMeGusta = new ConnectionActivarDesactivarMeGusta(this, null,
				mConnMeGustaListener);
		mConnMeGusta.setIdPost(mPost.getIdPost());

		mConnComments = new ConnectionListadoComentarios(this, null,
				mConnCommentsListener);
		mConnComments.setIdPost(mPost.getIdPost());

		mConnMeGustaList = new ConnectionListadoMeGusta(this, null,
				mConnMeGustaListListener);
		mConnMeGustaList.setIdPost(mPost.getIdPost());
		
		// The invite connection gets no post id. Its target contact is set in mUserAddClick just
		// before each request.
		mConnInv = new ConnectionInvitarContacto (this,
				null, mConnInvListener);
	}

	@Override
	protected void onResume() {
		// Sending the request on every resume reloads likes and comments, for example after
		// returning from the comment screen.
		mConn.request();
		super.onResume();
	}

	
}
