/*
 * Lets a user set or remove a profile photo before entering the main screen, then either uploads
 * it or moves on. The current photo URL from the launching intent is evicted from the image
 * caches, shown, and Base64-encoded into mFoto64. Choosing a gallery or camera app from a list
 * dialog leads to a square crop, and the crop result replaces both the image and mFoto64. The
 * access button uploads mFoto64 when it is not empty, and a success reply stores the new photo URL
 * in the saved user before the main screen opens. mLastUri and muri carry the camera and crop
 * files from one activity result to the next.
 */
package com.welmelio.womenalia.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterListaAplicaciones;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionModificarFoto;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.fragment.dialog.ListDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseModificarFoto;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.util.VirtualStackManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * Acts as the factory for its own list dialog (adapter, item listener and button listener) and for
 * alert dialog button listeners, which it picks by request code.
 */
public class AccessActivity extends AbstractActivity implements ListDialog.ListDialogFactory,
        WomenaliaAlertDialog.OnClickListenerDialogFactory {

    /**
     * Request codes: RQ_PHOTO tags the gallery or camera launch and PIC_CROP the crop launch,
     * RQ_IMAGE is handed to the list dialog, and RQ_SPAM selects the alert listener.
     */
    private static final int RQ_SPAM = 2;
    private static final int PIC_CROP = 11;

	private static final int RQ_PHOTO = 10;
	private static final int RQ_IMAGE = 12;

	private ListDialog mImageDialog;

	/**
	 * File the crop app writes to, set by getTempFile and read back when the crop result carries
	 * no bitmap.
	 */
	private Uri muri;
    /**
     * Width and height in pixels asked of the crop app; with aspect 1:1 the result is a 512 by 512
     * square.
     */
    private static int size = 512;
    
    private ResponseModificarFoto mData;
    private ConnectionModificarFoto mConn;
    
    private AbstractActivity mContext;
    private String mUserName;
    private String mUserPhoto;
    /**
     * Base64 JPEG of the photo to upload; null or empty makes the access button skip the upload.
     */
    private String mFoto64;

    private TextView mTitle;
    private ImageView mUserImage;
    /**
     * Camera output file reserved before the pick, or the picked image's Uri after it; a cancelled
     * pick deletes the file at this path.
     */
    private Uri mLastUri;
    
    private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {
		
		@Override
		public void onConnectionFail(AbstractConnection pConn) {}
		
		@Override
		public void onConnectionComplete(AbstractConnection pConn) {
			// Only statuses "0" and "1" act; any other status, or a null response, does nothing.
			mData = (ResponseModificarFoto) pConn.getResponse();

            if (mData != null) {
                String message = null;
               
                if (mData.getStatus().equals("0")) {
                    message = getString(R.string.image_ko);
                }
                else if (mData.getStatus().equals("1")) {

                    // A user must already be saved under storage_user; it is updated and written
                    // back so later screens read the new photo URL.
                    Usuario user = (Usuario) Common.getStorage().getSerializable("storage_user", null);
                    user.setUrlFoto(mData.getUrlFoto());
                    Common.getStorage().putSerializable("storage_user", user);
                    Common.getStorage().putString("storage_user_id", String.valueOf(user.getIdUsuario()));

                    // The URL is evicted from both caches so the new picture is fetched rather
                    // than a copy cached under the same URL.
                    MemoryCacheUtil.removeFromCache(mData.getUrlFoto(), ImageLoader.getInstance().getMemoryCache());
                    DiscCacheUtil.removeFromCache(mData.getUrlFoto(), ImageLoader.getInstance().getDiscCache());

                    FlowController.startActivity(mContext,
                            FlowController.Activities.main_new,
                            false, null, false);

                    VirtualStackManager.get().finishGroup(mContext);
                }

                if (!TextUtils.isEmpty(message)) {
                    WomenaliaAlertDialog.get(message, 0, 0).show(getSupportFragmentManager(), null);
                }
            }
		}
	};
    
    public ImageLoadingListener mImageLoaderListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {

        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap btmp) {

            // Encoding the loaded current photo means the access button re-sends it unless the
            // user removes or replaces it.
            if (btmp != null) {
                mFoto64 = Base64.encodeToString(Common.decodeFile(btmp), Base64.DEFAULT);
            }
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {

        }
    };
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.activity_access);
		mContext = this;
        // The launching intent must carry extras; a missing nombre is turned into an empty string
        // in initViews.
        mUserName = getIntent().getExtras().getString("nombre");
        mUserPhoto = getIntent().getExtras().getString("user_foto");
        // A screen recreated while the camera or the crop app is open gets back the files they write.
        if (pSavedInstanceState != null) {
            mLastUri = pSavedInstanceState.getParcelable("mLastUri");
            muri = pSavedInstanceState.getParcelable("muri");
        }

        initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle pOutState) {
		super.onSaveInstanceState(pOutState);
		pOutState.putParcelable("mLastUri", mLastUri);
		pOutState.putParcelable("muri", muri);
	}
	
	private void initViews() {

        mTitle = (TextView) findViewById(R.id.access_title);
        if (mUserName == null) {
            mUserName = "";
        }
        mTitle.setText(getString(R.string.a_title, mUserName));

        mUserImage = (ImageView) findViewById(R.id.access_contact_image);

        if (mUserPhoto != null) {
            // Evicting first forces a fresh download, so a photo changed on the server under the
            // same URL is not served from cache.
            MemoryCacheUtil.removeFromCache(mUserPhoto, ImageLoader.getInstance().getMemoryCache());
            DiscCacheUtil.removeFromCache(mUserPhoto, ImageLoader.getInstance().getDiscCache());

            // loadImage fills mFoto64 through mImageLoaderListener, while displayImage shows the
            // same URL in the view as a separate request.
            ImageLoader.getInstance().loadImage(mUserPhoto, mImageLoaderListener);
            ImageLoader.getInstance().displayImage(mUserPhoto, mUserImage);
        }
	}
	
	public void onClick(View pView) {
		
		switch (pView.getId()) {
		case R.id.access_photo_button:
             Intent galleryintent = new Intent(Intent.ACTION_GET_CONTENT, null);
             galleryintent.setType("image/*");
             Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
             File imageFile =       Common.createImageFile();
             if (imageFile != null) {
            	 mLastUri = Uri.fromFile(imageFile);
                 cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mLastUri);
             }

             // The dialog takes its entries from getAdapter and its item and button listeners from
             // the factory methods below.
             mImageDialog = ListDialog.get(getString(R.string.a_foto_dialog_title),getString(R.string.a_foto_dialog_eliminar), RQ_IMAGE, 1);
			 mImageDialog.show(getSupportFragmentManager(), null);
			break;
		case R.id.access_button:
            
			// No photo, or a removed one, skips the upload and goes straight to the main screen.
			if (!TextUtils.isEmpty(mFoto64)) {
				
				// The result arrives in mConnListener, which does the navigation only on status
				// "1".
				mConn = new ConnectionModificarFoto(this, null, mConnListener);
				mConn.setFoto(mFoto64);
				mConn.request();

			} else {

                FlowController.startActivity(mContext,
                        FlowController.Activities.main_new,
                        false, null, false);

                VirtualStackManager.get().finishGroup(mContext);
            }
			break;
        // Skip leaves without uploading, whatever photo was chosen.
        case R.id.saltar:

             FlowController.startActivity(mContext,
                     FlowController.Activities.main_new,
                     false, null, false);

             VirtualStackManager.get().finishGroup(mContext);

             break;
		default:
			break;
		}
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener(ListDialog pDialog) {
		
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> pParent, View pView, int pPosition,
					long pId) {
                // Each adapter item is a ready intent pinned to one app, so the chosen one is
                // launched as is and its result returns under RQ_PHOTO.
                mImageDialog.dismiss();
                Intent item = (Intent) pParent.getItemAtPosition(pPosition);
                startActivityForResult(item, RQ_PHOTO);
			}
		};
	}

    @Override
    public View.OnClickListener getClickListener(ListDialog pDialog) {

        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing mFoto64 to empty makes the access button skip the upload, so no photo
                // is sent.
                mUserImage.setImageResource(R.drawable.ic_circle_contact_menu);
                mFoto64 = "";
            }
        };
    }
	
	@Override
    public BaseAdapter getAdapter(ListDialog pDialog) {
    	
			 // Lists gallery apps first, then camera apps, each entry a copy of the base intent
			 // pinned to that app's component.
			 AdapterListaAplicaciones retVal = new AdapterListaAplicaciones(this, null);
	
			 Intent galleryintent = new Intent(Intent.ACTION_GET_CONTENT, null);
			 galleryintent.setType("image/*");
			 
			 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			 List<ResolveInfo> aplicaciones = getPackageManager().queryIntentActivities(galleryintent, 0);
			 
		        if (aplicaciones != null) {
		        	
		            for (ResolveInfo app : aplicaciones) {
		            	
		                Intent intent = new Intent(galleryintent);
		                intent.setComponent(new ComponentName(app.activityInfo.applicationInfo.packageName,
		                				app.activityInfo.name));
		                retVal.addItem(intent);
		            }
		        }
	        
	         aplicaciones = getPackageManager().queryIntentActivities(cameraIntent, 0);
	        
	        if (aplicaciones != null) {
	        	// str that is path of image
	             File imageFile = Common.createImageFile();
	             // A new camera file is made on each call and replaces any earlier mLastUri; every
	             // camera entry shares this one file.
	             if (imageFile != null) {
	            	// str uri of that image path
	            	 mLastUri = Uri.fromFile(imageFile);
	                 cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mLastUri);
	             }
	        	
	            for (ResolveInfo app : aplicaciones) {
	            	
	                Intent intent = new Intent(cameraIntent);
	                intent.setComponent(new ComponentName(app.activityInfo.applicationInfo.packageName,
	                				app.activityInfo.name));
	                retVal.addItem(intent);
	            }
	        }
	        
	       return retVal;
    }

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    switch(requestCode) {
		    case RQ_PHOTO:
		    	// A cancelled pick with a reserved camera file deletes that file and ends here.
		    	if (resultCode != RESULT_OK && mLastUri != null) {
		            //Se ha cancelado el tomar la foto y se borra el último Uri
		            File f = new File(mLastUri.getPath());
		            f.delete();
		            break;
		    	}
		        // A returned data Uri means a gallery pick; no data means the camera wrote to
		        // mLastUri.
		        if (data != null && data.getData() != null) {

		            //Intent con imagen
		            Uri selectedImageUri = data.getData();
                    // the unused camera file is removed, not the picked image
                    if (mLastUri != null && !mLastUri.equals(selectedImageUri)) {
                        File f = new File(mLastUri.getPath());
                        f.delete();
                    }
                    performCrop(selectedImageUri);
                    mLastUri = selectedImageUri;
		        } else {
		            //Intent vacío (camara de fotos)
		            performCrop(mLastUri);
		        }
		        break;
		    case PIC_CROP:

		        // Only a successful crop with a result intent is handled; a cancelled crop keeps
		        // the previous image and mFoto64.
		        if(data != null) {
		        	
		        	if (resultCode == RESULT_OK) {
		        		
		        		    Bundle extras = data.getExtras();
		                    Bitmap thePic = null;
		                    if (extras != null) {
		                    	
		                    	// performCrop asks for an inline bitmap only when external storage
		                    	// is not mounted; otherwise the crop is written to the file at
		                    	// muri.
		                    	thePic = extras.getParcelable("data");
		                    }
		                    
		        		    if (thePic != null) {
		        		 
		                    	cropWithPic(thePic);
		                    } else {
		                    	
		                    	final String filePath = muri.getPath();
		                		cropWithUri(filePath);
		                    }
		        	}
		        }
		        break;
		    default:
		        super.onActivityResult(requestCode, resultCode, data);
		        break;
		    }
		}
	
        private void cropWithUri(final String filePath) {

        	// Shows the cropped file through the image loader and stores a half-size decode of it,
        	// re-encoded as JPEG, in mFoto64.
        	ImageLoader.getInstance().displayImage(muri.toString(), mUserImage);
        
			mFoto64 = Base64.encodeToString(decodeFile(filePath), Base64.DEFAULT);
        }
	
	@Override
    public View.OnClickListener getClickListener(WomenaliaAlertDialog pDialog) {
        
        View.OnClickListener retVal = null;
        
        // Only alert dialogs with request code RQ_SPAM get a listener; any other code gets null.
        switch (pDialog.getRequestCode()) {
            case RQ_SPAM:
                retVal = mSpamClickListener;
                break;
            default:
                break;
        }
        
        return retVal;
    }
	
	@Override
    public int getGroup() {
        return Constants.GROUP_NO_NEED_REGISTRATION;
    }
    
    private View.OnClickListener mSpamClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View pV) {
		    // Opens the main screen without finishing the group, unlike the other exits.
		    FlowController.startActivity(mContext,
		                                 FlowController.Activities.main_new,
		                                   false, null, false);
		   
        }
    };
    
    /**
     * Decodes the file at half size and re-encodes it as full-quality JPEG bytes.
     */
    public static byte[] decodeFile(String f) {
		
    	Bitmap b= decodeSampledBitmapFromFile(f);
		
		    return getBytes2(b);
	}
    
    public static Bitmap decodeSampledBitmapFromFile(String imageFile) {
		
        // getBitmapOptions has already filled outWidth and outHeight from a bounds-only pass;
        // clearing the flag below makes this pass decode the pixels.
        final BitmapFactory.Options options = getBitmapOptions(imageFile);

        // Fixed half-size sampling
        options.inSampleSize =2;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Every dimension is halved; for example, a 2048 by 1536 file decodes to 1024 by 768.
        return BitmapFactory.decodeFile(imageFile, options);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static byte[] getBytes2(Bitmap bitmap) {
    	
    	 ByteArrayOutputStream stream = new ByteArrayOutputStream();
			
         // Quality 100 keeps the most detail and gives the largest JPEG for the bitmap.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

         byte[] byteArray = stream.toByteArray();
         return byteArray;
    }
    
    public static BitmapFactory.Options getBitmapOptions(String imageFile) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		
		// No density scaling or dithering, and 32-bit ARGB pixels, so the later decode keeps the
		// file's own size and colours.
		options.inScaled = false;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;

        // Read only the image bounds
		BitmapFactory.decodeFile(imageFile, options);
		
		return options;
	}
    
    private void cropWithPic(Bitmap thePic) {

        mUserImage.setImageBitmap(thePic);
        
        // The cropped bitmap goes into the same Base64 field the upload sends.
        mFoto64 = Base64.encodeToString(Common.decodeFile(thePic), Base64.DEFAULT);
    }
    
    /**
     * Returns the smallest whole divisor that fits the image within reqWidth by reqHeight, or 1
     * when it already fits; for example, height 2000 and width 1500 against 512 by 512 give
     * ceil(3.91)=4 and ceil(2.93)=3, so 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int) Math.ceil((float)height / reqHeight);
            final int widthRatio = (int) Math.ceil((float)width / reqWidth);
            
            // Choose the larger ratio so both dimensions fit within the
            // requested height and width.
            inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }
	
    private void performCrop(Uri picUri) {

    	try {

	    	// Asks an app that handles the crop action for a 1:1 crop scaled to size by size
	    	// pixels.
	    	Intent cropIntent = new Intent("com.android.camera.action.CROP");
	    	// indicate image type and Uri
	    	cropIntent.setDataAndType(picUri, "image/*");
	    	// set crop properties
	    	cropIntent.putExtra("crop", "true");
	    	cropIntent.putExtra("aspectX", 1);
	    	cropIntent.putExtra("aspectY", 1);
		    cropIntent.putExtra("outputX", size);
		    cropIntent.putExtra("outputY", size);
	    	
	    	// With external storage the crop goes to a new JPEG file, whose Uri getTempFile stores
	    	// in muri; without it, the bitmap comes back in the result's data extra.
	    	if( isSDCARDMounted()){
	    		
	        	cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempFile());
	        	cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	        	
	    	}else {
	    		
		    	cropIntent.putExtra("return-data", true);
	    	}
	    	// start the activity - we handle returning in onActivityResult
	    	startActivityForResult(cropIntent, PIC_CROP);
    	}
    	catch(ActivityNotFoundException anfe){
	        // display an error message
	    	String errorMessage = "Your device doesn't support the crop action!";
	    	// Only ActivityNotFoundException is caught, which is the case where no app answers the
	    	// crop action.
	    	Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
	    	toast.show();
    	}
    }
    
    private boolean isSDCARDMounted(){
	    String status = Environment.getExternalStorageState();

	    return status.equals(Environment.MEDIA_MOUNTED);
    }
    
    private Uri getTempFile() {
	    if (isSDCARDMounted()) {

	        // The file name carries the current time in milliseconds, so each crop gets a new file
	        // in the public Pictures folder.
	        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
	        "gj_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

			String f2 = "";
	        // Setting muri here lets the PIC_CROP branch find the file when no bitmap comes back.
	        muri = Uri.fromFile(f);
			try {
				// str that is path of image
	            muri.getPath();
			}
			catch (Exception e) {

	            Log.e("Fail getting image "+f2);
			}

	        return muri;
	
	    } else {
	    	
	    	return null;
        }
	}
}
