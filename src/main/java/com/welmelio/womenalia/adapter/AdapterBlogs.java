/*
 * Binds blog entries into rows built from the job row layout, filling only the title and image and
 * tagging two views with the row position. getView reuses rows through a Holder stored as the
 * view's tag and hands the binding to setUpBlog.
 */
package com.welmelio.womenalia.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.model.Blog;

import java.util.List;

public class AdapterBlogs extends AbstractAdapter<Blog> {

	private FragmentActivity mActivity;
	
	public AdapterBlogs(FragmentActivity context, List<Blog> items) {
		super(context, items);
		mActivity = context;
	}

    /**
     * Ids equal positions, so an id marks a slot rather than a blog; reordering the list changes
     * an entry's id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder hold = null;
		Blog mBlog = getItem(position);
		
		if(convertView == null){
		   hold = new Holder();
		   // Passing parent with attachToRoot false applies the parent's layout params without
		   // adding the row to it.
		   convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_adapter_job, parent, false);
		   
		   hold.userImg = (ImageView) convertView.findViewById(R.id.empresa_logo);
		   hold.jobTitle = (TextView) convertView.findViewById(R.id.job_title);
		   hold.jobEmpresa = (TextView) convertView.findViewById(R.id.job_empresa);
		   hold.jobDesc = (TextView) convertView.findViewById(R.id.job_desc);
		   hold.jobExp = (TextView) convertView.findViewById(R.id.job_exp);
		   hold.jobPlace = (TextView) convertView.findViewById(R.id.job_place);
		   hold.jobDate = (TextView) convertView.findViewById(R.id.job_date);	
		   hold.jobDet = (ImageButton) convertView.findViewById(R.id.job_det);		      
		   hold.linWallContact = (LinearLayout) convertView.findViewById(R.id.lin_wall_contact);
			       
		   convertView.setTag(hold);
		}else{
		   hold = (Holder) convertView.getTag();
		}	

		setUpBlog(mBlog, hold, position);

		return convertView;
	}

	private void setUpBlog(Blog blog, Holder hold, int position) {
		hold.jobTitle.setText(blog.getTitulo());
		// The image loads asynchronously into the holder's view from the blog's image URL.
		ImageLoader.getInstance().displayImage(blog.getImagen(), hold.userImg);

		// Both tags hold the position as an Integer and are rewritten on each bind, so a recycled
		// row points at its current index.
		hold.jobDet.setTag(Integer.valueOf(position));
		hold.linWallContact.setTag(Integer.valueOf(position));
	}
	
	/**
	 * Views are looked up once per inflated row and read back through the tag afterwards.
	 */
	class Holder {
		//Views

		 ImageView userImg;
		 TextView jobTitle;
		 TextView jobEmpresa;
		 TextView jobDesc;
		 TextView jobExp;
		 TextView jobPlace;
		 TextView jobDate;
		 ImageButton jobDet;
		 LinearLayout linWallContact;
	}

}
