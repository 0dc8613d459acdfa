/*
 * Hosts a two-page ViewPager for choosing the golfers of a flight: page 0 is a
 * RecentFlightGolferFragment and page 1 a FlightFragment, both built by the inner pager adapter.
 * In onCreate the passed-in golfers are copied into lstCurrentFlightGolfer. That working selection
 * goes to both pages in their arguments. It is updated by select and deselect actions, which
 * arrive either through the ISelectFlightGolfer callback or as an ObjectSelectFlightGolfer event
 * on the default EventBus. The save button hands the working list to the registered
 * IFlightFragmentListener and then goes back. EventBus registration starts in onCreate, is dropped
 * in onPause and onDestroy, and is restored in onResume.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFlightFragmentListener;
import vn.com.cyretro.interfaces.ISelectFlightGolfer;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseTeesList;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.ObjectSelectFlightGolfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class AddGolferPagerFragment extends BaseFragment implements ISelectFlightGolfer {
    /**
     * Argument keys: newInstance writes the tee, old golfer list and match flight ID under these,
     * and onCreate reads them back with the same keys.
     */
    private static final String KEY_MATCH_TEE = "vn.com.cyretro.AddGolferPagerFragment.MatchTEE";
    private static final String KEY_FLIGHT    = "vn.com.cyretro.AddGolferPagerFragment.KeyFlight";
    private static final String KEY_MATCH_FLIGHT_ID = "vn.com.cyretro.AddGolferPagerFragment.MatchFlightID";
    private static final String KEY_LIST_OLD_FLIGHT = "vn.com.cyretro.AddGolferPagerFragment.OldFlightGolfers";
    
    /**
     * Receives the working golfer list when save is pressed; while it is null, save only closes
     * the screen.
     */
    private IFlightFragmentListener listenerAddFlightGolfer;
    
    public void setListenerAddFlightGolfer(IFlightFragmentListener listener) {
		this.listenerAddFlightGolfer = listener;
	}
    
	private CourseTeesList courseTees;
    private AddFlightGolferPagerAdapter adapter;
    /**
     * Holds -1 until onCreate replaces it with the argument value, which the search page then gets
     * in its arguments.
     */
    private long matchFlightID = -1;
    
    /** Danh sach golfer trong lan choi cu truyen vao */
    private ArrayList<FlightGolfer> lstOldFlightGolfer;
    
	/** Danh sach golfer hien tai da chon */
	private ArrayList<FlightGolfer> lstCurrentFlightGolfer;
    
	/** The recent flight fragment. */
	private Fragment recentFragment;
    
	/** The search flight fragment. */
	private Fragment searchFragment;
	
    /** The m tab pager. */
	private ViewPager mTabPager;
	
	/** The ln tab recent container. */
	private LinearLayout lnTabRecentContainer;
	
	/** The ln tab search container. */
	private LinearLayout lnTabSearchContainer;
	
	/** The tv tab recent. */
	private TextView tvTabRecent;
	
	/** The tv tab search. */
	private TextView tvTabSearch;
	
	/** The save button. */
	private TitleButton btnSave;

	/**
	 * Puts the tee, the previous golfer list (which may be null) and the match flight ID into the
	 * fragment arguments, so they are still there when the fragment is re-created.
	 */
	public static AddGolferPagerFragment newInstance(CourseTee tees, ArrayList<FlightGolfer> lstOldFlightGolfer, long matchFlightID) {
		AddGolferPagerFragment f = new AddGolferPagerFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_MATCH_TEE, tees);
		args.putSerializable(KEY_LIST_OLD_FLIGHT, lstOldFlightGolfer);
		args.putLong(KEY_MATCH_FLIGHT_ID, matchFlightID);
		f.setArguments(args);
		return f;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null list from the arguments becomes an empty one, so the working list always starts
		// from a real list.
		lstOldFlightGolfer = (ArrayList<FlightGolfer>) getArguments().getSerializable(KEY_LIST_OLD_FLIGHT);
		if (lstOldFlightGolfer == null) {
			lstOldFlightGolfer = new ArrayList<FlightGolfer>();
		}
		// The working selection is a separate list, so adding or removing golfers here leaves the
		// passed-in list unchanged until save hands back the working one.
		lstCurrentFlightGolfer = cloneListFlightSelected();
		matchFlightID = getArguments().getLong(KEY_MATCH_FLIGHT_ID);
		teeDefault = (CourseTee) getArguments().getSerializable(KEY_MATCH_TEE);
		// Registering here lets onEvent receive selections from the start; onResume registers
		// again only after onPause has dropped it.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Builds a new list with one new FlightGolfer per old entry, carrying over golfer, tee, tees,
	 * total over, total score and hole data; a null or empty source gives an empty list.
	 */
	private ArrayList<FlightGolfer> cloneListFlightSelected(){
		ArrayList<FlightGolfer> lstFlight = new ArrayList<FlightGolfer>();
		if(lstOldFlightGolfer != null && !lstOldFlightGolfer.isEmpty()){
			for (FlightGolfer flightGolfer : lstOldFlightGolfer) {
				FlightGolfer temp = new FlightGolfer();
				temp.setGolfer(flightGolfer.getGolfer());
				temp.setTee(flightGolfer.getTee());
				temp.setTees(flightGolfer.getTees());
				temp.setTotalOver(flightGolfer.getTotalOver());
				temp.setTotalScore(flightGolfer.getTotalScore());
				temp.setListHoleData(flightGolfer.getListHoleData());
				lstFlight.add(temp);
			}
		}
		return lstFlight;
	}
	
	/**
	 * Lang nghe su kien chon hoac bo chon golfer
	 * @param object ObjectSelectFlightGolfer duoc truyen vao
	 */
    @Subscribe
    public void onEvent(ObjectSelectFlightGolfer object) {
		// Events that are null or have no flight golfer are ignored. Golfers are matched by ID
		// ignoring case, so "ab12" and "AB12" count as one golfer, and the scan keeps the last
		// match. Selecting a golfer already present changes nothing, and deselecting one that is
		// absent changes nothing either.
		if (object != null && object.getFlightGolfer() != null) {
			FlightGolfer tempFlightGolfer = null;
			for (FlightGolfer flightGolfer : lstCurrentFlightGolfer) {
				if (flightGolfer.getGolfer().getGolferID().equalsIgnoreCase(object.getFlightGolfer().getGolfer().getGolferID())) {
					tempFlightGolfer = flightGolfer;
				}
			}
			// neu la chon golfer
			if (object.isSelected()) {
				// neu da ton tai thi khong them nua
				if (tempFlightGolfer != null) return;
				lstCurrentFlightGolfer.add(object.getFlightGolfer());
			}
			// neu la bo chon
			else {
				if (tempFlightGolfer != null) {
					lstCurrentFlightGolfer.remove(tempFlightGolfer);
				}
			}				
		}
    }
    
    /**
	 * Cap nhat danh sach golfer hien tai khi chon hoac bo chon golfer
	 * @param objectSelectFlightGolfer golfer duoc chon hoac bo chon
	 */
	private void onSelectedFlightGolfer(ObjectSelectFlightGolfer objectSelectFlightGolfer) {
		// Applies the same add-or-remove rules as onEvent, for selections that come through the
		// ISelectFlightGolfer callback. Because a golfer already present is never added twice, a
		// selection that reaches both paths still leaves a single entry.
		if (objectSelectFlightGolfer != null && objectSelectFlightGolfer.getFlightGolfer() != null) {
			FlightGolfer tempFlightGolfer = null;
			for (FlightGolfer flightGolfer : lstCurrentFlightGolfer) {
				if (flightGolfer.getGolfer().getGolferID().equalsIgnoreCase(objectSelectFlightGolfer.getFlightGolfer().getGolfer().getGolferID())) {
					tempFlightGolfer = flightGolfer;
				}
			}
			// neu da ton tai thi khong them nua
			if (objectSelectFlightGolfer.isSelected()) {
				if (tempFlightGolfer != null) return;
				lstCurrentFlightGolfer.add(objectSelectFlightGolfer.getFlightGolfer());
			}
			// neu la bo chon
			else {
				if (tempFlightGolfer != null) {
					lstCurrentFlightGolfer.remove(tempFlightGolfer);
				}
			}				
		}
	}
    
	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseFragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops event delivery while the fragment is paused; onResume registers it again.
		EventBus.getDefault().unregister(this);
	}
	
	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseFragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/* (non-Javadoc)
	 * @see vn.com.cyretro.interfaces.IBaseFragment#getFragmentID()
	 */
	@Override
	public int getFragmentID() {
		return R.layout.fragment_add_golfer_pager;
	}

	/* (non-Javadoc)
	 * @see vn.com.cyretro.interfaces.IBaseFragment#fragmentGettingStarted(android.view.View)
	 */
	@Override
	public void fragmentGettingStarted(View view) {
		// Sets up the title bar with back and save buttons, then wires the pager and its two tab
		// labels. An exception here goes to handleException and leaves the remaining setup steps
		// undone.
		try {
			titleBar.tvTitleName.setText(getString(R.string.add_golfer_title));
			titleBar.showBackButton(backButtonOnClickListener);
			btnSave = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
			btnSave.tvButtonName.setText(getString(R.string.button_save));
			btnSave.setOnClickListener(onSaveClickListener);
			titleBar.addButtonToRight(btnSave);
			
			mTabPager = (ViewPager) view.findViewById(R.id.friendFlightPager);
			lnTabRecentContainer = (LinearLayout) view.findViewById(R.id.lnTabRecent);
			lnTabSearchContainer = (LinearLayout) view.findViewById(R.id.lnTabSearch);
			tvTabRecent = (TextView) view.findViewById(R.id.tvTabRecent);
			tvTabSearch = (TextView) view.findViewById(R.id.tvTabSearch);
			// The adapter creates the page fragments on demand and stores them in recentFragment
			// and searchFragment.
			adapter = new AddFlightGolferPagerAdapter(getFragmentManager(),getActivity());
			mTabPager.setAdapter(adapter);
			// With two pages, a limit of 2 keeps both page fragments in place while the user
			// switches tabs.
			mTabPager.setOffscreenPageLimit(2);
			mTabPager.setOnPageChangeListener(onPage_Change);
			tvTabRecent.setOnClickListener(click_change_tab);
			tvTabSearch.setOnClickListener(click_change_tab);
			checkFragment();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseFragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// EventBus throws when the same object is registered twice, so this registers only after
		// onPause has removed it; right after onCreate the check finds it already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		checkFragment();
	}
	
	/**
	 * Phuong thuc xu ly su kien click save
	 */
	private View.OnClickListener onSaveClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Hands over the working list itself, then closes this screen.
			if(listenerAddFlightGolfer != null){
				listenerAddFlightGolfer.addFlightGolfer(lstCurrentFlightGolfer);
			}
			if(mActivity != null){
				mActivity.onBackPressed();
			}
		}
	};

	/**
	 * The click_change_tab.
	 */
	private View.OnClickListener click_change_tab = new View.OnClickListener() {

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			try {
				// Maps each tab label to its page index; the resulting page change then updates
				// the highlight through onPage_Change.
				int id = v.getId();
				switch (id) {
				case R.id.tvTabRecent:
					mTabPager.setCurrentItem(0);
					break;
				case R.id.tvTabSearch:
					mTabPager.setCurrentItem(1);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Check fragment.
	 */
	public void checkFragment() {
		try {
			// Marks exactly one tab container as selected: page 1 selects lnTabSearch and
			// deselects lnTabRecent. Any other index leaves both unchanged.
			int itemView = mTabPager.getCurrentItem();
			switch (itemView) {
			case 0:
				lnTabRecentContainer.setSelected(true);
				lnTabSearchContainer.setSelected(false);
				break;
			case 1:
				lnTabRecentContainer.setSelected(false);
				lnTabSearchContainer.setSelected(true);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/** 
	 * Khi chon hoac bo chon golfer o tab recent hoac tab search
	 * @param objSelectedFlightGolfer
	 */
	@Override
	public void selectedFlightGolfer(ObjectSelectFlightGolfer objSelectedFlightGolfer) {
		try {
			// Updates the working list first, then notifies one page: tab index 0 goes to the
			// recent page and any other value to the search page. Each page field is set only once
			// the adapter has built that page, and any exception is passed to handleException.
			onSelectedFlightGolfer(objSelectedFlightGolfer);
			if (objSelectedFlightGolfer.getTabIndexNotify() == 0) {
				((RecentFlightGolferFragment) recentFragment).onNotify(objSelectedFlightGolfer);
			} else {
				((FlightFragment)searchFragment).onNotify(objSelectedFlightGolfer);
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/**
	 * Tee from the arguments, set in onCreate and passed to both pages as their match tee.
	 */
	private CourseTee teeDefault;
	
	/**
	 * The Class AddFlightGolferPagerAdapter.
	 */
	private class AddFlightGolferPagerAdapter extends FragmentStatePagerAdapter {
		
		/** The context. */
		private Context context;

		/**
		 * Instantiates a new add flight golfer pager adapter.
		 * 
		 * @param fm
		 *            the fm
		 * @param context
		 *            the context
		 */
		public AddFlightGolferPagerAdapter(FragmentManager fm, Context context) {
			super(fm);

			this.context = context;
		}

		/* (non-Javadoc)
		 * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
		 */
		@Override
		public Fragment getItem(int position) {
			// Position 1 builds the search page from the tee, the working golfer list and the
			// match flight ID. Every other position builds the recent page from the tee and the
			// working list. Each call stores the new fragment in its field and sets this fragment
			// as its selection listener, so the field points at the most recently built page for
			// that slot.
			switch (position) {
			case 1:
				Bundle args = new Bundle();
				args.putSerializable("vn.com.cyretro.FlightFragment.matchTee", teeDefault);
				args.putSerializable("vn.com.cyretro.FlightFragment.OldFlightGolfers", lstCurrentFlightGolfer);
				args.putLong("vn.com.cyretro.FlightFragment.matchFlightID", matchFlightID);
				searchFragment = Fragment.instantiate(context,FlightFragment.class.getName(), args);
	            ((FlightFragment)searchFragment).setSelectFlightGolferListener(AddGolferPagerFragment.this);
				return searchFragment;
			default:
				Bundle args_recent = new Bundle();
				args_recent.putSerializable("vn.com.cyretro.FlightFragment.matchTee", teeDefault);
				args_recent.putSerializable("vn.com.cyretro.FlightFragment.OldRecentFlightGolfers", lstCurrentFlightGolfer);
				recentFragment = Fragment.instantiate(context, RecentFlightGolferFragment.class.getName(), args_recent);
				((RecentFlightGolferFragment) recentFragment).setSelectFlightGolferListener(AddGolferPagerFragment.this);
				return recentFragment;
			}
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
		 */
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the ViewPager that every page has changed, so
			// notifyDataSetChanged makes it rebuild both pages through getItem.
			return POSITION_NONE;
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.PagerAdapter#getCount()
		 */
		@Override
		public int getCount() {
			return 2;
		}
	}

	/**
	 * Bat su kien thay doi tab trong tab view
	 */
	private ViewPager.OnPageChangeListener onPage_Change = new ViewPager.OnPageChangeListener() {

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
		 */
		@Override
		public void onPageSelected(int position) {
			try {
				// Re-highlights the new tab and hides the soft keyboard on every page switch.
				checkFragment();
				GolfHCPCommon.hideSoftKeyboard(getActivity());
				
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}

		/* (non-Javadoc)
		 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
