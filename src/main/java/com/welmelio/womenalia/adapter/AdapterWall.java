/*
 * Feeds a list view with wall posts, choosing one of seven row layouts from each post's type id.
 * getView asks getItemViewType for the layout, reuses or builds a view holder, binds the post
 * through a setUp method that also stores the row position in the tags of clickable views, and
 * then attaches listeners that read that tag back and call static WallFragment methods. Contact,
 * group and event suggestion rows are inflated anew on each call and host a ViewPager fed by the
 * post's nested list. Binding the last row asks the AdapterListener to fetch another page or
 * report that none remain. The post list is shared with the caller and changed in place by addAll,
 * clear and the delete button.
 */
package com.welmelio.womenalia.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.fragment.WallFragment;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Post;
import com.welmelio.womenalia.model.Usuario;
import com.welmelio.womenalia.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * The list given to the constructor is kept by reference, so removals and additions made here also
 * change the caller's list.
 */
public class AdapterWall extends BaseAdapter {

    /**
     * Each constant equals a post type id from Post.getIdTipo and is also returned as the view
     * type, so all of them must stay below the count given by getViewTypeCount.
     */
    private static final int POST = 1;
    private static final int PUBLI = 2;
    private static final int WOMEN = 3;
    private static final int PUBLI_DES = 4;
    private static final int CONTACT_SUGG = 5;
    private static final int GROUP_SUGG = 6;
    private static final int EVENT_SUGG = 7;

    private FragmentActivity mActivity;
    private List<Post> mItems;

    /**
     * Optional; while it is null, reaching the last row triggers no paging.
     */
    private AdapterListener mAdapterListener;

    /**
     * getView calls hasMore first and then exactly one of loadNextPage or noMore, each time the
     * last row is bound, which can happen more than once for the same page.
     */
    public interface AdapterListener {
        void loadNextPage();

        boolean hasMore();

        void noMore();
    }

    /**
     * items may be null; getCount then reports zero rows and addAll creates a list on first use.
     */
    public AdapterWall(FragmentActivity context, List<Post> items) {
        mActivity = context;
        mItems = items;
    }

    /**
     * The id is just the position, so ids shift when rows are removed or inserted.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HolderPost holderPost = null;
        HolderPubli holderPubli = null;
        HolderWomen holderWomen = null;
        HolderPubliDes holderPubliDes = null;

        int type;

        Post item = (Post) getItem(position);

        // The list view only hands back a convertView that was made for the same view type, so the
        // getTag cast in each branch matches the holder class created there.
        type = getItemViewType(position);

        switch (type) {
            case POST:
                // The child views are looked up once on inflation and cached in the holder stored
                // as the row's tag, so recycled rows skip findViewById.
                if (convertView == null) {
                    holderPost = new HolderPost();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_wall_item, parent, false);
                    holderPost.userImg = (ImageView) convertView.findViewById(R.id.wall_user_image);
                    holderPost.userName = (TextView) convertView.findViewById(R.id.wall_user_name);
                    holderPost.userCargo = (TextView) convertView.findViewById(R.id.wall_user_cargo);
                    holderPost.postText = (TextView) convertView.findViewById(R.id.wall_text);
                    holderPost.comments = (TextView) convertView.findViewById(R.id.wall_comments);
                    holderPost.likes = (TextView) convertView.findViewById(R.id.wall_likes);
                    holderPost.likesImg = (ImageView) convertView.findViewById(R.id.wall_likes_img);
                    holderPost.time = (TextView) convertView.findViewById(R.id.wall_time);
                    holderPost.wallMedia = (LinearLayout) convertView.findViewById(R.id.wall_media);
                    holderPost.wallImageView = (ImageView) convertView.findViewById(R.id.wall_image);
                    holderPost.wallTitle = (TextView) convertView.findViewById(R.id.wall_title);
                    holderPost.wallSubtitle = (TextView) convertView.findViewById(R.id.wall_subtitle);
                    holderPost.wallPlay = (ImageButton) convertView.findViewById(R.id.wall_play);
                    holderPost.wallShare = (ImageButton) convertView.findViewById(R.id.wall_share);
                    holderPost.wallAdd = (ImageButton) convertView.findViewById(R.id.wall_add);
                    holderPost.linWallContact = (LinearLayout) convertView.findViewById(R.id.lin_wall_contact);
                    holderPost.linWallComments = (LinearLayout) convertView.findViewById(R.id.lin_wall_comments);
                    convertView.setTag(holderPost);
                } else {
                    holderPost = (HolderPost) convertView.getTag();
                }
                // The row view is passed as well because setUpPost looks up the two progress
                // spinners, which the holder does not cache.
                setUpPost(item, holderPost, position, convertView);
                break;

            case PUBLI:
                if (convertView == null) {
                    holderPubli = new HolderPubli();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_publi_item, parent, false);
                    holderPubli.publiImage = (ImageView) convertView.findViewById(R.id.publi_image);
                    convertView.setTag(holderPubli);
                } else {
                    holderPubli = (HolderPubli) convertView.getTag();
                }
                setUpPubli(item, holderPubli, position);
                break;

            case WOMEN:
                if (convertView == null) {
                    holderWomen = new HolderWomen();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_women_item, parent, false);
                    holderWomen.womenImage = (ImageView) convertView.findViewById(R.id.women_image);
                    holderWomen.womenTitle = (TextView) convertView.findViewById(R.id.women_title);
                    holderWomen.womenDesc = (TextView) convertView.findViewById(R.id.women_text);
                    holderWomen.linWomen = (LinearLayout) convertView.findViewById(R.id.lin_women);
                    holderWomen.womenDelete = (ImageButton) convertView.findViewById(R.id.women_delete);
                    convertView.setTag(holderWomen);
                } else {
                    holderWomen = (HolderWomen) convertView.getTag();
                }
                setUpWomen(item, holderWomen, position);
                break;

            case PUBLI_DES:
                if (convertView == null) {
                    holderPubliDes = new HolderPubliDes();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_publi_dest_item, parent, false);
                    holderPubliDes.wallMedia = (LinearLayout) convertView.findViewById(R.id.publi_media);
                    holderPubliDes.wallImageView = (ImageView) convertView.findViewById(R.id.publi_image);
                    holderPubliDes.wallText = (TextView) convertView.findViewById(R.id.publi_text);
                    holderPubliDes.wallTitle = (TextView) convertView.findViewById(R.id.publi_title);
                    holderPubliDes.wallSubtitle = (TextView) convertView.findViewById(R.id.publi_subtitle);
                    holderPubliDes.wallPlay = (ImageButton) convertView.findViewById(R.id.publi_play);
                    convertView.setTag(holderPubliDes);
                } else {
                    holderPubliDes = (HolderPubliDes) convertView.getTag();
                }
                setUpPubliDest(item, holderPubliDes, position);
                break;

            // Suggestion rows ignore convertView and inflate a fresh layout on every call, so none
            // of them is recycled.
            case CONTACT_SUGG:
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_contact_item, parent, false);
                ViewPager pagerC = (ViewPager) convertView.findViewById(R.id.viewpager_id_base);
                // Every suggestion layout gives its pager the same resource id, so it is replaced
                // by a value from 1 to 8 taken from the position; position 10 gives 10 % 8 + 1 =
                // 3, and rows eight apart end up with the same id.
                int idC = (position % 8) + 1;
                pagerC.setId(idC);
                pagerC.setAdapter(new AdapterMainContactos(mActivity.getSupportFragmentManager(), item.getContactos(), position));

                // A 5 pixel gap between pages, with clipping turned off, so neighbouring pages can
                // be drawn outside the pager's padding next to the current one.
                pagerC.setPageMargin(5);
                pagerC.setClipChildren(false);
                pagerC.setClipToPadding(false);

                break;

            case GROUP_SUGG:
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_group_item, parent, false);
                ViewPager pagerG = (ViewPager) convertView.findViewById(R.id.viewpager_id_base);
                int idG = (position % 8) + 1;
                pagerG.setId(idG);

                pagerG.setAdapter(new AdapterMainGrupos(mActivity.getSupportFragmentManager(), item.getGrupos(), position));

                pagerG.setPageMargin(5);
                pagerG.setClipChildren(false);
                pagerG.setClipToPadding(false);

                break;

            case EVENT_SUGG:
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_main_event_item, parent, false);
                ViewPager pagerE = (ViewPager) convertView.findViewById(R.id.viewpager_id_base);
                int idE = (position % 8) + 1;
                pagerE.setId(idE);
                pagerE.setAdapter(new AdapterMainEventos(mActivity.getSupportFragmentManager(), item.getEventos(), position));

                pagerE.setPageMargin(5);
                pagerE.setClipChildren(false);
                pagerE.setClipToPadding(false);

                break;

            // Type ids outside 1 to 7 (view type 0) get an empty row.
            default:
                if (convertView == null) convertView = new View(mActivity);
                break;
        }

        // Paging starts only when the row being bound is the last one in the list.
        if (position == getCount() - 1) {
            if (mAdapterListener != null) {
                if (mAdapterListener.hasMore()) {
                    mAdapterListener.loadNextPage();
                } else {
                    mAdapterListener.noMore();
                }
            }
        }

        // Only the holder for this row's type is non-null, so only that type's listeners are set.
        // They are replaced on every bind and read the position from the view tag when clicked, so
        // they always act on the position set by the latest bind.
        if (holderPost != null) {
            holderPost.linWallContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the boxed Integer position stored by setUpPost, which the cast
                    // unboxes.
                    WallFragment.goToDetailUser((int) view.getTag());
                }
            });

            holderPost.wallAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WallFragment.goToDetailUser((int) view.getTag());
                }
            });

            holderPost.wallShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WallFragment.share((int) view.getTag());
                }
            });

            holderPost.postText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A stored "storage_user" entry counts as logged in; without it the detail
                    // screen is not opened and a non-cancelable login alert is shown instead.
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        WallFragment.goToDetail((int) view.getTag());
                    } else {
                        WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login), WallFragment.RQ_ALERT_LOGIN, 0);
                        alert.setCancelable(false);
                        // The alert reports back to the wall fragment with request code 0 and is
                        // shown through that fragment's child fragment manager.
                        alert.setTargetFragment(WallFragment.fragment, 0);
                        alert.show(WallFragment.childFragmentManager, "");
                    }
                }
            });

            holderPost.wallMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        WallFragment.goToDetail((int) view.getTag());
                    } else {
                        WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login), WallFragment.RQ_ALERT_LOGIN, 0);
                        alert.setCancelable(false);
                        alert.setTargetFragment(WallFragment.fragment, 0);
                        alert.show(WallFragment.childFragmentManager, "");
                    }
                }
            });

            holderPost.linWallComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        WallFragment.goToDetail((int) view.getTag());
                    } else {
                        WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login), WallFragment.RQ_ALERT_LOGIN, 0);
                        alert.setCancelable(false);
                        alert.setTargetFragment(WallFragment.fragment, 0);
                        alert.show(WallFragment.childFragmentManager, "");
                    }
                }
            });
        }
        if (holderPubliDes != null) {
            // Both the media block and the text of a featured publicity row open the same
            // publicity screen, and both need the login entry.
            holderPubliDes.wallMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        WallFragment.goToPubli((int) view.getTag());
                    } else {
                        WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login), WallFragment.RQ_ALERT_LOGIN, 0);
                        alert.setCancelable(false);
                        alert.setTargetFragment(WallFragment.fragment, 0);
                        alert.show(WallFragment.childFragmentManager, "");
                    }
                }
            });

            holderPubliDes.wallText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        WallFragment.goToPubli((int) view.getTag());
                    } else {
                        WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login), WallFragment.RQ_ALERT_LOGIN, 0);
                        alert.setCancelable(false);
                        alert.setTargetFragment(WallFragment.fragment, 0);
                        alert.show(WallFragment.childFragmentManager, "");
                    }
                }
            });
        }
        if (holderWomen != null) {
            // Tapping the row body opens the detail for that row's position; no login check is
            // made here.
            holderWomen.linWomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WallFragment.goToDetailWomen((int) view.getTag());
                }
            });

            holderWomen.womenDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The int cast picks List.remove(int index) rather than remove(Object), so a
                    // tag of 4 removes the fifth post. The refresh then rebinds the rows so every
                    // tag gets its new position.
                    mItems.remove((int) view.getTag());
                    notifyDataSetChanged();
                }
            });
        }
        if (holderPubli != null) {
            // Publicity rows open the same screen as featured publicity rows, also behind the
            // login check.
            holderPubli.publiImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.getStorage().getSerializable("storage_user", null) != null) {
                        WallFragment.goToPubli((int) view.getTag());
                    } else {
                        WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(mActivity.getString(R.string.no_login), WallFragment.RQ_ALERT_LOGIN, 0);
                        alert.setCancelable(false);
                        alert.setTargetFragment(WallFragment.fragment, 0);
                        alert.show(WallFragment.childFragmentManager, "");
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Title and text are set without checks, and the position goes into the tags of both clickable
     * views for the listeners set in getView.
     */
    private void setUpWomen(Post item, HolderWomen holder, int position) {
        ImageLoader.getInstance().displayImage(item.getImagen(), holder.womenImage);
        holder.womenTitle.setText(item.getTitulo());
        holder.womenDesc.setText(item.getTexto());
        holder.linWomen.setTag(position);

        holder.womenDelete.setTag(position);
    }

    /**
     * The position tag on the image is what its click listener passes to WallFragment.goToPubli.
     */
    private void setUpPubli(Post item, HolderPubli holder, final int position) {
        ImageLoader.getInstance().displayImage(item.getImagen(), holder.publiImage);
        holder.publiImage.setTag(position);
    }

    /**
     * getUsuario is used without a null check, so every post bound here needs a user. Every text
     * field is written on each call, including empty strings, so a recycled row shows none of its
     * previous post's content.
     */
    private void setUpPost(Post item, final HolderPost holderPost, int position, View convertView) {
        Usuario user = item.getUsuario();
        if (!TextUtils.isEmpty(user.getUrlFoto())) {
            // img is the same view as holderPost.userImg, fetched again so the listener can hold a
            // final reference.
            final ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.spinner);
            final ImageView img = (ImageView) convertView.findViewById(R.id.wall_user_image);

            ImageLoader.getInstance().displayImage(user.getUrlFoto(), img, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The placeholder is drawn as soon as loading starts, so a recycled row never
                    // shows the previous user's photo while the new one downloads.
                    img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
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
            // Cancelling the pending load on this view stops a download started for the row's
            // previous post from replacing the placeholder later.
            ImageLoader.getInstance().cancelDisplayTask(holderPost.userImg);
            holderPost.userImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
        }
        if (!TextUtils.isEmpty(user.getNombre())) {
            holderPost.userName.setText(user.getNombre());
        } else {
            holderPost.userName.setText("");
        }
        if (!TextUtils.isEmpty(user.getCargo())) {
            if (!TextUtils.isEmpty(user.getEmpresa())) {
                // Job and company are joined with the localized dpo_en word between them, as
                // "cargo dpo_en empresa"; without a company only the job is shown, and without a
                // job nothing is, even if a company is set.
                holderPost.userCargo.setText(user.getCargo() + " " + mActivity.getResources().getString(R.string.dpo_en) + " " + user.getEmpresa());
            } else {
                holderPost.userCargo.setText(user.getCargo());
            }
        } else {
            holderPost.userCargo.setText("");
        }

        // The post text is parsed as HTML, so markup in it is rendered instead of shown as tags.
        holderPost.postText.setText(Html.fromHtml(item.getTexto()));
        holderPost.postText.setTag(position);
        // The counts are passed into the comments and likes format strings.
        holderPost.comments.setText(mActivity.getString(R.string.comments, item.getNumComentarios()));
        holderPost.likes.setText(mActivity.getString(R.string.likes, item.getNumMeGusta()));

        // Only the value 1 gives the filled icon; any other value gives the gray one.
        if (item.getMeGusta() == 1) {
            holderPost.likesImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.like_pink_fill));
        } else {
            holderPost.likesImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.like_gray));
        }

        holderPost.time.setText(item.getFecha());

        // Without an image the whole media block is hidden, and its title, subtitle and play
        // button are left untouched.
        if (TextUtils.isEmpty(item.getImagen())) {
            holderPost.wallMedia.setVisibility(View.GONE);
        } else {
            holderPost.wallMedia.setVisibility(View.VISIBLE);
            holderPost.wallMedia.setTag(position);
            if (!TextUtils.isEmpty(item.getImagen())) {
                final ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.spinner_image);
                final ImageView img = (ImageView) convertView.findViewById(R.id.wall_image);

                // This load uses the same placeholder and spinner handling as the user photo
                // above, with spinner_image as its spinner.
                ImageLoader.getInstance().displayImage(item.getImagen(), img, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
                        spinner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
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
                holderPost.userImg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_circle_contact));
            }

            holderPost.wallTitle.setText(item.getTitulo());
            holderPost.wallSubtitle.setText(item.getDescripcion());
            // A video flag of 0 hides the play button; any other value shows it.
            if (item.getVideo() == 0) {
                holderPost.wallPlay.setVisibility(View.GONE);
            } else {
                holderPost.wallPlay.setVisibility(View.VISIBLE);
            }
        }
        // The share tag is set whether or not the post has media.
        holderPost.wallShare.setTag(position);
        // A contact flag of 1 hides the add button with INVISIBLE, which keeps its space in the
        // layout; the tag is only refreshed while the button is visible.
        if (item.getContacto() == 1) {
            holderPost.wallAdd.setVisibility(View.INVISIBLE);
        } else {
            holderPost.wallAdd.setVisibility(View.VISIBLE);
            holderPost.wallAdd.setTag(position);
        }
        // The contact block and the comments block both carry the position, and their listeners
        // open the user and post details.
        holderPost.linWallContact.setTag(position);
        holderPost.linWallComments.setTag(position);
    }

    /**
     * The media tag is set before the image check, but the text, title, subtitle and play button
     * are only filled when the post has an image.
     */
    private void setUpPubliDest(Post item, HolderPubliDes holder, int position) {
        holder.wallMedia.setTag(position);
        if (TextUtils.isEmpty(item.getImagen())) {
            holder.wallMedia.setVisibility(View.GONE);
        } else {
            holder.wallMedia.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImagen(), holder.wallImageView);
            holder.wallText.setText(item.getTexto());
            holder.wallText.setTag(position);
            holder.wallTitle.setText(item.getTitulo());
            holder.wallSubtitle.setText(item.getDescripcion());
            if (item.getVideo() == 0) {
                holder.wallPlay.setVisibility(View.GONE);
            } else {
                holder.wallPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns paging off.
     */
    public void setAdapterListener(AdapterListener listener) {
        mAdapterListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // An idTipo from 1 to 7 is returned as itself and any other value falls back to
        // BaseAdapter's view type 0. A null list also yields 0.
        return mItems != null && mItems.size() >= position
                ? (mItems.get(position).getIdTipo() == POST
                ? POST
                : mItems.get(position).getIdTipo() == PUBLI
                ? PUBLI
                : mItems.get(position).getIdTipo() == WOMEN
                ? WOMEN
                : mItems.get(position).getIdTipo() == PUBLI_DES
                ? PUBLI_DES
                : mItems.get(position).getIdTipo() == CONTACT_SUGG
                ? CONTACT_SUGG
                : mItems.get(position).getIdTipo() == GROUP_SUGG
                ? GROUP_SUGG
                : mItems.get(position).getIdTipo() == EVENT_SUGG
                ? EVENT_SUGG
                : super.getItemViewType(position)) : 0;
    }

    @Override
    public int getViewTypeCount() {
        // return the total number of view types. this value should never change
        // at runtime
        return 8;
    }

    /**
     * Caches the child views of a regular post row so setUpPost can fill them without new lookups.
     */
    class HolderPost {
        ImageView userImg;
        TextView userName;
        TextView userCargo;
        TextView postText;
        TextView comments;
        TextView likes;
        ImageView likesImg;
        TextView time;
        LinearLayout wallMedia;
        ImageView wallImageView;
        TextView wallTitle;
        TextView wallSubtitle;
        ImageButton wallPlay;
        ImageButton wallShare;
        ImageButton wallAdd;
        LinearLayout linWallContact;
        LinearLayout linWallComments;
    }

    /**
     * Holds the single image of a plain publicity row.
     */
    class HolderPubli {
        ImageView publiImage;
    }

    /**
     * Holds the views of a women row, including the button that removes the row from the list.
     */
    class HolderWomen {
        ImageView womenImage;
        TextView womenTitle;
        TextView womenDesc;
        LinearLayout linWomen;
        ImageButton womenDelete;
    }

    /**
     * Holds the media block, text and play button of a featured publicity row.
     */
    class HolderPubliDes {
        LinearLayout wallMedia;
        ImageView wallImageView;
        TextView wallText;
        TextView wallTitle;
        TextView wallSubtitle;
        ImageButton wallPlay;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the post at pos from the shared list; getView casts it back to Post.
        return mItems.get(pos);
    }

    /**
     * Appends after the existing posts instead of replacing them, creating the list when the
     * constructor was given null, and refreshes the list view.
     */
    public void addAll(List<Post> items) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object instead of dropping it, so the caller's list becomes empty too;
     * the refresh runs even when the list is null.
     */
    public void clear() {
        if (mItems != null) {
            mItems.clear();
        }
        notifyDataSetChanged();
    }
}
