/*
 * Draws each profile in the fragment's orgList as a row with name, intro, a blank star, a photo
 * and an optional group caption. The adapter and the fragment share one list, so after the
 * fragment or OrgListResponseHandler changes it, only notifyDataSetChanged is needed. The
 * constructor installs PullRefreshListener on the fragment's list, so listView must exist before
 * the adapter is created. Rows are reused through a UserCaptionViewHolder kept in the view tag.
 * Errors during inflation and binding are swallowed, and the view built so far is returned.
 */
package com.syrara.frontier.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syrara.frontier.fragment.adapter.ImageLoaderUtil;
import com.syrara.frontier.fragment.adapter.UserCaptionViewHolder;
import com.syrara.frontier.model.UserProfile;

import kr.co.lanridex.maskchat.R;

final class BuddyListAdapter extends ArrayAdapter<UserProfile> {
    /**
     * Gives access to orgList, listView, profileClickListener and the activity.
     */
    BuddyListFragment fragment;

    public BuddyListAdapter(BuddyListFragment buddyListFragment, Context context) {
        // ArrayAdapter takes its count from this same list, while getView reads items from
        // fragment.orgList directly.
        super(context, R.layout.cell_buddy_list, buddyListFragment.orgList);
        fragment = buddyListFragment;

        fragment.listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    @Override
    public final int getItemViewType(int position) {
        // There is a single row type, so any recycled convertView can be bound as is.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserProfile userProfile = (UserProfile) fragment.orgList.get(position);

        View newView;
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // A recycled row already has its holder tag and image listener, so only the binding
            // below runs again.
            if (convertView != null) {
                newView = convertView;
            } else {
                switch (getItemViewType(position)) {
                    default:
                    case 0:
                        newView = inflater.inflate(R.layout.cell_buddy_list, null);
                        break;

                }
                try {
                    UserCaptionViewHolder viewHolder = new UserCaptionViewHolder(newView);
                    newView.setTag(viewHolder);
                    viewHolder.getUserImage();
                    viewHolder.getUserName();
                    viewHolder.getContentsText();
                    // One listener is shared by every row, and binding stores the row's profile on
                    // the image tag for it to read.
                    viewHolder.getUserImage().setOnClickListener(fragment.profileClickListener);
                } catch (Exception ignored) {
                    // If holder setup fails, the fresh view is returned without a tag or data.
                    return newView;
                }
            }
        } catch (Exception e) {
            // If inflation fails, convertView is returned, and it may be null.
            return convertView;
        }

        try {
            switch (getItemViewType(position)) {
                default:
                case 0:
                    UserCaptionViewHolder ucViewHolder = (UserCaptionViewHolder) newView.getTag();
                    String userName = userProfile.getUserName();

                    String intro = userProfile.getIntro();
                    ucViewHolder.getUserName().setText(userName);
                    ucViewHolder.getContentsText().setText(intro);
                    // The star is reset on every bind because rows are recycled.
                    ucViewHolder.getFavoriteImage().setImageResource(R.drawable.btn_star_blank_blue);
                    // A caption is shown above the first item of each group.
                    boolean showCaption = false;
                    // Example: three verified rows with extras "My People", "My People" and
                    // "People" get captions at positions 0 and 2. Position 2 is the only later row
                    // whose extra differs from the row before it.
                    if (position == 0) {
                        showCaption = true;
                    } else {
                        if (userProfile.getVerified() != 0) {
                            UserProfile beforeProfile = (UserProfile) fragment.orgList.get(position - 1);
                            if (beforeProfile.getVerified() == 0 || !beforeProfile.getExtra().equals(userProfile.getExtra())) {
                                showCaption = true;
                            }
                        }
                    }
                    // An unverified row only gets a caption at position 0.
                    if (userProfile.getVerified() == 0) {
                        if (showCaption) {
                            ucViewHolder.getCaptionText().setText("MyPeople");
                            ucViewHolder.getCaptionLayout().setVisibility(View.VISIBLE);
                        } else {
                            // GONE is set explicitly because a recycled row may still show its old
                            // caption.
                            ucViewHolder.getCaptionLayout().setVisibility(View.GONE);
                        }
                    } else if (showCaption) {
                        ucViewHolder.getCaptionText().setText(userProfile.getExtra() + "");
                        ucViewHolder.getCaptionLayout().setVisibility(View.VISIBLE);
                    } else {
                        ucViewHolder.getCaptionLayout().setVisibility(View.GONE);
                    }

                    ucViewHolder.getUserImage().setTag(userProfile);
                    // The count field, which OrgListResponseHandler fills from orgSeq, becomes the
                    // photo file name after passing through AppUtil.identity.
                    String photoName = android.support.v4.d.AppUtil.identity(Integer.toString(userProfile.getCount()));
                    // Photos are fetched over plain http on port 8080 of serverHost, from
                    // /data/profile/<name>.jpg.
                    String photoUrl = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/data/profile/" + photoName + ".jpg";
                    ImageLoaderUtil.initLoader(fragment.getActivity()).displayImage(photoUrl, ucViewHolder.getUserImage(), ImageLoaderUtil.getPhotoOptions());
                    ucViewHolder.getFavoriteImage().setTag(userProfile);

                    break;
            }
        } catch (Exception ignored) {
        }

        return newView;
    }

}
