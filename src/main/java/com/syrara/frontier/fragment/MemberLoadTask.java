/*
 * Background task that reads, for fragment.chatId, the room's members, member count, owner and
 * room record from the local chat database. Back on the UI thread it appends the members to the
 * list, refreshes the adapter and shows the count.
 */
package com.syrara.frontier.fragment;

import android.os.AsyncTask;

import com.syrara.frontier.chatdb.ChatDatabaseHelper;
import com.syrara.frontier.chatdb.ContactRepository;

import java.util.ArrayList;

final class MemberLoadTask extends AsyncTask {
	private ChatOptionFragment fragment;
	private int totalCount;
	private ArrayList members;

	MemberLoadTask(ChatOptionFragment frag) {
		members = null;
		totalCount = 0;
		fragment = frag;
	}

	private Void loadMembers() {
		ChatDatabaseHelper helper;
		try {
			helper = ContactRepository.getProfile(fragment.getActivity());
			members = helper.getRoomMembers(fragment.chatId);
			totalCount = helper.countMembers(fragment.chatId);
			// chatTitle and chatRoom are set before onPostExecute notifies the adapter, which
			// reads them for the cap label.
			fragment.chatTitle = helper.getRoomOwner(fragment.chatId);
			fragment.chatRoom = helper.getChatRoom(fragment.getActivity(), fragment.chatId);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return loadMembers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			// If loading failed, members is still null, so addAll throws and nothing is shown.
			fragment.boardItems.addAll(members);
			fragment.listAdapter.notifyDataSetChanged();
			// Example: a count of 5 shows "(5)"; a count of 0 leaves the text unchanged.
			if(totalCount > 0) fragment.totalText.setText((new StringBuilder("(")).append(totalCount).append(")").toString());
		} catch(Exception ignored) {}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	

}
