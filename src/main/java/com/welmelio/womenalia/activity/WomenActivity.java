/*
 * Shows one post as a screen of title, subtitle, body text and image, and handles its share, join
 * and play buttons. onCreate reads the post from the "post" intent extra and keeps it in mPost,
 * and initViews fills the views from it. onClick later reads mPost again to start the publish flow
 * or to open its video URL. Joining depends on whether a user object is held under "storage_user"
 * in the common storage.
 */
package com.welmelio.womenalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Post;
import com.welmelio.womenalia.util.Common;

/**
 * Muestra en que consiste el movimiento Womenalia y muestra necesitar de inicar sesión para apuntarse como Woman.
 */
public class WomenActivity extends AbstractActivity {

	private TextView mTitle;
	private ImageView mImage;
	private TextView mText;
	private TextView mSubtitle;
	private ImageButton mVideoButton;
	
	/**
	 * Set once in onCreate and read by onClick for the join and play buttons, so it must be
	 * assigned before any click can arrive.
	 */
	private Post mPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_women);
		
		// The launching intent must carry the post under the key "post"; the cast assumes the
		// stored value is a Post.
		mPost = (Post) getIntent().getExtras().get("post");
		
		initViews(mPost);
	}

	/**
	 * Inicializacion de vistas de la pantalla.
	 * @param post -- postWoman.
	 */
	private void initViews(Post post){
		mTitle = (TextView) findViewById(R.id.wo_title);
		mImage = (ImageView) findViewById(R.id.wo_image);
		mText = (TextView) findViewById(R.id.wo_desc);
		mSubtitle = (TextView) findViewById(R.id.wo_image_text);
		mVideoButton = (ImageButton) findViewById(R.id.wo_play);
		
		mTitle.setText(post.getTitulo());
		mSubtitle.setText(post.getDescripcion());
		mText.setText(post.getTexto());
		
		// Only a video value of 0 removes the play button (GONE also frees its space); any other
		// value shows it, and a tap then opens the post URL.
		if(post.getVideo() == 0)
			mVideoButton.setVisibility(View.GONE);
		else
			mVideoButton.setVisibility(View.VISIBLE);
		
		// The image is fetched asynchronously by the shared ImageLoader from the post's image URL.
		ImageLoader.getInstance().displayImage(post.getImagen(), mImage);
	}

	/**
	 * Trata los clicks de la actividad.
	 * @param v - vista.
	 */
	public void onClick(View v){
		
		switch(v.getId()){
		case R.id.wo_share:
			// Share sends only fixed string resources through the system chooser, not the post's
			// own fields.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.wo_share_subject));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.wo_share_text));
			startActivity(Intent.createChooser(sharingIntent, getString(R.string.wo_share_subject)));
			break;
		
		case R.id.wo_button:
			// A non-null user under "storage_user" counts as logged in; only then does the publish
			// screen start, with the post and a "wow" flag of true.
			if(Common.getStorage().getSerializable("storage_user", null) != null){
				// Abrir sacar foto --> Flujo de subida de photowoman
				// Creamos el bundle
				Bundle args = new Bundle();
				args.putSerializable("post", mPost);
				args.putBoolean("wow", true);
		
				FlowController.startActivity(mContext, FlowController.Activities.publish, false, args, false);
			}else{
				// Without a stored user, a dialog with the no-login text appears;
				// setCancelable(false) stops back presses and outside touches from dismissing it.
				WomenaliaAlertDialog dialog = WomenaliaAlertDialog.get(getString(R.string.no_login), 0, 0);
				dialog.setCancelable(false);
				dialog.show(getSupportFragmentManager(), "");
			}
			break;
		case R.id.wo_play:
			play(mPost.getUrl());
			break;
		}
		
	}
	
	private void play(String url){
		// Hands the post URL to whichever app handles ACTION_VIEW for that URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

}
