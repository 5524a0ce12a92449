/*
 * Lays out guides two per row: each list item is a List<Guia> whose first entry fills the left
 * half and whose optional second entry fills the right half. getView inflates or recycles a row
 * and fills each half through setUpGuia1 and setUpGuia2. It also wires clicks that open the
 * guide's URL in the web screen through FlowController. On the last row it asks the
 * AdapterListener whether to load another page or report that nothing more is available.
 */
package com.welmelio.womenalia.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.controller.FlowController;
import com.welmelio.womenalia.model.Guia;

import java.util.List;

public class AdapterGuide extends AbstractAdapter<List<Guia>> {

	/**
	 * Paging callbacks polled when the last row is bound: hasMore decides between loadNextPage and
	 * noMore.
	 */
	public interface AdapterListener {
		public void loadNextPage();

		public void noMore();

		public boolean hasMore();
	}

	/**
	 * Same list reference handed to the superclass.
	 */
	private final List<List<Guia>> mItems;

	private FragmentActivity mActivity;
	private AdapterListener mAdapterListener;

	public AdapterGuide(FragmentActivity context, List<List<Guia>> items) {
		super(context, items);
		mActivity = context;
		mItems = items;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		List<Guia> item = getItem(pos);
		final Holder holder;
		// On first use the layout is inflated and both halves' views are cached in a Holder kept
		// as the row tag. Recycled rows just read the tag back.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_adapter_guide, parent, false);
			holder.guide1Img = (ImageView) convertView
					.findViewById(R.id.img_guide1);
			holder.guideEmpresa = (TextView) convertView
					.findViewById(R.id.empresa_guide1);
			holder.guideText = (TextView) convertView
					.findViewById(R.id.text_guide1);
			holder.guidePunt = (TextView) convertView
					.findViewById(R.id.punt_guide1);
			holder.guideTitle = (TextView) convertView
					.findViewById(R.id.title_guide1);
			holder.linGuide = ((LinearLayout) convertView
					.findViewById(R.id.lin_guide1));

			holder.guide2Img = (ImageView) convertView
					.findViewById(R.id.img_guide2);
			holder.guideEmpresa2 = (TextView) convertView
					.findViewById(R.id.empresa_guide2);
			holder.guideText2 = (TextView) convertView
					.findViewById(R.id.text_guide2);
			holder.guidePunt2 = (TextView) convertView
					.findViewById(R.id.punt_guide2);
			holder.guideTitle2 = (TextView) convertView
					.findViewById(R.id.title_guide2);
			holder.linGuide2 = ((LinearLayout) convertView
					.findViewById(R.id.lin_guide2));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Guia g;

		// Each row needs at least one Guia, since index 0 is read unconditionally.
		g = item.get(0);
		setUpGuia1(g, holder, pos);

		// A single-entry row hides the right half as INVISIBLE rather than GONE, so that half
		// still takes its space in the layout.
		if (item.size() > 1) {
			holder.linGuide2.setVisibility(View.VISIBLE);
			g = item.get(1);
			setUpGuia2(g, holder, pos);
		} else
			holder.linGuide2.setVisibility(View.INVISIBLE);

		// Binding the last row is the paging trigger. With no listener set, nothing is called, and
		// rebinding that same row calls the listener again.
		if (pos == getCount() - 1 && mAdapterListener != null) {
			if (mAdapterListener.hasMore()) {
				mAdapterListener.loadNextPage();
			} else {
				mAdapterListener.noMore();
			}
		}

		holder.linGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle params = new Bundle();
				String url = mItems.get(pos).get(0).getUrl();

				if (!url.startsWith("http://")
						&& !url.startsWith("https://"))
					url = "http://" + url;
				params.putString("url", url);
				params.putString("titleWeb", mItems.get(pos).get(0).getTitulo());
				FlowController.startActivity(mActivity,
						FlowController.Activities.web, false, params, false);
			}
		});

		holder.linGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle params = new Bundle();

				String url = getItem(pos).get(0).getUrl();
				if (!url.startsWith("http://")
						&& !url.startsWith("https://"))
					url = "http://" + url;
				params.putString("url", url);
				params.putString("titleWeb", getItem(pos).get(0).getTitulo());
				FlowController.startActivity(mActivity,
						FlowController.Activities.web, false, params, false);
			}
		});

		// Same as the left half but for the second Guia of the row.
		holder.linGuide2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle params = new Bundle();

				String url = getItem(pos).get(1).getUrl();
				if (!url.startsWith("http://")
						&& !url.startsWith("https://"))
					url = "http://" + url;
				params.putString("url", url);
				params.putString("titleWeb", getItem(pos).get(1).getTitulo());
				FlowController.startActivity(mActivity,
						FlowController.Activities.web, false, params, false);
			}
		});

		return convertView;
	}

	/**
	 * Fills the left half from one Guia. Visibility is reset to VISIBLE first because a recycled
	 * row may have hidden these fields for a previous guide.
	 */
	private void setUpGuia1(Guia g, final Holder holder, int pos) {
		for (View v : new View[] {holder.guideEmpresa, holder.guideText, holder.guidePunt}) v.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(g.getImagen())) {

			// While loading and on failure, the launcher icon stands in for the image.
			ImageLoader.getInstance().displayImage(g.getImagen(),
					holder.guide1Img, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.guide1Img.setImageDrawable(mActivity
									.getResources().getDrawable(
											R.drawable.ic_launcher));
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							holder.guide1Img.setImageDrawable(mActivity
									.getResources().getDrawable(
											R.drawable.ic_launcher));
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			// With no image URL, any pending load for this reused ImageView is cancelled so a
			// previous row's picture cannot arrive late, and the view is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holder.guide1Img);
			holder.guide1Img.setImageDrawable(null);
		}

		if (!TextUtils.isEmpty(g.getEmpresa())) {
			// Company and description text are parsed as HTML, and an empty value hides its field.
			holder.guideEmpresa.setText(Html.fromHtml(g.getEmpresa()));
		} else
			holder.guideEmpresa.setVisibility(View.GONE);

		// The title has no visibility handling, so it is always shown, even when empty.
		holder.guideTitle.setText(g.getTitulo());

		if (!TextUtils.isEmpty(g.getDescripcion())) {
			holder.guideText.setText(Html.fromHtml(g.getDescripcion()));
		} else
			holder.guideText.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(g.getPuntuacion()))
			holder.guidePunt.setText(g.getPuntuacion());
		else
			holder.guidePunt.setVisibility(View.GONE);

		// Stores the row position as the left half's tag.
		holder.linGuide.setTag(Integer.valueOf(pos));
	}

	/**
	 * Mirror of setUpGuia1 for the right half, using the guide2 views.
	 */
	private void setUpGuia2(Guia g, final Holder holder, int pos) {
		for (View v : new View[] {holder.guideEmpresa2, holder.guideText2, holder.guidePunt2}) v.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(g.getImagen())) {

			ImageLoader.getInstance().displayImage(g.getImagen(),
					holder.guide2Img, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.guide2Img.setImageDrawable(mActivity
									.getResources().getDrawable(
											R.drawable.ic_launcher));
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							holder.guide2Img.setImageDrawable(mActivity
									.getResources().getDrawable(
											R.drawable.ic_launcher));
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.guide2Img);
			holder.guide2Img.setImageDrawable(null);
		}

		if (!TextUtils.isEmpty(g.getEmpresa())) {
			holder.guideEmpresa2.setText(Html.fromHtml(g.getEmpresa()));
		} else
			holder.guideEmpresa2.setVisibility(View.GONE);

		holder.guideTitle2.setText(g.getTitulo());

		if (!TextUtils.isEmpty(g.getDescripcion())) {
			holder.guideText2.setText(Html.fromHtml(g.getDescripcion()));
		} else
			holder.guideText2.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(g.getPuntuacion()))
			holder.guidePunt2.setText(g.getPuntuacion());
		else
			holder.guidePunt2.setVisibility(View.GONE);

		holder.linGuide2.setTag(Integer.valueOf(pos));
	}

	/**
	 * View cache for one row: the first six fields belong to the left guide and the last six to
	 * the right guide.
	 */
	class Holder {
		ImageView guide1Img;
		TextView guideTitle;
		TextView guideEmpresa;
		TextView guideText;
		TextView guidePunt;
		LinearLayout linGuide;
		ImageView guide2Img;
		TextView guideTitle2;
		TextView guideEmpresa2;
		TextView guideText2;
		TextView guidePunt2;
		LinearLayout linGuide2;

	}

	/**
	 * May be left unset, in which case the paging callbacks are skipped.
	 */
	public void setAdapterListener(AdapterListener al) {
		mAdapterListener = al;
	}
}
