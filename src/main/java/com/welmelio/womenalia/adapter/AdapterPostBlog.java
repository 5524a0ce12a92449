/*
 * Shows blog posts as list rows with an image, a title, an HTML description and a category,
 * reusing rows through a Holder kept in the view tag. setUpBlog does all per-row binding and hides
 * the description or category when empty. Binding the last row asks the optional AdapterListener
 * whether to load another page or report that none remain. The caller supplies that state through
 * hasMore.
 */
package com.welmelio.womenalia.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.PostBlog;

import java.util.List;

/**
 * Adaptador lista Blog Item
 */
public class AdapterPostBlog extends AbstractAdapter<PostBlog> {

    /* COMMON OBJECTS */
    private FragmentActivity mActivity;

    /* INTERFACE */
    private AdapterListener mAdapterListener;

    /* VIEW HOLDER */
    class Holder {
        ImageView blogImg;
        TextView blogTitle;
        TextView blogDesc;
        TextView blogCat;
    }


    /**************************************************************************************************************************************************************************** CONSTRUCTOR ****/

    public AdapterPostBlog(FragmentActivity context, List<PostBlog> items) {
        super(context, items);
        // Kept apart from the superclass so getView can inflate layouts and fetch placeholder
        // drawables.
        this.mActivity = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are added before them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The inherited getItem is typed by AbstractAdapter, so no cast is needed.
        final PostBlog item = getItem(position);
        Holder holder;

        // Inflated against the parent without attaching, so the parent's layout params apply while
        // the list adds the row itself.
        if (convertView == null) {
            // Nueva vista

            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_adapter_post_blog, parent, false);

            holder = new Holder();
            holder.blogImg = (ImageView) convertView.findViewById(R.id.blog_img);
            holder.blogTitle = (TextView) convertView.findViewById(R.id.blog_title);
            holder.blogDesc = (TextView) convertView.findViewById(R.id.blog_text);
            holder.blogCat = (TextView) convertView.findViewById(R.id.blog_cat);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        setUpBlog(item, holder, position, convertView);

        // Listener para el controlador
        if (position == getCount() - 1 && mAdapterListener != null) {
            // With 10 posts, binding position 9 triggers this; it repeats whenever that row is
            // rebound, so hasMore decides whether another request goes out.
            if (mAdapterListener.hasMore()) {
                mAdapterListener.loadNextPage();
            } else {
                mAdapterListener.noMore();
            }
        }

        return convertView;
    }


    private void setUpBlog(PostBlog item, Holder holder, int position, View convertView) {
        if (! TextUtils.isEmpty(item.getImagen())) {

            // Dropping the URL from both the memory and disc caches makes the loader fetch the
            // image again on each bind instead of reusing a stored copy.
            MemoryCacheUtil.removeFromCache(item.getImagen(), ImageLoader.getInstance().getMemoryCache());
            DiscCacheUtil.removeFromCache(item.getImagen(), ImageLoader.getInstance().getDiscCache());

            ImageLoader.getInstance().displayImage(item.getImagen(), holder.blogImg);
        }

        if (! TextUtils.isEmpty(item.getImagen())){
            final ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.spinner);
            final ImageView img = (ImageView) convertView.findViewById(R.id.blog_img);

            // The spinner shows from load start until the load completes, fails or is cancelled,
            // and the launcher icon stands in while loading and after a failure.
            ImageLoader.getInstance().displayImage(item.getImagen(), img, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_launcher));
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_launcher));
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    spinner.setVisibility(View.GONE);
                }
            });

        } else {
            // Cancelling first stops a load started for the previous post on this recycled view
            // from replacing the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.blogImg);
            holder.blogImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_launcher));
        }

        holder.blogTitle.setText(item.getTitulo());

        if (! TextUtils.isEmpty(item.getDescripcion())){
            holder.blogDesc.setVisibility(View.VISIBLE);
            // Parsed as HTML, so tags in the description render as formatting rather than literal
            // text.
            holder.blogDesc.setText(Html.fromHtml(item.getDescripcion()));
        } else {
            holder.blogDesc.setVisibility(View.GONE);
        }

        // Both branches set visibility because a recycled row may have hidden the category for an
        // earlier post.
        if (! TextUtils.isEmpty(item.getCategoria())){
            holder.blogCat.setVisibility(View.VISIBLE);
            holder.blogCat.setText(item.getCategoria());
        } else {
            holder.blogCat.setVisibility(View.GONE);
        }


    }

    public void setAdapterListener(AdapterListener listener) {
        this.mAdapterListener = listener;
    }

    /**
     * Indican estado de la lista
     */
    public interface AdapterListener {

        public boolean hasMore();

        public void loadNextPage();

        public void noMore();
    }
}
