/*
 * Shows Job entries as rows with a company logo and up to six text fields. getView recycles rows
 * through a Holder tag and delegates the filling to setUpJob. When the last row is bound, the
 * AdapterListener is asked for more pages.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Job;

import java.util.List;

public class AdapterJob extends AbstractAdapter<Job> {

  /**
   * Paging callbacks consulted on the last row: hasMore chooses loadNextPage or noMore.
   */
  public interface AdapterListener {
    public void loadNextPage();
    public void noMore();

    public boolean hasMore();
  }
  
  private FragmentActivity mActivity;
  private AdapterListener mAdapterListener;

  public AdapterJob(FragmentActivity context, List<Job> items) {
    super(context, items);
    mActivity = context;
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    final Job item = getItem(pos);
    final Holder holder;
    // Fresh rows inflate the layout against parent without attaching it and cache their views.
    // Recycled rows reuse the cached Holder.
    if(convertView == null) {
      holder = new Holder();
      convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_adapter_job, parent, false);
      holder.userImg = (ImageView) convertView.findViewById(R.id.empresa_logo);
      holder.jobTitle = (TextView) convertView.findViewById(R.id.job_title);
      holder.jobEmpresa = (TextView) convertView.findViewById(R.id.job_empresa);
      holder.jobDesc = (TextView) convertView.findViewById(R.id.job_desc);
      holder.jobExp = (TextView) convertView.findViewById(R.id.job_exp);
      holder.jobPlace = (TextView) convertView.findViewById(R.id.job_place);
      holder.jobDate = (TextView) convertView.findViewById(R.id.job_date);
      holder.jobDet = (ImageButton) convertView.findViewById(R.id.job_det);
      holder.linWallContact = (LinearLayout) convertView.findViewById(R.id.lin_wall_contact);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    
    setUpJob(item, holder, pos);
    
    // Same paging trigger as the other list adapters, and nothing is called when no listener is
    // set.
    if (pos == getCount() - 1 && mAdapterListener != null) {
      if (mAdapterListener.hasMore()) {
        mAdapterListener.loadNextPage();
      } else {
        mAdapterListener.noMore();
      }
    }
    
    return convertView;
  }

  private void setUpJob(Job item, Holder holder, int i) {
    // A recycled row may have hidden some of these fields for an earlier job. All of them are made
    // visible first, and the checks below hide the empty ones.
    for (View v : new View[] {holder.jobEmpresa, holder.jobDesc, holder.jobExp, holder.jobPlace, holder.jobDate}) v.setVisibility(View.VISIBLE);
    if(!TextUtils.isEmpty(item.getLogo())) {  
      // The logo URL is removed from both the memory and disc cache before display, so every bind
      // loads it again rather than showing a stored copy.
      MemoryCacheUtil.removeFromCache(item.getLogo(), ImageLoader.getInstance().getMemoryCache());
      DiscCacheUtil.removeFromCache(item.getLogo(), ImageLoader.getInstance().getDiscCache());
      ImageLoader.getInstance().displayImage(item.getLogo(), holder.userImg);
    } else {
      // With no logo, any pending load into this reused ImageView is cancelled so an earlier row's
      // logo cannot appear, and then the view is cleared.
      ImageLoader.getInstance().cancelDisplayTask(holder.userImg);
      holder.userImg.setImageDrawable(null);
    }
    
    // The title is always set and never hidden.
    holder.jobTitle.setText(item.getTitulo());
    
    if (!TextUtils.isEmpty(item.getCompany())) 
      holder.jobEmpresa.setText(item.getCompany());
    else
      holder.jobEmpresa.setVisibility(View.GONE);
    
    if (!TextUtils.isEmpty(item.getListDesc()))
      holder.jobDesc.setText(item.getListDesc());
    else
      holder.jobDesc.setVisibility(View.GONE);
    
    if (!TextUtils.isEmpty(item.getExperience()))
      holder.jobExp.setText(item.getExperience());
    else
      holder.jobExp.setVisibility(View.GONE);
    
    if (!TextUtils.isEmpty(item.getPlace()))
      holder.jobPlace.setText(item.getPlace());
    else
      holder.jobPlace.setVisibility(View.GONE);
    
    if (!TextUtils.isEmpty(item.getFecha()))
      holder.jobDate.setText(item.getFecha());
    else
      holder.jobDate.setVisibility(View.GONE);

    // The row index i goes into the tags of the detail button and the contact layout, so the row
    // can be recovered from either view alone.
    holder.jobDet.setTag(Integer.valueOf(i));
    holder.linWallContact.setTag(Integer.valueOf(i));
  }
  
  class Holder {
    ImageView userImg;
    TextView jobTitle;
    TextView jobEmpresa;
    TextView jobDesc;
    TextView jobExp;
    TextView jobPlace;
    TextView jobDate;
    LinearLayout linWallContact;
    ImageButton jobDet;
  }

  public void setAdapterListener(AdapterListener al) {
    mAdapterListener = al;
  }
}
