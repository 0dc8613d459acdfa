/*
 * Hosts the country picker (AllCountryFragmentV2) in a single fragment container and keeps its own
 * stack of pushed fragments for Back navigation. The picker receives a preselected country: the
 * cached golfer's country when it has both an id and a name, otherwise the country passed in the
 * intent extra. When the picker reports a choice, the activity stores it, marks that a choice was
 * made and posts it as an EventChooseCountry. The picker reaches this activity through a static
 * listener field, which is set in bindUI and cleared in onDestroy.
 */
package vn.com.cyretro.viewcontroller.more;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.EventChooseCountry;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Activity chọn quoc gia
 */
public class ChooseCountryActivity extends BaseActivity implements
		AllCountryFragmentV2.IChooseCountryCompleteListener {

	//FRAGMENT
	private AllCountryFragmentV2 mMoreExportFragment;

    /**
     * Cache
     */
    private GolfHCPCache mGolfCache;

    /**
     * Ngăn xếp fragment
     */
    private Stack<Fragment> mStacks = new Stack<>();

    /**
     * Golfer
     */
    private Golfer mGolfer;

    /**
     * Quoc gia choi cua hoi vien
     */
    private Country mChoosenCountry;

    /**
     * Biến đánh dấu có back từ chọn nước choi truoc do hay ko.
     */
    private boolean isBackFromChooseCountry;

	@Override
	public int getLayout() {
		return R.layout.activity_more_export;
	}

	@Override
	public void initView() {

	}

    @Override
    public void bindUI() {
        // Registers this activity in the picker's static listener field. The country from the
        // intent extra is a fallback that getMMoreExportFragment may replace.
        AllCountryFragmentV2.allCountryListener = this;
        mChoosenCountry = (Country) getIntent().getSerializableExtra("EXTRA_CHOOSE_COUNTRY");
    }

	@Override
	public void onViewCreated() {
		try {
			pushFragments(getMMoreExportFragment(), false, true);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * Add fragment
	 */
	public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		if (shouldAdd) {
            // Only pushed fragments can be returned to with Back; when shouldAdd is false the
            // container is replaced without a record.
            mStacks.push(fragment);
        }
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if (shouldAnimate) {
			ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}

    public AllCountryFragmentV2 getMMoreExportFragment(){
        /**
         * Nếu golfer đã có quốc gia thì chọn sẵn quốc gia đó
         */
        mGolfCache = GolfHCPCache.getInstance();
        mGolfer = mGolfCache.getPreferences_Golfer();
        // A golfer country is used only when both its id and its name are non-empty. Once a choice
        // has been reported, the chosen country is kept instead.
        if(!GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryID()) && !GolfHCPCommon.isNullOrEmpty(mGolfer.getCountryName()) ){
            if(!isBackFromChooseCountry) {
                mChoosenCountry = new Country();
                mChoosenCountry.setCountryID(mGolfer.getCountryID());
                mChoosenCountry.setCountryName(mGolfer.getCountryName());
            }
        }
        // The fragment is built once, so later calls return the same instance with the country it
        // was first given.
        if(mMoreExportFragment == null){
            mMoreExportFragment = AllCountryFragmentV2.newInstance(mChoosenCountry);
        }
        return mMoreExportFragment;
    }

	@Override
	public void onBackPressed() {
		if (mStacks.size() > 1) {
			// Takes the entry below the top before popping. Example: with stack [A, B], B is
			// removed and A goes back into the container.
			Fragment fragment = mStacks.elementAt(mStacks.size() - 2);
			mStacks.pop();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			ft.replace(R.id.fragment_container, fragment);
			ft.commit();
		} else {
			super.onBackPressed();
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseCountry(EventChooseCountry event) {
        if (event != null) {
            try {
                mChoosenCountry = event.getCountry();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only if it still points to this instance, so a listener set
        // by a newer instance stays in place.
        if (AllCountryFragmentV2.allCountryListener == this) {
            AllCountryFragmentV2.allCountryListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void chooseCountryComplete(Country choosenCountry) {
        if (choosenCountry != null) {
            try {
                mChoosenCountry = choosenCountry;
                // Marks that a choice was made, so a later getMMoreExportFragment call does not
                // overwrite it with the golfer's country.
                this.isBackFromChooseCountry = true;
                EventBus.getDefault().post(new EventChooseCountry(choosenCountry));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
