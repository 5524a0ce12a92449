/*
 * Binds Publicacion entries to rows with an optional image, a title and HTML-rendered text. Rows
 * are recycled through a Holder tag, and binding the last row drives paging through the
 * AdapterListener.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Publicacion;

import java.util.List;

public class AdapterHoyWomen extends AbstractAdapter<Publicacion> {

  /**
   * Paging callbacks: hasMore picks between loadNextPage and noMore when the last row is shown.
   */
  public interface AdapterListener {
    public void loadNextPage();
    public void noMore();

    public boolean hasMore();
  }
  
  private FragmentActivity mActivity;
  private AdapterListener mAdapterListener;

  public AdapterHoyWomen(FragmentActivity context, List<Publicacion> publicaciones) {
    super(context, publicaciones);
    mActivity = context;
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    final Publicacion publ = getItem(pos);
    View itemView;
    final Holder hold;
    
    if(convertView == null) {
      itemView = LayoutInflater.from(mActivity).inflate(R.layout.layout_hoy_women_item, null);
      
      hold = new Holder();
      hold.img = (ImageView) itemView.findViewById(R.id.h_image);
      hold.title = (TextView) itemView.findViewById(R.id.h_title);
      hold.imgPlay = (ImageButton) itemView.findViewById(R.id.h_play);
      hold.texto = (TextView) itemView.findViewById(R.id.h_subtitle);
      hold.rel = (RelativeLayout) itemView.findViewById(R.id.rel_image);
      itemView.setTag(hold);  
    } else {
      itemView = convertView;
      hold = (Holder) convertView.getTag();
    }
    
    // The image block appears only when the item has an image, and the play button additionally
    // needs getVideo() == 1. Without an image the whole rel container is GONE, so a bitmap left in
    // a recycled ImageView is not seen.
    if(!TextUtils.isEmpty(publ.getImagen())) {  
      if (publ.getVideo() == 1)
        hold.imgPlay.setVisibility(View.VISIBLE);
      else
        hold.imgPlay.setVisibility(View.GONE);

      ImageLoader.getInstance().displayImage(publ.getImagen(), hold.img);
      hold.rel.setVisibility(View.VISIBLE);
    } else {
      hold.imgPlay.setVisibility(View.GONE);
      hold.rel.setVisibility(View.GONE);
    }
    
    hold.title.setText(publ.getTitulo());
    // The text field is parsed as HTML.
    hold.texto.setText(Html.fromHtml(publ.getTexto()));
    
    // When the last row is reached, ask for the next page or signal the end. This is skipped if no
    // listener is set.
    if (pos == getCount() - 1 && mAdapterListener != null) {
      if (mAdapterListener.hasMore()) {
        mAdapterListener.loadNextPage();
      } else {
        mAdapterListener.noMore();
      }
    }
    
    return itemView;
  }
  
  class Holder {
    ImageView img;
    TextView title;
    TextView texto;
    ImageButton imgPlay;
    RelativeLayout rel;
  }

  public void setAdapterListener(AdapterListener al) {
    mAdapterListener = al;
  }
}
