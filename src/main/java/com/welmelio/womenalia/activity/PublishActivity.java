/*
 * Composes a post made of free text plus an optional media card (title, description and image) and
 * sends it with ConnectionNuevoPost. A card can come from a link: the text watcher or the incoming
 * extras set mLink, getMetaTags scrapes that page off the main thread, and the image loader
 * listeners turn the preview bitmap into the Base64 string mFoto64. A card can also come from a
 * photo: the add-photo button opens a ListDialog of gallery and camera intents, onActivityResult
 * receives the image through mLastUri, and a WomenGeneralDialog asks for a title and description
 * before mAddClickListener loads it. mMediaAdded, mLink, mImagen, mFoto64 and mLastUri are shared
 * by these paths, and the delete button resets them. Publishing sends the text with whatever card
 * fields are set, and a status of "1" stores a publish flag and closes the activity.
 */
package com.welmelio.womenalia.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterListaAplicaciones;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionNuevoPost;
import com.welmelio.womenalia.fragment.dialog.ListDialog;
import com.welmelio.womenalia.fragment.dialog.WomenGeneralDialog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Post;
import com.welmelio.womenalia.model.Publicacion;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PublishActivity extends AbstractActivity implements
        ListDialog.ListDialogFactory, WomenGeneralDialog.OnClickListenerDialogFactory {
    /**
     * Request code for the gallery or camera activity started from the list dialog;
     * onActivityResult handles only this code and passes others to the superclass.
     */
    private static final int RQ_PHOTO = 10;
    private AbstractActivity mContext;

    ImageButton mDelete;
    TextView mUserCargo;
    TextView mUserName;
    ImageView mUserImage;
    private ImageButton mPhoto;
    private ImageView mImage;
    /**
     * Address of the chosen photo. getAdapter sets it to a new camera output file, and a gallery
     * result replaces it with the returned address; the add dialog and the image loader read it
     * later.
     */
    private Uri mLastUri;
    /**
     * Request code given to the photo source ListDialog.
     */
    private static final int RQ_IMAGE = 12;
    /**
     * Set when a gallery result arrives, so that mDialog is shown from onResume rather than inside
     * onActivityResult. onResume clears it so the dialog appears once.
     */
    private boolean showDialog = false;
    /**
     * Request code of the title and description dialog; getClickListener maps it to
     * mAddClickListener.
     */
    private static final int RQ_IMAGE_DIALOG = 13;

    private WomenGeneralDialog mDialog;
    private RelativeLayout mMedia;
    private TextView mDesc;
    private TextView mTitle;
    private EditText mText;
    private TextView mChars;

    ConnectionNuevoPost mConn;

    private Post mPost;
    private Publicacion mPublic;
    /**
     * Base64 form of the card image, sent as the post image. It is null until an image loads, and
     * null again after the card is deleted.
     */
    private String mFoto64;
    /**
     * True while a card is shown. The text watcher stops looking for links while it is set, so
     * only one link is previewed at a time.
     */
    private boolean mMediaAdded = false;
    /**
     * Results of getMetaTags. A non-empty mImagen also tells the loader listeners to display that
     * address instead of the loaded bitmap.
     */
    private String mTitulo = "", mLink, mDes = "", mImagen = "";
    private ProgressDialog mProgressDialog;
    private ListDialog mImageDialog;
    String[] mTextElements;
    /**
     * Set from the "wow" extra. When true, an incoming post is shared as a link to its url instead
     * of having its own text and image copied in.
     */
    private boolean mWow;

    /**
     * Updates the remaining-character counter and, when the text ends with a space, looks for a
     * link to preview. onTextChanged only records whether the last character is a space, and
     * afterTextChanged acts on that.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private boolean space =false;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0) {
                if (s.charAt(s.length() - 1) == ' ') {
                    space = true;
                } else {
                    space = false;
                }
            } else
            {
                space = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Characters left out of 500: 480 typed gives "20". Nothing here blocks longer input,
            // so 503 characters give "-3".
            mChars.setText("" + (500 - s.length()));
            // Scanning only after a space means a link is checked once it looks complete, not on
            // every keystroke while it is being typed.
            if (space) {
                if (!mMediaAdded) {
                    // Commas become spaces, so a link followed by a comma splits off as its own
                    // element. Only the first link is previewed.
                    String aux = mText.getText().toString().replace(',',' ');
                    // Example: "look example.com, great " becomes "look", "example.com", "",
                    // "great". The empty piece comes from the comma turned into a second space,
                    // and split drops the trailing empty string.
                    mTextElements = aux.split(" ");
                    for (String element : mTextElements) {
                        // The first element that Common.parseURLString accepts becomes mLink.
                        // mMediaAdded is set before getMetaTags so that later spaces do not start
                        // another fetch.
                        if (Common.parseURLString(element) != null) {
                            mMediaAdded = true;
                            mMedia.setVisibility(View.VISIBLE);
                            mLink = element;
                            getMetaTags();
                            break;
                        }
                    }
                }
            // Linkify also runs only after a space, turning addresses in the text into clickable
            // spans.
            Linkify.addLinks(mText.getText(), Linkify.ALL);
            }
        }
    };

    /**
     * Handles the add button of the title and description dialog for a picked photo. Both fields
     * must be filled. The photo at mLastUri is then displayed and loaded again through
     * mImageLoaderListener, which fills mFoto64, and the card is marked as added.
     */
    private View.OnClickListener mAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add: {
                    if (!TextUtils.isEmpty(mDialog.getTitle()) && !TextUtils.isEmpty(mDialog.getSubTitle())) {
                        ImageLoader.getInstance().displayImage(mLastUri.toString(), mImage);
                        ImageLoader.getInstance().loadImage(mLastUri.toString(), mImageLoaderListener);
                        mTitle.setText(mDialog.getTitle());
                        mDesc.setText(mDialog.getSubTitle());
                        mPhoto.setVisibility(View.INVISIBLE);
                        mMedia.setVisibility(View.VISIBLE);
                        mMediaAdded = true;
                    } else {
                        Toast.makeText(mContext, getString(R.string.fill_fields), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }

        }
    };
    /**
     * Used for card image loads. It Base64-encodes the loaded bitmap into mFoto64 via
     * Common.decodeFile. The view gets the bitmap itself only when no scraped image address is
     * set; otherwise it displays that address.
     */
    public ImageLoadingListener mImageLoaderListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // onLoadingFailed is empty, so after a failed load mFoto64 and the shown image keep
            // their previous values.
            if (loadedImage != null) {
                mFoto64 = Base64.encodeToString( Common.decodeFile(loadedImage), Base64.DEFAULT);
                if(TextUtils.isEmpty(mImagen)) {
                    mImage.setImageBitmap(loadedImage);
                }
                else {
                    ImageLoader.getInstance().displayImage(mImagen, mImage);

                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
    /**
     * Used for a camera photo. It does the same as mImageLoaderListener and then opens the title
     * and description dialog for mLastUri, because the camera result carries no address of its
     * own.
     */
    public ImageLoadingListener mImageDLoaderListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                mFoto64 = Base64.encodeToString(Common.decodeFile(loadedImage), Base64.DEFAULT);
                if(TextUtils.isEmpty(mImagen)) {
                    mImage.setImageBitmap(loadedImage);
                }
                else {
                    ImageLoader.getInstance().displayImage(mImagen, mImage);
               }
                // The dialog is built and shown only after the bitmap exists, and the add button
                // later reuses mLastUri.
                mDialog = WomenGeneralDialog.get(getString(R.string.image_dialog_title), RQ_IMAGE_DIALOG, 0,mLastUri.toString());
                mDialog.show(getSupportFragmentManager(), null);

            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
    /**
     * Reads the ResponseStatus of the new post request. "0" shows an error alert, and "1" stores
     * the publish flag and closes the activity. A null response, any other status or a failed
     * connection leaves the screen as it is.
     */
    private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {

                /*
                 * Monitor the connection. On success, mark the post as published and close
                 * */
        @Override
        public void onConnectionComplete(AbstractConnection connection) {
            ResponseStatus resp = (ResponseStatus) connection.getResponse();
            if (resp != null) {
                if (resp.getStatus().equals("0")) {
                    WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle), 0, 0).show(getSupportFragmentManager(), "");
                }
                else if (resp.getStatus().equals("1")) {
                    // The "publish" flag in common storage records the successful post before the
                    // activity closes.
                    Common.getStorage().putBoolean("publish", true);
                    PublishActivity.this.finish();
                }
            }
        }

        @Override
        public void onConnectionFail(AbstractConnection connection) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mContext = this;
        // Text shared from another app arrives as ACTION_SEND. It is set before initViews attaches
        // the text watcher, so setting it does not trigger a link scan.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_SEND)) {
            if (getIntent().getStringExtra(Intent.EXTRA_TEXT) != null) {
                mText = (EditText) findViewById(R.id.p_text);
                mText.setText(getIntent().getStringExtra(Intent.EXTRA_TEXT));
            }
        } else {
            // Any other start reads the post, publication and wow flag from the extras. The
            // ACTION_SEND branch reads none of them, so mPost and mPublic stay null there.
            mPost = (Post) getIntent().getExtras().get("post");
            mPublic = (Publicacion) getIntent().getExtras().get("extraPublicacion");
            mWow =  getIntent().getExtras().getBoolean("wow",false);
        }
        initViews();
    }

    /**
     * Binds the views, shows the stored user, and fills the text and card from mPost or mPublic.
     * The mText.setText calls here come after the watcher is attached, so they run it as well.
     */
    private void initViews() {
        mPhoto = (ImageButton) findViewById(R.id.p_add_photo);
        mText = (EditText) findViewById(R.id.p_text);
        mMedia = (RelativeLayout) findViewById(R.id.p_media);
        mTitle = (TextView) findViewById(R.id.p_title);
        mDesc = (TextView) findViewById(R.id.p_subtitle);
        mImage = (ImageView) findViewById(R.id.p_image);
        mChars = (TextView) findViewById(R.id.p_chars);
        mText.addTextChangedListener(mTextWatcher);
        mDelete = (ImageButton) findViewById(R.id.p_delete);
        mUserImage = (ImageView) findViewById(R.id.p_user_image);
        mUserName = (TextView) findViewById(R.id.p_user_name);
        mUserCargo = (TextView) findViewById(R.id.p_user_cargo);
        Usuario aux;
        // The user is read from common storage under "storage_user"; when it is absent, the header
        // keeps its layout defaults.
        aux = (Usuario)Common.getStorage().getSerializable("storage_user", null);

        if (aux != null) {
            if (TextUtils.isEmpty(aux.getUrlFoto())) {
                mUserImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_contact));
            } else {
                ImageLoader.getInstance().displayImage(aux.getUrlFoto(), mUserImage);
            }
            mUserName.setText(aux.getNombre());
            // Shown as cargo, then the localized connector string, then empresa.
            mUserCargo.setText(aux.getCargo() + " " + getString(R.string.dpo_en) + " " + aux.getEmpresa());
        }
        if (mPost != null) {
            // Without wow the post is copied: its text, plus its title, description and image as
            // the card when it has an image.
            if (!mWow) {
                mText.setText(mPost.getTexto());
                if (!TextUtils.isEmpty(mPost.getImagen())) {
                    mMedia.setVisibility(View.VISIBLE);
                    mPhoto.setVisibility(View.INVISIBLE);
                    mTitle.setText(mPost.getTitulo());
                    mDesc.setText(mPost.getDescripcion());
                    // The image is only loaded, not displayed directly. mImageLoaderListener shows
                    // the bitmap and fills mFoto64, so the image is sent again on publish.
                    ImageLoader.getInstance().loadImage(mPost.getImagen(), mImageLoaderListener);
                    mMediaAdded = true;
                } else {
                    mMedia.setVisibility(View.GONE);
                    mMediaAdded = false;
                }
            } else {
                // With wow the post is shared as a link. The text is the p_link resource formatted
                // with the post url, the cursor moves to the end, and the url is previewed through
                // getMetaTags.
                mText.setText(getString(R.string.p_link,mPost.getUrl()));
                mDelete.setVisibility(View.GONE);
                Linkify.addLinks(mText.getText(), Linkify.ALL);
                mText.setSelection(mText.getText().length());
                if (!TextUtils.isEmpty(mPost.getUrl())) {
                    mMedia.setVisibility(View.VISIBLE);
                    // The add-photo button stays visible here only until getMetaTags finishes,
                    // because onPostExecute hides it.
                    mPhoto.setVisibility(View.VISIBLE);
                    mLink = mPost.getUrl();
                    getMetaTags();
                    mMediaAdded = true;
                } else {
                    mMedia.setVisibility(View.GONE);
                    mMediaAdded = false;
                }
            }
        }
        // A publication is shared the same way as a wow post. This block runs after the mPost
        // block, so if both extras are present its text and link win.
        if (mPublic != null) {
            mText.setText(getString(R.string.p_link,mPublic.getUrl()));
            mDelete.setVisibility(View.GONE);
            Linkify.addLinks(mText.getText(), Linkify.ALL);
            mText.setSelection(mText.getText().length());
            if (!TextUtils.isEmpty(mPublic.getUrl())) {
                mMedia.setVisibility(View.VISIBLE);
                mPhoto.setVisibility(View.INVISIBLE);
                mLink = mPublic.getUrl();
                getMetaTags();
                mMediaAdded = true;
            } else {
                mMedia.setVisibility(View.GONE);
                mPhoto.setVisibility(View.VISIBLE);
                mMediaAdded = false;
            }
        }
    }

    /**
     * Dispatches on the view id to publish, open the photo source list, or delete the card.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p_publicar: {
                // Only the text is required. Title and description are sent as the card views hold
                // them, and image and link may be null when no card was added.
                if (!TextUtils.isEmpty(mText.getText())) {
                    mConn = new ConnectionNuevoPost(mContext, null, mConnListener);
                    mConn.setDescripcion(mDesc.getText().toString());
                    mConn.setTitulo(mTitle.getText().toString());
                    mConn.setTexto(mText.getText().toString());
                    mConn.setImagen(mFoto64);
                    mConn.setUrl(mLink);
                    mConn.setVideo(0);
                    mConn.request();
                } else {
                    WomenaliaAlertDialog.get(getString(R.string.p_fill), 0, 0).show(getSupportFragmentManager(), "");
                }
                break;
            }
            case R.id.p_add_photo: {
                // The list of gallery and camera apps comes from getAdapter, and a tap is handled
                // by getItemClickListener.
                mImageDialog = ListDialog.get(getString(R.string.a_foto_dialog_title), RQ_IMAGE, 1);
                mImageDialog.show(getSupportFragmentManager(), null);
                break;
            }
            case R.id.p_delete: {
                // Hides the card and clears its texts. mMediaAdded is cleared too, so the text
                // watcher can preview a new link.
                mMedia.setVisibility(View.GONE);
                mPhoto.setVisibility(View.VISIBLE);
                mTitle.setText("");
                mDesc.setText("");
                mImage.setImageResource(R.drawable.ic_launcher);
                // The removed media's image, link and preview address are no longer sent or shown.
                mFoto64 = null;
                mLink = null;
                mImagen = "";
                mMediaAdded = false;
                break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RQ_PHOTO is handled here.
        switch (requestCode) {
            case RQ_PHOTO: {
                if (resultCode == RESULT_OK) {
                    // A camera app that wrote to EXTRA_OUTPUT returns no data address. The image
                    // is therefore read from the file mLastUri points to, and
                    // mImageDLoaderListener opens the dialog once it loads.
                    if (data == null || data.getData() == null) {

                        ImageLoader.getInstance().loadImage(mLastUri.toString(), mImageDLoaderListener);

                    } else {
                        // A gallery pick returns its content address. The dialog is only prepared
                        // here and is shown from onResume through showDialog.
                        mLastUri = data.getData();
                        mDialog = WomenGeneralDialog.get(getString(R.string.image_dialog_title), RQ_IMAGE_DIALOG, 0,mLastUri.toString());
                        showDialog = true;
                    }
                } else if (mLastUri != null) {
                    // On cancel or failure the file at mLastUri's path is deleted, such as the
                    // empty file getAdapter created as camera output.
                    File f = new File(mLastUri.getPath());
                    f.delete();
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public View.OnClickListener getClickListener(ListDialog dialog) {
        // The list dialog gets no button listener; choosing happens through getItemClickListener.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the dialog prepared by onActivityResult once the activity has resumed, then clears
        // the flag so later resumes do not show it again.
        if (showDialog) {
            showDialog = false;
            mDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public BaseAdapter getAdapter(ListDialog dialog) {
        // Builds one explicit intent per app. First come all activities that answer a GET_CONTENT
        // request for images, then all camera activities. Each item is a copy of the base intent
        // with its component set.
        AdapterListaAplicaciones retVal = new AdapterListaAplicaciones(this, null);
        Intent galleryintent = new Intent(Intent.ACTION_GET_CONTENT, null);
        galleryintent.setType("image/*");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(galleryintent, 0);
        if (resInfo != null) {

            for (ResolveInfo item : resInfo) {
                Intent intent = new Intent(galleryintent);
                intent.setComponent(new ComponentName(item.activityInfo.applicationInfo.packageName,
                        item.activityInfo.name));
                retVal.addItem(intent);
            }
        }
        resInfo = getPackageManager().queryIntentActivities(cameraIntent, 0);
        if (resInfo != null) {
            // A new output file is created each time the list is built, and mLastUri points to it.
            // The camera copies are made after EXTRA_OUTPUT is set, so each one carries it. If no
            // file can be created, the camera intents have no output target.
            File imageFile = Common.createImageFile();
            if (imageFile != null) {
                mLastUri = Uri.fromFile(imageFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mLastUri);
            }
            for (ResolveInfo item : resInfo) {
                Intent intent = new Intent(cameraIntent);
                intent.setComponent(new ComponentName(item.activityInfo.applicationInfo.packageName,
                        item.activityInfo.name));
                retVal.addItem(intent);
            }
        }
        return retVal;

    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener(ListDialog dialog) {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed, then the chosen intent, taken from the adapter item, is
                // started with RQ_PHOTO.
                mImageDialog.dismiss();
                Intent item = (Intent) parent.getItemAtPosition(position);
                PublishActivity.this.startActivityForResult(item, RQ_PHOTO);
            }
        };
    }

    @Override
    public View.OnClickListener getClickListener(WomenGeneralDialog dialog) {
        View.OnClickListener retVal;
        // Only the image dialog gets a listener; any other request code gets null.
        switch (dialog.getRequestCode()) {
            case RQ_IMAGE_DIALOG:
                retVal = mAddClickListener;
                break;
            default:
                retVal = null;
        }
        return retVal;
    }

    /**
     * Decode and sample down a bitmap from a file to the requested width and height.
     * 
     * @param path The path of the file to read from
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return A bitmap sampled down from the original with the same aspect ratio
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = getBitmapOptions(path);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Example: a 4000×3000 file requested at 800×600 gets inSampleSize 5 from both ratios.
        // BitmapFactory rounds sample sizes down to a power of two, so the result is a 1000×750
        // bitmap.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * @param path The file path
     * @return The original bitmap options for the given file
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options retVal = new BitmapFactory.Options();
        retVal.inScaled = false;
        retVal.inDither = false;
        retVal.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills the out fields
        // such as outWidth and outHeight, which calculateInSampleSize reads.
        // decodeSampledBitmapFromFile switches it off before the real decode.
        retVal.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, retVal);
        return retVal;
    }

    /**
     * Utility method to return the JPEG-compressed bytes of the given bitmap.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail. JPEG has no alpha channel, so transparent pixels are
        // not preserved.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options}
     * object when decoding bitmaps using the decode* methods from
     * {@link BitmapFactory}. The result is the larger of the rounded-up
     * height and width ratios to the requested size.
     * 
     * @param options An options object with out* params already populated (run
     *            through a decode* method with inJustDecodeBounds==true
     * @param reqWidth The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 1 means no down-sampling, and it stays 1 when the image already fits both requested
        // sizes.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = (int) Math.ceil((float) height / reqHeight);
            // Example: 1000×500 requested at 800×600 gives widthRatio ceil(1.25)=2 and heightRatio
            // ceil(0.83)=1. So 2 is returned and the image is halved to 500×250, which fits both
            // limits.
            final int widthRatio = (int) Math.ceil((float) width / reqWidth);

            // Choose the largest ratio as inSampleSize value
            if (heightRatio > widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }

        }
        return inSampleSize;
    }

    /**
     * Loads the linked page and fills title, description and preview image from it.
     */
    private void getMetaTags() {
        // Clears the previous results first, so a failed fetch does not reuse the last page's
        // title, description or image.
        mTitulo = "";
        mDes = "";
        mImagen = "";
        // Fetches the page at mLink in the background and fills mTitulo, mDes and mImagen. A
        // progress dialog is shown on the main thread from onPreExecute until onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage(getString(R.string.dialog_connection_loading));
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Document doc;
                    if (mLink.contains("http://") || mLink.contains("https://")) {
                        doc = Jsoup.connect(mLink).userAgent("Mozilla").get();
                    } else {
                        doc = Jsoup.connect("http://" + mLink).userAgent("Mozilla").get();
                    }

                    // When several og:url tags exist the last one wins; without any, url stays
                    // empty.
                    Elements metaUrl = doc.select("meta[property=og:url]");
                    String url="";
                    for (Element src : metaUrl) {
                        if (src.tagName().equals("meta")) {
                            Log.d("TAG", " url: " + src.attr("content"));
                            url = src.attr("content");
                        } else
                            Log.d("TAG", src.tagName());
                    }
                    Elements meta = doc.select("meta[property=og:image]");
                    for (Element src : meta) {
                        if (src.tagName().equals("meta")) {
                            Log.d("TAG", " imagen: " + src.attr("content"));
                            mImagen = src.attr("content");
                        } else
                            Log.d("TAG", src.tagName());
                    }
                    if(!mImagen.contains("http://") && !mImagen.contains("https://") && !mImagen.contains(url)) {
                        mImagen = url+"/"+mImagen;
                    }
                    // Reached only when no image address has been found so far.
                    if(TextUtils.isEmpty(mImagen)) {

                    // Select img elements
                    Elements img = doc.getElementsByTag("img");

                    if (img != null && !img.isEmpty()) {

                        // Take the first jpg or png image
                        boolean busqueda =true;
                        int count = 0;
                        // Takes the first img whose absolute src contains ".jpg" or ".png"
                        // anywhere, as in "photo.jpg?w=200". If none matches, mImagen stays empty.
                        while (busqueda && count < img.size()) {
                            if(img.get(count).absUrl("src").contains(".jpg") ||
                                    img.get(count).absUrl("src").contains(".png")) {
                                mImagen = img.get(count).absUrl("src");
                                busqueda = false;
                            }
                            count ++;
                        }


                    } else {
                        // Reached only when the page has no img elements, so this selection is
                        // empty too. The first anchor's href, if the page has one, becomes the
                        // image address.
                        Elements images = doc.select("img[src~=(?i)\\.(png|jpe?g|gif)]");

                        if (images != null && !images.isEmpty()) {
                            mImagen = img.get(0).attr("src");
                        } else {
                            Elements links = doc.select("a[href]");
                            if ( links != null && !links.isEmpty()) {
                                mImagen = links.get(0).attr("href");

                            }
                        }
                    }
                    }
                    Elements description = doc.select("meta[name=description]");
                    // Elements.attr returns the content of the first matching tag that has the
                    // attribute, or an empty string when there is none.
                    mDes = description.attr("content");


                    mTitulo = doc.title();
                } catch (IOException e) {
                    // An IOException, such as an unreachable host or an HTTP error status, leaves
                    // the fields as set so far, and onPostExecute still runs.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Back on the main thread: shows the results and always hides the add-photo
                // button.
                mProgressDialog.dismiss();
                mTitle.setText(mTitulo);
                mDesc.setText(mDes);
                mPhoto.setVisibility(View.INVISIBLE);
                // Without an image the launcher icon is shown and mFoto64 keeps its previous
                // value. Otherwise mImageLoaderListener loads the address, encodes it into mFoto64
                // and displays it.
                if (TextUtils.isEmpty(mImagen)) {
                    mImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));

                } else {
                    ImageLoader.getInstance().loadImage(mImagen, mImageLoaderListener);

                }
            }

        }.execute(null, null, null);
    }

}
