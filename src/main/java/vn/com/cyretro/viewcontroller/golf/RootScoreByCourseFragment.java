/*
 * Container fragment that places a PlayedCourseFragment for a golfer into R.id.root_score_frame.
 * onCreate reads the golfer from the KEY_GOLFER argument, and fragmentGettingStarted passes it on
 * when it builds and commits the child.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class RootScoreByCourseFragment extends BaseFragment {
	public static final String KEY_GOLFER = "vn.com.cyretro.viewcontroller.golf.RootScoreByCourseFragment.golfer";
	
	private Golfer mGolfer;
	
	/**
	 * Builds and returns a PlayedCourseFragment whose arguments hold the golfer under this class's
	 * KEY_GOLFER.
	 */
	public static PlayedCourseFragment newInstance(Golfer golfer) {
		PlayedCourseFragment f1 = new PlayedCourseFragment();

		Bundle args = new Bundle();
		args.putSerializable(KEY_GOLFER, golfer);
		f1.setArguments(args);
		
		return f1;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {
			// The golfer is read before super.onCreate; a missing bundle or a wrong type is caught
			// and leaves mGolfer null, which is then passed on as it is.
			mGolfer = (Golfer) getArguments().getSerializable(KEY_GOLFER);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void fragmentGettingStarted(View view) {

		try {
			// The transaction goes through the manager this fragment belongs to, and commit
			// applies it asynchronously.
			FragmentManager fmMain = getFragmentManager();
			FragmentTransaction ftMain = fmMain.beginTransaction();
			
			ftMain.replace(R.id.root_score_frame, PlayedCourseFragment.newInstance(mGolfer));
			ftMain.commit();

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}	
	}
	
	@Override
	public int getFragmentID() {
		return R.layout.root_score_by_course_fragment;
	}
	
	/*
	 * ======================================================= Overrides
	 * onBackPressed method ======================================================
	 */
	@Override
	public boolean onBackPressed() {
		// Reports true to the caller without navigating.
		return true;
	}
}
