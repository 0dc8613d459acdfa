/*
 * Abstract fragment base that keeps its instance, stores its class name in a static and, in
 * onCreate, reports a view event for a cached golfer with no exception handling around it.
 * onCreateView inflates from getFragmentID once, hands the root to fragmentGettingStarted, and on
 * later calls detaches and returns the same view. The navigation helpers use the host cast in
 * onCreate and send any failure, including a null host, to handleException.
 */
package vn.com.cyretro.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public abstract class BaseFragmentOld extends Fragment
{
	/**
	 * Defining variables
	 */
	public AppMainTabActivity mActivity;
	/**
	 * Static and shared by every subclass, so it names the class that last ran onCreate.
	 */
	public  static String currenFragment;
	protected View mRootview;
	protected GolfHCPTitleBar titleBar;

	public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Back does nothing unless the fragment is attached to a host.
				if (getActivity() != null)
					getActivity().onBackPressed();
			}
			catch (Exception e){
				GolfHCPCommon.handleException(e);
			}
		}
	};
	private GolfHCPCache mCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		// The cast throws ClassCastException when the host is another activity type and aborts
		// onCreate; a null activity just leaves mActivity null.
		this.mActivity = (AppMainTabActivity) getActivity();
		this.mCache = GolfHCPCache.getInstance();
		Log.e("CurrenFragment", String.valueOf(getClass().getSimpleName()));
		currenFragment = getClass().getSimpleName();
		// Exceptions from the cache reads, the language lookup or the send are not caught here and
		// propagate out of onCreate.
		Golfer golfer = mCache.getPreferences_Golfer();
		int preference_ChoosenLanguage = mCache.getPreference_ChoosenLanguage();
		if (golfer != null) {
			String language = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(preference_ChoosenLanguage).getStringLanguage();
			UserISMAC ismacUser = new UserISMAC(GolfHCPCommon.calculateGolferAge(golfer), golfer.getGender(), language);
			ISMAC.sendView(getActivity(), ismacUser, null, "MISAGolfHandicap", mCache.getPreferences_RegId());
		}
	}

	public void createSuper(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState)
	{
		// Inflates and runs fragmentGettingStarted only on the first call for this retained
		// instance.
		if (mRootview == null)
		{
			mRootview = inflater.inflate(getFragmentID(), container, false);
			// titleBar is located but not configured here; subclasses set it up themselves, and it
			// is null when the layout lacks that id.
			titleBar = mRootview.findViewById(R.id.titleBar);
			fragmentGettingStarted(mRootview);
		}
		else
		{

			// The kept root must leave its previous parent before the framework adds it to a new
			// container, or adding it throws.
			ViewGroup parent = (ViewGroup) mRootview.getParent();
			if (parent != null)
				parent.removeView(mRootview);
		}
		Log.d("CurrentScreen", "CurrentScreen: " + getClass().getSimpleName());

		return this.mRootview;
	}

	public abstract void fragmentGettingStarted(View rootView);
	public abstract int getFragmentID();

	public void pushFragment(Fragment fragment){
		try {
			// With mActivity null this throws NullPointerException, which the catch passes to
			// handleException, so the push is silently dropped.
			mActivity.pushFragments(mActivity.getCurrentTab(), fragment, true, true);
			GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	public void addFragment(Fragment fragment)
	{
		try {
			// Same null handling as pushFragment: the add and the tracking are skipped through the
			// catch.
			mActivity.addFragments(mActivity.getCurrentTab(), fragment, true,true);
			GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	protected void popToTopFragment()
	{
		try {
			// A missing host ends in handleException instead of a crash.
			mActivity.popToTopFragment();
		}
		catch (Exception ex){
			GolfHCPCommon.handleException(ex);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Hides the soft keyboard before the framework pause.
		GolfHCPCommon.hideSoftKeyboard(this.getActivity());
		super.onPause();
	}
	public boolean onBackPressed(){
		return false;
	}

	public void onSyncContact(){

	}
	private static final Field sChildFragmentManagerField;

	static {
		Field f = null;
		try {
			// Looked up once per class load by reflection; when the field is absent the handled
			// exception leaves the static null.
			f = Fragment.class.getDeclaredField("mChildFragmentManager");
			f.setAccessible(true);
		} catch (NoSuchFieldException e) {
			GolfHCPCommon.handleException(e);
		}
		sChildFragmentManagerField = f;
	}



}
