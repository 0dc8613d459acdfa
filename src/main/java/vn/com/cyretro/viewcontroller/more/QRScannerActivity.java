/*
 * Activity shell for QR scanning that reuses the fragment_qrcode_scanner layout; bindUI only
 * creates a ZXingScannerView, which is neither added to the layout nor started, and handleResult
 * ignores results.
 */
package vn.com.cyretro.viewcontroller.more;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;

public class QRScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView zXingScannerView;

    @Override
    public void onViewCreated() {

    }

    @Override
    public int getLayout() {

        return R.layout.fragment_qrcode_scanner;
    }

    @Override
    public void bindUI() {
        zXingScannerView = new ZXingScannerView(this);
    }

    @Override
    public void initView() {


    }

    @Override
    public void handleResult(Result result) {

    }
}
