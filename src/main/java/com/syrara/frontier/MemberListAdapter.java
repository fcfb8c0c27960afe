/*
 * Adapter that renders profileView.buddyList as member rows. Each row shows a name, an intro, an
 * on/off status icon, an optional section caption and a profile image fetched through the shared
 * image loader. There is a single view type, and a UserCaptionViewHolder is created once per new
 * view and then kept in the view's tag. Items are read straight from buddyList rather than through
 * getItem, so the list handed to the superclass and buddyList must stay the same object. Taps on
 * the image go to profileView.itemClickListener.
 */
package com.syrara.frontier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.fragment.adapter.UserCaptionViewHolder;
import com.syrara.frontier.model.UserProfile;

import kr.co.lanridex.maskchat.R;

final class MemberListAdapter extends ArrayAdapter {
	private ActivityProfileView profileView;

	public MemberListAdapter(ActivityProfileView profileView, Context adapterContext) {
		// The same buddyList goes to ArrayAdapter, so the row count follows what
		// OrgMembersLoadCallback adds before it calls notifyDataSetChanged.
		super(adapterContext, R.layout.cell_company_member_list, profileView.buddyList);

		this.profileView = profileView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View cacheView, ViewGroup parent) {
		final UserProfile item = (UserProfile) profileView.buddyList.get(position);
		View view = cacheView;

		try {
			LayoutInflater inflater = profileView.getActivity().getLayoutInflater();
			// Holder creation and listener wiring happen only for new views; a recycled view
			// already carries its holder in the tag.
			if (cacheView == null) {
				switch (getItemViewType(position)) {
					case 0:
						view = inflater.inflate(R.layout.cell_company_member_list, null);
						break;
				}
            	UserCaptionViewHolder viewHolder = new UserCaptionViewHolder(view);
            	view.setTag(viewHolder);
            	
            	viewHolder.getUserImage();;
            	viewHolder.getUserName();
            	viewHolder.getContentsText();
            	viewHolder.getUserImage().setOnClickListener(profileView.itemClickListener);
			}

			switch (getItemViewType(position)) {
				case 0:
					UserCaptionViewHolder holder = (UserCaptionViewHolder) view.getTag();
					String name = item.getUserName();
					String intro = item.getIntro();
			
					holder.getUserName().setText(name);
					holder.getContentsText().setText(intro);
					
			 		// Status 1 shows the on icon; any other value shows the off icon.
			 		if(item.getStatus() == 1) {
			 			holder.getFavoriteImage().setImageResource(R.drawable.ico_on);
			 		} else {
			 			holder.getFavoriteImage().setImageResource(R.drawable.ico_off);			 			
			 		}
			 		
			 		// A caption shows at position 0, and on a verified row whose predecessor is
			 		// unverified or has a different extra. Example: rows with verified 0, 2, 2 and
			 		// extras x, y, y give captions on rows 0 and 1 but not on row 2. An unverified
			 		// row past position 0 never gets a caption.
			 		boolean useCaption = false;
			 		
			 		if(position != 0) {
			 			if(item.getVerified() != 0) {
							UserProfile last = (UserProfile)profileView.buddyList.get((position - 1));
							
			 				if(last.getVerified() == 0) {
								useCaption = true;
							} else {
								useCaption = !last.getExtra().equals(item.getExtra());
							}
						}
			 		} else {
			 			useCaption = true;
			 		}
			 		
	                // Unverified rows use the fixed caption "MyPeople"; verified rows show their
	                // extra value as text.
	                if(item.getVerified() == 0)
	                {
	                	if(useCaption)
	                	{
	                		holder.getCaptionText().setText("MyPeople");
	                		holder.getCaptionLayout().setVisibility(View.VISIBLE);
	                	}
	                	else
	                	{
	                		holder.getCaptionLayout().setVisibility(View.GONE);
	                	}
	                } else {
	                	if(useCaption)
	                	{
	                		holder.getCaptionText().setText(String.valueOf(item.getExtra()));
	                		holder.getCaptionLayout().setVisibility(View.VISIBLE);
	                	}
	                	else
	                	{
	                		holder.getCaptionLayout().setVisibility(View.GONE);
	                	}
	                }

				 	holder.getUserImage().setTag(item);
				 	
		         	// The pending load for this recycled ImageView is cancelled and its bitmap
		         	// cleared first, so an image requested for an earlier row cannot land on this
		         	// one.
		         	ImageLoaderUtil.initLoader(this.profileView.getActivity()).cancelDisplayTask(holder.getUserImage());
		         		
					holder.getUserImage().setImageBitmap(null);

			 		// The file key is derived from the user id by AppUtil.identity.
			 		// ProfileImageClickListener uses the same key with a ".full.jpg" suffix.
			 		String key = android.support.v4.d.AppUtil.identity(item.getUserId());
			 		String profileUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" +
			 				 		key + ".jpg";
			 		ImageLoaderUtil.initLoader(profileView.getActivity()).displayImage(profileUrl, holder.getUserImage(), ImageLoaderUtil.getPhotoOptions());
			 		
			 		// Both images carry the item as their tag so that click handlers such as
			 		// ProfileImageClickListener can read the user from the clicked view.
			 		holder.getUserImage().setTag(item);
			 		holder.getFavoriteImage().setTag(item);
					break;
			}
		
			return view;
		} catch (Exception e) {
		}
		// If anything above throws, the view is returned as it stood at that point.
		return view;
	}
}
