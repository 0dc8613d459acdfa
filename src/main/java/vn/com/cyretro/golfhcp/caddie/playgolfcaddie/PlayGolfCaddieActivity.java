/*
 * Hosts PlayGolfCaddieFragment in frameContainer. It returns result code 4020 with the caller's
 * previous-tab extras, both from the fragment's back callback and from the system back. Back
 * finishes the activity when that fragment is shown and otherwise pops normally. OK results are
 * forwarded only to a QRCodeScannerFragment shown on top.
 */
package vn.com.cyretro.golfhcp.caddie.playgolfcaddie;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.QRCodeScannerFragment;

public class PlayGolfCaddieActivity extends AppCompatActivity {
    private PlayGolfCaddieFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_golf_caddie);
        try{
            //add PlayGolfCaddieFragment
            fragment = PlayGolfCaddieFragment.newInstance(() -> {
                try {
                    Intent data = new Intent();
                    // Missing extras are passed on as 0 and null.
                    data.putExtra("PREVIOUS_TAB_ID", getIntent().getIntExtra("PREVIOUS_TAB_ID", 0));
                    data.putExtra("previousTab", getIntent().getStringExtra("previousTab"));
                    setResult(4020, data);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                finish();
            });
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frameContainer, fragment);
            // Because the transaction is on the back stack, a plain back press would pop this
            // fragment and leave the container empty; onBackPressed finishes instead when it is
            // shown.
            fragmentTransaction.addToBackStack("PlayGolfCaddieFragment");
            fragmentTransaction.commit();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Intent data = new Intent();
            data.putExtra("PREVIOUS_TAB_ID", getIntent().getIntExtra("PREVIOUS_TAB_ID", 0));
            data.putExtra("previousTab", getIntent().getStringExtra("previousTab"));
            // The result is set before deciding, so it is already in place whichever way back is
            // handled.
            setResult(4020, data);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof PlayGolfCaddieFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        try {
            // Only OK results reach the scanner fragment, and only when it is the one shown in the
            // container.
            if ((getSupportFragmentManager().getBackStackEntryCount() > 0)
                    && (getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof QRCodeScannerFragment)) {
                // forward result to QRCodeScannerFragment
                getSupportFragmentManager().findFragmentById(R.id.frameContainer)
                        .onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
