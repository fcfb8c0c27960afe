package com.syrara.frontier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrara.frontier.ActivityMain;
import com.syrara.frontier.ChatLauncher;
import com.syrara.frontier.MainViewHolder;
import com.syrara.frontier.chatdb.ContactRepository;
import com.syrara.frontier.util.PropertyStore;
import com.syrara.sdk.http.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import kr.co.lanridex.maskchat.R;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class BuddyListFragment extends com.syrara.frontier.fragment.BaseFragment
{
  PullToRefreshListView listView = null;
  private View rootView = null;
  private LinearLayout loadingLayout = null;
  private static BuddyListFragment instance = null;
  ArrayList orgList = new ArrayList();
  BuddyListAdapter adapter = null;
  int page = 1;
  int currentPage = 0;
  int totalCount = 0;

  int loadedPublicCount = 0;
  String keyword = "";
  boolean hasMorePages = false;
  LinearLayout searchLayout = null;

  private boolean initialized = false;
  private ImageView searchIcon = null;
  EditText searchInput = null;

  private boolean refreshNeeded = false;
  View.OnClickListener profileClickListener;
  private View.OnClickListener searchInputClickListener;
  private View.OnClickListener searchToggleListener;

  public BuddyListFragment()
  {
    new ArrayList();
    new ProfileImageLoadListener(this);
    this.profileClickListener = new ProfileImageClickListener(this);
    this.searchInputClickListener = new SearchInputClickListener(this);
    new BuddyNoOpClickListener(this);
    this.searchToggleListener = new ToggleSearchBarListener(this);
  }

  public static BuddyListFragment getInstance()
  {
    return instance;
  }

  final void runBackgroundLoad()
  {
    new RefreshTask(this).execute(new Void[0]);
  }

  boolean requested = false;

  final void loadOrgList()
  {
    if (this.requested) return;
    this.requested = true;

    PropertyStore.setBuddyMatchingTick(getActivity(), System.currentTimeMillis());

    JSONArray buddies = new JSONArray();
    android.support.v4.d.AppUtil.collectContacts(getActivity(), buddies);
    buddies.toString();
    int buddyCount = android.support.v4.d.AppUtil.getContactCount(getActivity());

    PropertyStore.setBuddyMatchingCount(getActivity(), buddyCount);

    List nameValuePairs = new ArrayList();
    nameValuePairs.add(new BasicNameValuePair("loginId", PropertyStore.getUserId(getActivity())));
    nameValuePairs.add(new BasicNameValuePair("loginPw", PropertyStore.getUserPassword(getActivity())));
    nameValuePairs.add(new BasicNameValuePair("page", String.valueOf(this.page)));
    nameValuePairs.add(new BasicNameValuePair("keyword", this.keyword));

    JsonRequestBuilder builder = new JsonRequestBuilder()
      .setContext(getActivity())
      .setParams(nameValuePairs)
      .setPath("m/org_all.go")
      .setListener(new OrgListResponseHandler(this));

    builder.build().start();
  }

  final void showLoading()
  {
    try {
      this.loadingLayout.setVisibility(View.VISIBLE);
    }
    catch (Exception e) {
    }
  }

  final void hideLoading()
  {
    try {
      this.loadingLayout.setVisibility(View.GONE);
    }
    catch (Exception e)
    {
    }
  }

  public final View createView(LayoutInflater inflater, ViewGroup container)
  {
    this.rootView = inflater.inflate(R.layout.fragment_buddy, container, false);
    View rv = this.rootView;

    try
    {
      ActivityMain am = (ActivityMain)getActivity();
      MainViewHolder presenter = am.getPresenter();
      presenter.getTitleView().setText("친구목록");
      presenter.getTopLogo().setVisibility(View.VISIBLE);
      presenter.getTitleView().setVisibility(View.GONE);
      presenter.getSlideMenuButton().setOnClickListener(this.searchToggleListener);
      presenter.getSlideMenuButton().setBackgroundResource(R.drawable.selector_btn_search);
      presenter.getSlideMenuButton().setPadding(0, 0, 0, 0);
      presenter.getSlideMenuButton().setVisibility(View.VISIBLE);
      presenter.getBackButton().setVisibility(View.GONE);
      presenter.getFuncMenuButton().setVisibility(View.GONE);
      presenter.getBottomLayout().setVisibility(View.VISIBLE);
      am.highlightMenu(2);
    }
    catch (Exception e) {
    }
    try {
      this.listView = ((PullToRefreshListView)rv.findViewById(R.id.listViewBuddy));

      this.loadingLayout = ((LinearLayout)rv.findViewById(R.id.linearLayoutLoading));
      this.searchLayout = ((LinearLayout)rv.findViewById(R.id.linearLayoutSearch));
      this.searchInput = ((EditText)rv.findViewById(R.id.editTextSearch));
      this.searchInput.setOnClickListener(this.searchInputClickListener);
      this.searchIcon = ((ImageView)rv.findViewById(R.id.imageViewMagn));
      this.searchIcon.setOnClickListener(new SearchClickListener(this));


      this.adapter = new BuddyListAdapter(this, getActivity());
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new ProfileOpenListener(this));


      this.keyword = "";
      this.page = 1;
      loadOrgList();

    } catch (Exception e) {
    }
    instance = this;
    if (!initialized)
    {
      initialized = true;
    }
    return this.rootView;
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == Activity.RESULT_OK)
    {
      String destUser;
      switch (requestCode)
      {
      case 38:
        try {
          destUser = data.getExtras().getString("destUser");
          if (!destUser.equals(""))
          {
	        String[] destUserArr = destUser.split("[,]");

	        if (destUserArr.length == 0)
	        {
	          return;
	        }

	        if (destUserArr.length == 1)
	        {
	          ContactRepository.getProfile(getActivity());
	          String seperator = ",";
	          String chatUsers = new StringBuilder().append(destUser).append(seperator).append(PropertyStore.getUserId(getActivity())).toString();
	          int resultType = 0;
	          ChatLauncher.startChat(getActivity(), 1, -1L, chatUsers, 0, resultType, 0);
	        }
	        else
	        {
	          String seperator = ",";
	          String chatUsers = new StringBuilder().append(destUser).append(seperator).append(PropertyStore.getUserId(getActivity())).toString();
	          int resultType = -1;
	          ChatLauncher.startChat(getActivity(), 1, -1L, chatUsers, resultType, 0, 0);
	        }
          }
          return;
        } catch (Exception exception) {
        }
      default:
      }
    }
  }

  public final void setRefreshNeeded(boolean refreshNeeded)
  {
    this.refreshNeeded = refreshNeeded;
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public final void onResume()
  {
    super.onResume();

    try {
      if (this.refreshNeeded)
      {
        this.refreshNeeded = false;
      }
    } catch (Exception e) {
    }
  }
}
