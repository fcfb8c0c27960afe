/*
 * Adapter for a chat room's member list that reads rows from the fragment's boardItems as KeyValue
 * entries. The value is shown as the name, and the key builds the profile image URL and is
 * compared with chatTitle. Each row keeps a UserViewHolder in its tag, and recycled rows reuse it.
 * Any pending image load on a reused row is cancelled before binding.
 */
package com.syrara.frontier.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrara.frontier.model.KeyValue;
import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.fragment.adapter.UserViewHolder;

import kr.co.lanridex.maskchat.R;

public final class MemberListAdapter extends ArrayAdapter {
    private Activity activity;
    private ChatOptionFragment fragment;
    
	public MemberListAdapter(final ChatOptionFragment chatOptionFragment, final Activity activity, final PullToRefreshListView pullToRefreshListView) {
		// The adapter shares the fragment's boardItems list, so MemberLoadTask's addAll followed
		// by notifyDataSetChanged shows the new rows.
		super(activity, R.layout.cell_chat_member, chatOptionFragment.boardItems);
		fragment = chatOptionFragment;
		this.activity = activity;
	}
	
	@Override
	public final int getItemViewType(int i) {
		// A single row type, matching getViewTypeCount returning 1.
		return 0;
	}
	
	@Override
	public final View getView(final int pos, final View convertView, final ViewGroup parent) {
		KeyValue item;
		View rowView = convertView;
		item = ((KeyValue)fragment.boardItems.get(pos));
	
		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			int viewType = getItemViewType(pos);
			if(convertView == null && viewType == 0)
            {
                rowView = inflater.inflate(R.layout.cell_chat_member, null);
                UserViewHolder viewHolder = new UserViewHolder(rowView);
                viewHolder.getUserImage().setOnClickListener(fragment.profileClickListener);
                rowView.setTag(viewHolder);
            }

            if(viewType == 0) {
                UserViewHolder viewHolder = (UserViewHolder)rowView.getTag();
                viewHolder.getUserNameText().setText(item.getValue());
                // The cap label is shown only when the room is loaded, its type is not 0,
                // chatTitle is non-empty and chatTitle equals this member's key.
                if(fragment.chatRoom == null || (fragment.chatRoom.getRoomType() == 0 || "".equals(fragment.chatTitle) || !fragment.chatTitle.equals(item.getKey())))
                    viewHolder.getCapText().setVisibility(View.GONE);
                else
                    viewHolder.getCapText().setVisibility(View.VISIBLE);

                ImageLoaderUtil.initLoader(fragment.getActivity()).cancelDisplayTask(viewHolder.getUserImage());
                // Clears the old bitmap so a recycled row does not show the previous member's
                // picture while the new one loads.
                viewHolder.getUserImage().setImageBitmap(null);
                // Server host, port 8080, then the member key passed through AppUtil.identity,
                // with a .jpg suffix.
                String profileUrl = (new StringBuilder("http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/")).append(android.support.v4.d.AppUtil.identity(item.getKey())).append(".jpg").toString();
                ImageLoaderUtil.initLoader(fragment.getActivity()).displayImage(profileUrl, viewHolder.getUserImage(), ImageLoaderUtil.getFullOptions());
                // Stores the row's KeyValue on the image view, whose click listener is the
                // fragment's shared profileClickListener.
                viewHolder.getUserImage().setTag(item);
            }
        }
        catch(Exception e)
        {
            Log.e("", e.getMessage());
        }
        return rowView;
	}
	
	@Override
	public final int getViewTypeCount() {
		return 1;
	}

}
