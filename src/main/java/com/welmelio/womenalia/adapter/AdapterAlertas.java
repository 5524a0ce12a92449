/*
 * Binds each notification in a list to a recycled row, choosing the title, type icon, body text
 * and visible sub-views from the notification's type id. Rows are reused through a Holder kept as
 * the view's tag, so each branch sets visibility on the views it shows or hides, and the shared
 * tail sets text, icon, date and click handlers for every row. Types 2, 3, 5 and 6 load the user's
 * photo with a spinner. Type 0 hides the item body and shows only a separator text and divider.
 * Taps on delete or on the row go to static methods of AlertasFragment with the bound item.
 */
package com.welmelio.womenalia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.fragment.AlertasFragment;
import com.welmelio.womenalia.model.Notificacion;
import com.welmelio.womenalia.util.Common;

import java.util.List;

/**
 * getItem, getCount and getContext come from AbstractAdapter; getView uses getItem and getCount
 * both for the current row and to look one row ahead.
 */
public class AdapterAlertas extends AbstractAdapter<Notificacion> {

    /**
     * Used only for getResources, to fetch the placeholder drawable inside the image callbacks.
     */
    private FragmentActivity mActivity;

    public AdapterAlertas(Context context, List<Notificacion> items) {
        super(context, items);
        // The cast requires the context to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    /**
     * The annotation silences the lint warning about inflating with a null root, which means no
     * parent applies the row root's layout_ attributes.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // holder pattern
        Holder mHolder = null;
        // Read first because the switch, the text choice and the click listeners all depend on it.
        final Notificacion mItem = getItem(position);

        // A new row is inflated and its views are looked up only once; later calls reuse
        // convertView and read the same views back from its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_adapter_notificaciones, null);
            mHolder = new Holder();
            mHolder.title = (TextView) convertView.findViewById(R.id.title);
            mHolder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
            mHolder.usuario = (ImageView) convertView.findViewById(R.id.alert_user_image);
            mHolder.circle = (RelativeLayout) convertView.findViewById(R.id.alert_circle);
            mHolder.text = (TextView) convertView.findViewById(R.id.text);
            mHolder.fecha = (TextView) convertView.findViewById(R.id.date);
            mHolder.img = (ImageView) convertView.findViewById(R.id.img);
            mHolder.delete = (ImageView) convertView.findViewById(R.id.delete_notif);
            // Kept as a plain View because only its visibility is ever changed; the same holds for
            // viewNoAlerts.
            mHolder.imgGroup = convertView.findViewById(R.id.img_group);
            mHolder.linNotif = (LinearLayout) convertView.findViewById(R.id.lin_notif);
            mHolder.relItem = (RelativeLayout) convertView.findViewById(R.id.rel);
            mHolder.textNoAlerts = (TextView) convertView.findViewById(R.id.text_div);
            mHolder.viewNoAlerts = convertView.findViewById(R.id.view_div);
            convertView.setTag(mHolder);

        } else {
            mHolder = (Holder) convertView.getTag();
        }

        // Zero in these three means nothing was chosen: mTit 0 leaves the title untouched, mTextV
        // 0 falls back to the item's own title, and mImgType 0 is passed as is to
        // setImageResource.
        int mTit = 0;
        int mImgType = 0;
        int mTextV = 0;
        switch (mItem.getIdTipo()) {
            // The text view shows only on the first row, and the divider only under the last row
            // of a run of type 0 rows. Example: types [0,0,1] show the text on row 0 only, hide
            // the divider on row 0 because row 1 is also 0, and show it on row 1 because row 2 is
            // 1.
            case 0:
                mHolder.relItem.setVisibility(View.GONE);
                if (position == 0) {
                    mHolder.textNoAlerts.setVisibility(View.VISIBLE);
                } else {
                    mHolder.textNoAlerts.setVisibility(View.GONE);
                }
                // The bounds check comes first so the last row never reads past getCount; a type 0
                // last row always shows the divider.
                if (position + 1 < getCount() && getItem(position + 1).getIdTipo() == 0) {
                    mHolder.viewNoAlerts.setVisibility(View.GONE);
                } else {
                    mHolder.viewNoAlerts.setVisibility(View.VISIBLE);
                }
                break;
            // Type 1 hides the user image, circle, extra image and group view and sets no text
            // resource, so its body shows the item's own title.
            case 1:
                mTit = R.string.alert_wom;
                mImgType = R.drawable.alertas_wom;
                mHolder.relItem.setVisibility(View.VISIBLE);
                mHolder.viewNoAlerts.setVisibility(View.GONE);
                mHolder.textNoAlerts.setVisibility(View.GONE);
                mHolder.usuario.setVisibility(View.GONE);
                mHolder.circle.setVisibility(View.GONE);
                mHolder.img.setVisibility(View.GONE);
                mHolder.imgGroup.setVisibility(View.GONE);
                break;
            // Types 2, 3 and 5 set the same views visible and load the user photo the same way;
            // they differ only in title, icon and text resources.
            case 2:
                mTit = R.string.alert_inv;
                mImgType = R.drawable.alertas_i;
                mHolder.usuario.setVisibility(View.VISIBLE);
                mHolder.relItem.setVisibility(View.VISIBLE);
                mHolder.viewNoAlerts.setVisibility(View.GONE);
                mHolder.textNoAlerts.setVisibility(View.GONE);
                mHolder.circle.setVisibility(View.VISIBLE);
                mHolder.img.setVisibility(View.GONE);
                mHolder.imgGroup.setVisibility(View.GONE);
                // This resource is formatted with the user's name when the item has a user.
                mTextV = R.string.alert_inv_text;

                // TextUtils.isEmpty treats null and "" alike, so only a non-empty URL starts a
                // load.
                if (!TextUtils.isEmpty(mItem.getUsuario().getUrlFoto())) {

                    // Looked up from convertView rather than the holder and made final so the
                    // listener can reach them; img finds the same id as mHolder.usuario.
                    final ProgressBar spinner = (ProgressBar) convertView
                            .findViewById(R.id.spinner);
                    final ImageView img = (ImageView) convertView
                            .findViewById(R.id.alert_user_image);

                    // Start shows the spinner over the placeholder; failure, completion and
                    // cancellation all hide it, and failure also restores the placeholder.
                    ImageLoader.getInstance().displayImage(mItem.getUsuario().getUrlFoto(), img,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    // Setting the placeholder at start keeps a recycled row from
                                    // showing the previous user's photo while the new one loads.
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    spinner.setVisibility(View.GONE);
                                }
                            });

                } else {
                    // With no photo URL, a pending load is cancelled and the placeholder is set
                    // directly so that a recycled row does not keep the previous user's picture.
                    ImageLoader.getInstance().cancelDisplayTask(mHolder.usuario);
                    mHolder.usuario.setImageDrawable(mActivity.getResources().getDrawable(
                            R.drawable.ic_circle_contact));
                }
                break;
            // Same layout and photo handling as type 2, with a different body text resource, so a
            // change to one branch usually applies to the other.
            case 3:
                mTit = R.string.alert_inv;
                mImgType = R.drawable.alertas_i;
                mHolder.usuario.setVisibility(View.VISIBLE);
                mHolder.circle.setVisibility(View.VISIBLE);
                mHolder.relItem.setVisibility(View.VISIBLE);
                mHolder.viewNoAlerts.setVisibility(View.GONE);
                mHolder.textNoAlerts.setVisibility(View.GONE);
                mHolder.img.setVisibility(View.GONE);
                mHolder.imgGroup.setVisibility(View.GONE);
                mTextV = R.string.alert_acept_inv_text;

                if (!TextUtils.isEmpty(mItem.getUsuario().getUrlFoto())) {
                    final ProgressBar spinner = (ProgressBar) convertView
                            .findViewById(R.id.spinner);
                    final ImageView img = (ImageView) convertView
                            .findViewById(R.id.alert_user_image);

                    ImageLoader.getInstance().displayImage(mItem.getUsuario().getUrlFoto(), img,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    spinner.setVisibility(View.GONE);
                                }
                            });

                } else {
                    ImageLoader.getInstance().cancelDisplayTask(mHolder.usuario);
                    mHolder.usuario.setImageDrawable(mActivity.getResources().getDrawable(
                            R.drawable.ic_circle_contact));
                }
                break;
            // Type 4 hides the user image and circle but has a text resource, which is formatted
            // with the user's name when a user is present.
            case 4:
                mTit = R.string.alert_com;
                mImgType = R.drawable.alertas_c;
                mTextV = R.string.alert_com_text;
                mHolder.usuario.setVisibility(View.GONE);
                mHolder.relItem.setVisibility(View.VISIBLE);
                mHolder.viewNoAlerts.setVisibility(View.GONE);
                mHolder.textNoAlerts.setVisibility(View.GONE);
                mHolder.circle.setVisibility(View.GONE);
                mHolder.img.setVisibility(View.GONE);
                mHolder.imgGroup.setVisibility(View.GONE);
                break;
            // Type 5 follows the type 2 layout with its own title, icon and text resources.
            case 5:
                mTit = R.string.alert_mens;
                mImgType = R.drawable.alertas_m;
                mHolder.usuario.setVisibility(View.VISIBLE);
                mHolder.circle.setVisibility(View.VISIBLE);
                mHolder.relItem.setVisibility(View.VISIBLE);
                mHolder.viewNoAlerts.setVisibility(View.GONE);
                mHolder.textNoAlerts.setVisibility(View.GONE);
                mHolder.img.setVisibility(View.GONE);
                mHolder.imgGroup.setVisibility(View.GONE);
                mTextV = R.string.alert_mens_text;

                if (!TextUtils.isEmpty(mItem.getUsuario().getUrlFoto())) {
                    final ProgressBar spinner = (ProgressBar) convertView
                            .findViewById(R.id.spinner);
                    final ImageView img = (ImageView) convertView
                            .findViewById(R.id.alert_user_image);

                    ImageLoader.getInstance().displayImage(mItem.getUsuario().getUrlFoto(), img,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    spinner.setVisibility(View.GONE);
                                }
                            });

                } else {
                    ImageLoader.getInstance().cancelDisplayTask(mHolder.usuario);
                    mHolder.usuario.setImageDrawable(mActivity.getResources().getDrawable(
                            R.drawable.ic_circle_contact));
                }
                break;
            // Type 6 shows the circle, the extra image and the group view but hides the user
            // image; mTextV 0 makes its body fall back to the item's title.
            case 6:
                mTit = R.string.alert_groups;
                mImgType = R.drawable.alertas_group;
                mHolder.usuario.setVisibility(View.GONE);
                mHolder.circle.setVisibility(View.VISIBLE);
                mHolder.img.setVisibility(View.VISIBLE);
                mHolder.relItem.setVisibility(View.VISIBLE);
                mHolder.viewNoAlerts.setVisibility(View.GONE);
                mHolder.textNoAlerts.setVisibility(View.GONE);
                mHolder.imgGroup.setVisibility(View.VISIBLE);
                mTextV = 0;

                if (!TextUtils.isEmpty(mItem.getUsuario().getUrlFoto())) {
                    final ProgressBar spinner = (ProgressBar) convertView
                            .findViewById(R.id.spinner);
                    final ImageView img = (ImageView) convertView
                            .findViewById(R.id.alert_user_image);

                    ImageLoader.getInstance().displayImage(mItem.getUsuario().getUrlFoto(), img,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                                    img.setImageDrawable(mActivity.getResources().getDrawable(
                                            R.drawable.ic_circle_contact));
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    spinner.setVisibility(View.GONE);
                                }
                            });

                } else {
                    ImageLoader.getInstance().cancelDisplayTask(mHolder.usuario);
                    mHolder.usuario.setImageDrawable(mActivity.getResources().getDrawable(
                            R.drawable.ic_circle_contact));
                }
                break;
        }

        // Skipped for type 0 and for any type the switch does not list, so those rows keep
        // whatever title the recycled view already had.
        if (mTit != 0) {
            mHolder.title.setText(mTit);
        }

        // Example: type 4 with a user gives getString(alert_com_text, user name), type 4 without a
        // user gives the unformatted string, and types 0, 1, 6 and unlisted types use getTitulo().
        String text;
        if (mTextV == 0)
            text = mItem.getTitulo();
        else if (mItem.getUsuario() != null)
            text = getContext().getString(mTextV, mItem.getUsuario().getNombre());
        else
            text = getContext().getString(mTextV);
        // SPANNABLE makes the TextView keep the text as a Spannable, so spans can be applied to it
        // later.
        mHolder.text.setText(text, TextView.BufferType.SPANNABLE);
        mHolder.imgType.setImageResource(mImgType);
        // Date formatting is delegated to Common.getTime on every bind.
        mHolder.fecha.setText(Common.getTime(mItem.getFecha()));
        // Position tags are rewritten on every bind, so a recycled row never keeps an older index.
        mHolder.delete.setTag(Integer.valueOf(position));
        mHolder.linNotif.setTag(Integer.valueOf(position));
        // Copied into a final local for the listeners; new listeners are built on each bind and
        // replace those of the row's previous item.
        final int pos = position;
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(pos) runs at click time, so if the list changed after binding it returns
                // whatever item is now at that index.
                AlertasFragment.deleteNotification(getItem(pos));
            }
        });

        mHolder.linNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row body passes the item to AlertasFragment.readNotification, a
                // static call that takes no adapter state.
                AlertasFragment.readNotification(getItem(pos));
            }
        });
        return convertView;
    }

    /**
     * Row view cache stored with setTag on each inflated row; its fields are filled once and read
     * on every rebind.
     */
    class Holder {
        RelativeLayout circle;
        ImageView usuario;
        TextView title;
        TextView fecha;
        TextView text;
        ImageView img;
        ImageView imgType;
        ImageView delete;
        View imgGroup;
        RelativeLayout relItem;
        LinearLayout linNotif;
        TextView textNoAlerts;
        View viewNoAlerts;
    }
}
