/*
 * RecyclerView adapter for a looping image gallery of FinanceIndexResponse image items.
 * setImgInfos replaces the list and refreshes the view. getItemCount reports a huge count, and
 * onBindViewHolder maps each position back onto the list with a modulo, so scrolling wraps around.
 * Each bound view loads its image through Universal Image Loader, with a fallback drawable for
 * failed or empty addresses. It also gets a GalleryClickListener, but only when an item click
 * listener has been set.
 */
package com.priratra.finance.activity.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priratra.finance.R;
import com.priratra.finance.constants.ServerUrls;
import com.priratra.finance.response.FinanceIndexResponse;
import com.priratra.finance.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
	
	Context context;
	
	private LayoutInflater inflater;
	/**
	 * Starting with an empty list keeps getItemCount at 0 until data arrives.
	 */
	private List<FinanceIndexResponse.Data.ImgListItem> items = new ArrayList<FinanceIndexResponse.Data.ImgListItem>();

	private OnItemClickListener itemClickListener;
	
	public GalleryAdapter(Context context){
		this.context=context;
		inflater = LayoutInflater.from(context); 
	}
	
   // Very large count so the gallery appears to loop endlessly; nothing to show without images
   @Override
	public int getItemCount() {
		return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		// Wraps the virtual position: with 3 images, position 7 shows item 7 % 3 = 1. getItemCount
		// returns 0 for an empty list, so size is not zero here.
		int pos = i % items.size();
        FinanceIndexResponse.Data.ImgListItem item = items.get(pos);

        ImageLoader.getInstance().displayImage(ServerUrls.getImageUrl(item.imgAddress),
        		viewHolder.imageView,
				ImageOptions.getProductDefaultOptionsBuilder()
            .showImageOnFail(R.drawable.blank_advertisement)
            .showImageForEmptyUri(R.drawable.blank_advertisement)
				.build());
        if (itemClickListener != null) {
			// The registered OnItemClickListener is only tested for null here; the attached
			// GalleryClickListener opens the item's web page.
			viewHolder.itemView.setOnClickListener(new GalleryClickListener(this, item));
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
		View view = inflater.inflate(
	                R.layout.item_gallery, viewGroup, false);   
	    ViewHolder holder = new ViewHolder(view);      
	   
	    // The image view is looked up once per holder here, so binding does not call findViewById
	    // again.
	    holder.imageView = (ImageView) view.findViewById(R.id.image);            
	    
	    return holder;
	}
	
	public void setImgInfos(List<FinanceIndexResponse.Data.ImgListItem> imgInfos) {
		// A null list is accepted; getItemCount treats it as empty.
		this.items = imgInfos;
		notifyDataSetChanged();
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {

      ImageView imageView;

		public ViewHolder(View arg0) {
            super(arg0);
        }
    }
	  /**
	* @param onItemClickLitener the on item click listener
	*/
	  public void setOnItemClickLitener(OnItemClickListener onItemClickLitener)
	  {

	      this.itemClickListener = onItemClickLitener;
	  }

	public interface OnItemClickListener {
		void  onItemClick(View view, int pos);
	}
	
	
}
