/*
 * Shows the blog list in a grid. At creation it requests the listing, and the reply's blogs are
 * bound to the grid through an adapter, while a status of "0" raises an alert instead.
 */
package com.welmelio.womenalia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.welmelio.womenalia.R;
import com.welmelio.womenalia.adapter.AdapterBlogs;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionListadoBlog;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.Blog;
import com.welmelio.womenalia.model.ResponseListadoBlog;

import java.util.List;

public class BlogsActivity extends AbstractActivity {
    private ConnectionListadoBlog mConn;
    private FragmentActivity mContext;
    
    private GridView mGridview;

    private List<Blog> mItems;
    
    private AbstractConnection.WAConnectionListener mConnListener = new AbstractConnection.WAConnectionListener() {
		
		@Override
		public void onConnectionFail(AbstractConnection pConn) {}
		
		@Override
		public void onConnectionComplete(AbstractConnection pConn) {
			// A null response leaves the grid empty and shows nothing.
			ResponseListadoBlog resp = (ResponseListadoBlog) pConn.getResponse();
			
			if (resp != null) {
				
				// Status "0" shows a connection error. Any other status binds the grid to an
				// adapter over the reply's blogs.
				if (resp.getStatus().equals("0")) {
				
					WomenaliaAlertDialog alert = WomenaliaAlertDialog.get(getString(R.string.conn_ko_tittle),
                            0, 0);

		            alert.show(getSupportFragmentManager(), null);
		            
				} else {

                    mItems = resp.getBlogs();
                    mGridview.setAdapter(new AdapterBlogs(mContext, mItems));
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_blogs);

		mContext = this;

		initViews();

        // The request starts only after initViews, because the reply handler writes to mGridview.
        mConn = new ConnectionListadoBlog(this, null, mConnListener, true);

        mConn.request();
	}

	private void initViews() {

		mGridview = (GridView) findViewById(R.id.gridview);
		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	            // A tap only shows the item's position as a toast; it does not open the blog.
	            Toast.makeText(BlogsActivity.this, "" + position, Toast.LENGTH_SHORT).show();
	        }
	    });
	}
	
	@Override
	public void back(View pView) {
		
		// The back action simply finishes this screen.
		finish();
	}
}
