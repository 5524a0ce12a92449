/*
 * Shows one publication, read from the launching Intent, and handles the taps on its detail
 * screen. initViews fills the title, the HTML-rendered text, the date and the image, and shows or
 * hides the video link, the see-more button and the media block from the publication's fields.
 * onClick picks an action from the tapped view's id and uses the same publication to share it,
 * play its video or open its URL either in another app or in the in-app web screen. The dialog
 * factory methods return null adapters and listeners.
 */
package com.welmelio.womenalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.library.util.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.ListDetalleDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Publicacion;
import com.welmelio.womenalia.util.Common;

public class DetallePublicacionActivity extends AbstractActivity implements ListDetalleDialog.ListDialogFactory{

	private Publicacion mPublic;
	ImageView mImage;
	TextView mText;
	TextView mVideo;
	TextView mTitle;
	Button mSeeMore;
	TextView mDate;
	LinearLayout mLinMedia;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_publicacion);
		// getExtras() must be non-null and hold a Publicacion under "publicacion", because
		// initViews reads mPublic straight away.
		mPublic = (Publicacion) getIntent().getExtras().get("publicacion");
		initViews();
	}

	private void initViews(){
		mTitle = (TextView) findViewById(R.id.dpu_title);
		mImage = (ImageView) findViewById(R.id.dpu_image);
		mVideo = (TextView) findViewById(R.id.dpu_video);
		mText = (TextView) findViewById(R.id.dpu_desc);
		mSeeMore = (Button) findViewById(R.id.dpu_see_more);
		mTitle.setText(mPublic.getTitulo());
		mText.setText(Html.fromHtml(mPublic.getTexto()));
		// A video value of 0 hides the video link and any other value shows it.
		if (mPublic.getVideo()==0){
			mVideo.setVisibility(View.GONE);
		}else{
			mVideo.setVisibility(View.VISIBLE);
		}
		
		// The see-more button only appears for a non-empty URL, which is the value it later passes
		// to play.
		if (!TextUtils.isEmpty(mPublic.getUrl())){
			mSeeMore.setVisibility(View.VISIBLE);
		}else{
			mSeeMore.setVisibility(View.GONE);
		}
		
		// The shared ImageLoader loads the image in the background and sets it on mImage when it
		// arrives.
		ImageLoader.getInstance().displayImage(mPublic.getImagen(), mImage);
		
		mDate = (TextView) findViewById(R.id.dpu_date);
		mDate.setText(mPublic.getFecha());
		
		mLinMedia = (LinearLayout) findViewById(R.id.dpu_lin_media);
		// An empty image URL hides the whole media container, including the image view.
		if (TextUtils.isEmpty(mPublic.getImagen()))
			mLinMedia.setVisibility(View.GONE);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public BaseAdapter getAdapter(ListDetalleDialog dialog) {
		BaseAdapter retVal = null;
		dialog.getRequestCode();
		return retVal;
	}

	@Override
	public View.OnClickListener getClickListener(ListDetalleDialog dialog) {
		View.OnClickListener retVal = null;
		return retVal;
	}
	
	public void onClick(View v) {
		Bundle requestBundle=new Bundle();
		switch (v.getId()) {
		case R.id.dpu_wow:
			// Publishing needs a logged-in user, detected as a non-null "storage_user" entry in
			// the common storage; without one a non-cancelable no_login alert is shown.
			if (Common.getStorage().getSerializable("storage_user", null)!=null){
				requestBundle.putSerializable("extraPublicacion", mPublic);
				FlowController.startActivity(this, FlowController.Activities.publish, false, requestBundle, false);
			} else {
				WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.no_login), 0, 0);
				alert.setCancelable(false);
				alert.show(getSupportFragmentManager(), "");
			}			
			break;
		
		case R.id.dpu_video:
			// Any exception thrown by play, such as no installed app handling the view intent,
			// becomes the no_video alert.
			try {
				play(mPublic.getUrlVideo());
			} catch (Exception e) {
				WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.no_video), 0, 0);
				alert.setCancelable(false);
				alert.show(getSupportFragmentManager(), "");
			}
			
			break;
		case R.id.dpu_share:
			// The shared text is the p_link string formatted with the publication URL.
			Functions.intentShare(this, null, "text/plain", getString(R.string.share_post_title), getString(R.string.p_link, mPublic.getUrl()));
			break;
		case R.id.dpu_see_more:
			play(mPublic.getUrl());
			break;
		default:
			String url = mPublic.getUrl();
			
			if(!url.startsWith("http://") && !url.startsWith("https://"))
				url = "http://"+url;
			
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("titleWeb", mPublic.getTitulo());
			FlowController.startActivity(this, FlowController.Activities.web, false, bundle, false);
			break;
		}
	}
	
	private void play(String url) {
		   
        if (url != null)
        	
        {
        	String videoFormatted;
        	
        	if(url.contains("http://") || url.contains("https://"))
        		videoFormatted = url;
        	else
        		videoFormatted = "http://"+url;
        	
           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoFormatted));
           startActivity(intent);

        }
        
    }

}
