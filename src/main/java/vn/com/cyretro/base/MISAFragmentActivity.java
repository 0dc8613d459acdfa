/*
 * Sets up each screen by applying an enter transition, inflating the layout from getFormID,
 * running the subclass's initView and, when a golfer is saved, sending a view report through
 * ISMAC. It then manages a stack of fragments inside the container from getFrameContainerID.
 * pushFragment adds fragments to the fragment manager's back stack and records each one in
 * listFragmentBackStack. removeFragment sets a record to null instead of deleting it.
 * onBackPressed pops one back-stack entry for the top record, then one more for each trailing null
 * record. Permission requests share one stored callback, which runs at once if the permissions are
 * already held, or later from onRequestPermissionsResult.
 */
package vn.com.cyretro.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Base class for a fragment activity
 */
public abstract class MISAFragmentActivity extends AppCompatActivity {
    private long mLastClickTime = 0;

    /**
     * Back button
     **/
    protected View btnBack;

    /**
     * Request permissions, continue directly if they are already granted
     * 
     * @param requestPemissionCallback
     */
    public void requestPermissions(ICustomRequestPemission requestPemissionCallback) {
        try {
            // Stored before branching because onRequestPermissionsResult reads it later. A second
            // request replaces the first callback, so only the latest request can continue.
            this.requestPemissionCallback = requestPemissionCallback;
            // neu da cho permission roi thi ko can request nua
            if (!PermissionUtils.isNeedRequestPermission(this, requestPemissionCallback.getPermisstion())) {
                // Runs synchronously on the caller's thread when nothing needs granting.
                this.requestPemissionCallback.onContinuteAfterRequest();
            } else {
                PermissionUtils.requestPermissions(this, requestPemissionCallback.getPermisstion(), requestPemissionCallback.getRequestCode());
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Callback of the most recent requestPermissions call; onRequestPermissionsResult matches its
     * request code before calling it.
     */
    public ICustomRequestPemission requestPemissionCallback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback runs only when the result counts as a success and the request code matches;
        // on denial nothing is called.
        if (PermissionUtils.isRequestSuccess(grantResults)) {
            if (requestPemissionCallback != null && requestCode == requestPemissionCallback.getRequestCode()) {
                requestPemissionCallback.onContinuteAfterRequest();
            }
        }
    }

    /**
     * Called from onCreate right after setContentView(getFormID()), so the layout's views already
     * exist here.
     */
    public abstract void initView();

    public abstract int getFormID();

    /**
     * Retrieve the current form identifier container in layout
     * 
     * @return
     */
    public abstract int getFrameContainerID();

    /**
     * Fragments added by pushFragment, in push order. removeFragment sets entries to null,
     * onBackPressed trims them, and removeAllFragments and onDestroy clear the list.
     */
    public List<Fragment> listFragmentBackStack = new ArrayList<Fragment>();

    /**
     * Get a screen for the stack to show
     * 
     * @param isReplace
     * @param fragment
     * @param fragmentAnimationEnum
     */
    public void pushFragment(GolfHCPEnum.FragmentAnimationEnum fragmentAnimationEnum, Fragment fragment, boolean... isReplace) {
        try {
            getCurrentFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // The varargs flag defaults to add mode. Only its first value is read, and a null
            // array also means add.
            boolean isDoReplace = false;
            if (isReplace != null && isReplace.length > 0) {
                isDoReplace = isReplace[0];
            }
            // The animation flag and custom animations apply only in add mode; replace uses the
            // transaction's default animations.
            if (!isDoReplace) {
                if (fragment instanceof BaseNormalFragment) {
                    // Any value other than NONE turns animation on, even a value with no matching
                    // branch below.
                    if (fragmentAnimationEnum == GolfHCPEnum.FragmentAnimationEnum.NONE) {
                        ((BaseNormalFragment) fragment).setUsingAnimation(false);
                    } else {
                        ((BaseNormalFragment) fragment).setUsingAnimation(true);
                    }
                }
                if (fragmentAnimationEnum == GolfHCPEnum.FragmentAnimationEnum.DOWN_TO_UP) {
                    // The four resources are enter, exit, pop-enter and pop-exit, so popping a
                    // DOWN_TO_UP fragment slides it back down.
                    fragmentTransaction.setCustomAnimations(R.anim.activity_slide_up, R.anim.activity_slide_stay, R.anim.activity_slide_stay,
                            R.anim.activity_slide_down);
                } else if (fragmentAnimationEnum == GolfHCPEnum.FragmentAnimationEnum.RIGHT_TO_LEFT) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                            R.anim.slide_out_right);
                }
            }
            if (!isDoReplace) {
                fragmentTransaction.add(getFrameContainerID(), fragment);
                // Each add creates its own back-stack entry named after the fragment's hash code,
                // so one pop undoes exactly one push.
                fragmentTransaction.addToBackStack(String.valueOf(fragment.hashCode()));
                listFragmentBackStack.add(fragment);
            } else {
                // A replace is not put on the back stack or in listFragmentBackStack, so Back
                // cannot return to the fragment it replaced.
                fragmentTransaction.replace(getFrameContainerID(), fragment);
            }

            // commit is asynchronous, so getCurrentFragment called right after this may still
            // return the previous fragment.
            fragmentTransaction.commit();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shortcut that always uses the right-to-left slide.
     */
    public void pushFragment(Fragment fragment, boolean... isReplace) {
        try {
            pushFragment(GolfHCPEnum.FragmentAnimationEnum.RIGHT_TO_LEFT, fragment, isReplace);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Get the fragment currently show
     * 
     * @return current fragment
     */
    public Fragment getCurrentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment most recently added to the container, or null when the container is empty.
        Fragment currentFragment = fragmentManager.findFragmentById(getFrameContainerID());
        return currentFragment;
    }

    public void removeAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStackImmediate pops synchronously, so the count drops on every pass and the loop
        // ends at zero.
        while (fm.getBackStackEntryCount() >= 1) {
            fm.popBackStackImmediate();
        }
        listFragmentBackStack.clear();
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The enter transition is set before the layout is inflated. Any exception in these
            // steps goes to handleException and skips the steps after it.
            setTransition(true);
            setContentView(getFormID());
            initView();
            sendISMACInfo();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void sendISMACInfo() {
        try {
            GolfHCPCache cache = GolfHCPCache.getInstance();
            Golfer golfer = cache.getPreferences_Golfer();
            int choosenLang = cache.getPreference_ChoosenLanguage();
            // With no saved golfer, no view report is sent.
            if (golfer != null) {
                UserISMAC userISMAC = new UserISMAC(GolfHCPCommon.calculateGolferAge(golfer), golfer.getGender(),
                        GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(choosenLang).getStringLanguage());
                ISMAC.sendView(this, userISMAC, null, "MISAGolfHandicap", cache.getPreferences_RegId());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * override onBackPressed
     */
    @Override
    public void onBackPressed() {
        try {
            GolfHCPCommon.hideSoftKeyboard(this);
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                // popBackStack is asynchronous; the pop happens after this method returns.
                popBackFragment();
                if (listFragmentBackStack.size() > 0) {
                    // Drops the record of the fragment just popped.
                    listFragmentBackStack.remove(listFragmentBackStack.size() - 1);
                }
                // Each trailing null record is a fragment already taken out by removeFragment
                // whose back-stack entry still exists, so it gets its own pop. The walk stops at
                // the first live record. Example: list [A, null, B] with three entries: Back pops
                // B, leaving [A, null]; the null at index 1 pops again, leaving [A].
                for (int i = listFragmentBackStack.size() - 1; i >= 0; i--) {
                    if (listFragmentBackStack.get(i) == null) {
                        popBackFragment();
                        listFragmentBackStack.remove(i);
                    } else {
                        break;
                    }

                }
            } else {
                // go to a previous layer of activity
                if (getParent() != null) {
                    // With an empty back stack, an embedded activity hands Back to its parent;
                    // otherwise the activity closes.
                    getParent().onBackPressed();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Back to a screen
     */
    public void popBackFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit animation replaces the default close transition.
        setTransition(false);
    }

    /**
     * set transition for activity
     * 
     * @param isEnter: enter/exit animaction
     */
    private void setTransition(boolean isEnter) {
        if (isEnter) {
            // Enter slides up from the bottom, or in from the right; exit mirrors it below.
            if (isShowActivityFromDown()) {
                overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_slide_stay);
            } else {
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
            }
        } else {
            if (isShowActivityFromDown()) {
                overridePendingTransition(R.anim.activity_slide_stay, R.anim.activity_slide_down);
            } else {
                overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
            }
        }
    }

    /**
     * Subclasses return true to open and close vertically; the default gives horizontal slides.
     */
    public boolean isShowActivityFromDown() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the recorded fragments before the activity is torn down.
        listFragmentBackStack.clear();
        super.onDestroy();
    }

    public void removeFragment(Fragment fragmentClose) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Only the fragment is removed; its back-stack entry stays, which onBackPressed relies on
        // when it meets the null record.
        fragmentTransaction.remove(fragmentClose);
        fragmentTransaction.commit();
        if (listFragmentBackStack.size() > 0) {
            // Matches by hash code and nulls every matching record instead of deleting it, so the
            // positions of the other records do not shift.
            for (int i = listFragmentBackStack.size() - 1; i >= 0; i--) {
                // entries of already removed fragments are null
                if (listFragmentBackStack.get(i) != null
                        && listFragmentBackStack.get(i).hashCode() == fragmentClose.hashCode()) {
                    listFragmentBackStack.set(i, null);
                }
            }
        }
    }


}
