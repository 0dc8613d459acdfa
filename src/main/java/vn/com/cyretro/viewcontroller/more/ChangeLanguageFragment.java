/*
 * Shows five language rows, each with a checkmark image, and keeps the chosen language in
 * mSelectedLanguage. The value starts from the cached golfer, and each row tap changes it and
 * moves the checkmark. The save button in the title bar sends the choice to the server on
 * UpdateGolferInfoTask, but only when a connection is available. Only a confirmed success applies
 * the locale, saves the language and the golfer to the cache and restarts the main screen. The
 * caddie main screen or the golfer main screen is chosen by the golfer's caddie flag.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Fragment chọn ngôn ngữ
 */
public class ChangeLanguageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The rows are looked up in fragmentGettingStarted and all five use this fragment as their
     * click listener.
     */
    private RelativeLayout btnEn, btnVi, btnDe, btnJa, btnKo;
    /**
     * Checkmarks for the rows; onClick and checkChoosenLanguage keep exactly one visible for a
     * known language value.
     */
    private ImageView imgEn, imgVi, imgDe, imgJa, imgKo;
    /**
     * The language currently shown as chosen. It is saved only when the save button runs and the
     * server accepts the change.
     */
    private int mSelectedLanguage;
    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (GolfHCPCommon.checkConnection(getActivity())) {
                    // With no connection the click does nothing, and no message is shown.
                    final Golfer golfer = golfHCPCache.getPreferences_Golfer();
                    // The language is set on the golfer before the request. That golfer is written
                    // back to the cache only in the success branch below.
                    golfer.setAppLanguage(mSelectedLanguage);
                    // An anonymous subclass of the task adds the success handling after the base
                    // onPostExecute has closed the dialog.
                    new UpdateGolferInfoTask() {
                        @Override
                        protected void onPostExecute(ObjectResult res) {
                            super.onPostExecute(res);
                            // Success needs all three checks: a non-null result, the exact message
                            // "200 OK" and the OK status. Any other result leaves the screen as it
                            // is, with no message.
                            if (res != null && res.getMessage().equals("200 OK")
                                         && res.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {//update success

                                //change language
                                GolfHCPCommon.changeLanguage(getActivity(), mSelectedLanguage);
                                // Stores the language preference on its own, apart from the golfer
                                // record saved next.
                                golfHCPCache.setPreference_ChoosenLanguage(mSelectedLanguage);
                                //save golfer
                                golfHCPCache.setPreferences_Golfer(golfer);
                                //Khởi động lại màn hình chính với ngôn ngữ mới
                                Intent startIntent;
                                // The caddie flag decides which main activity is restarted so that
                                // it shows the new language.
                                if (golfer.isCaddie()) {
                                    startIntent = new Intent(getActivity().getBaseContext(), AppMainTabCaddieActivity.class);
                                } else {
                                    startIntent = new Intent(getActivity().getBaseContext(), AppMainTabActivity.class);
                                }
                                // CLEAR_TOP removes an existing instance of the target and the
                                // screens above it, so the main screen is rebuilt in the new
                                // language. finish() then closes the host activity of this
                                // fragment.
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(startIntent);
                                getActivity().finish();
                            }
                        }
                    }.execute(mSelectedLanguage);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /**
     * Cache ngôn ngữ trên điện thoại
     */
    private GolfHCPCache golfHCPCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cache is fetched before super.onCreate, so it is ready by the time the view setup
        // reads it.
        golfHCPCache = GolfHCPCache.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.tvTitleName.setText(getString(R.string.select_language));
            titleBar.showBackButton(backButtonOnClickListener);

            TitleButton btnSave = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnSave.ivImage.setImageResource(R.drawable.nav_check);

            // The save icon is sized to 26dp, converted to pixels for the current screen density.
            btnSave.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 26);
            btnSave.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 26);
            btnSave.setOnClickListener(onSaveClickListener);
            titleBar.addButtonToRight(btnSave);

            btnEn = (RelativeLayout) view.findViewById(R.id.btnEng);
            btnVi = (RelativeLayout) view.findViewById(R.id.btnVi);
            btnDe = (RelativeLayout) view.findViewById(R.id.btnDe);
            btnJa = (RelativeLayout) view.findViewById(R.id.btnJa);
            btnKo = (RelativeLayout) view.findViewById(R.id.btnKo);


            imgEn = (ImageView) view.findViewById(R.id.imgCheckedEn);
            imgVi = (ImageView) view.findViewById(R.id.imgCheckedVi);
            imgDe = (ImageView) view.findViewById(R.id.imgCheckedDe);
            imgJa = (ImageView) view.findViewById(R.id.imgCheckedJa);
            imgKo = (ImageView) view.findViewById(R.id.imgCheckedKo);

            btnEn.setOnClickListener(this);
            btnVi.setOnClickListener(this);
            btnDe.setOnClickListener(this);
            btnJa.setOnClickListener(this);
            btnKo.setOnClickListener(this);
            // The starting selection comes from the cached golfer's app language, and the matching
            // checkmark is then shown.
            mSelectedLanguage = golfHCPCache.getPreferences_Golfer().getAppLanguage();
            checkChoosenLanguage(mSelectedLanguage);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reads the field mSelectedLanguage, not the parameter, though the only call passes that same
     * value. A value that matches none of the five leaves every checkmark as it is.
     */
    private void checkChoosenLanguage(int selectedLanguage) {

        if (mSelectedLanguage == GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue()) {
            imgEn.setVisibility(View.VISIBLE);
            imgVi.setVisibility(View.GONE);
            imgDe.setVisibility(View.GONE);
            imgJa.setVisibility(View.GONE);
            imgKo.setVisibility(View.GONE);
        } else if (mSelectedLanguage == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
            imgVi.setVisibility(View.VISIBLE);
            imgEn.setVisibility(View.GONE);
            imgDe.setVisibility(View.GONE);
            imgJa.setVisibility(View.GONE);
            imgKo.setVisibility(View.GONE);
        } else if (mSelectedLanguage == GolfHCPEnum.SelectedLanguageEnum.GERMAN.getValue()) {
            imgDe.setVisibility(View.VISIBLE);
            imgEn.setVisibility(View.GONE);
            imgVi.setVisibility(View.GONE);
            imgJa.setVisibility(View.GONE);
            imgKo.setVisibility(View.GONE);
        } else if (mSelectedLanguage == GolfHCPEnum.SelectedLanguageEnum.JAPANESE.getValue()) {
            imgJa.setVisibility(View.VISIBLE);
            imgEn.setVisibility(View.GONE);
            imgDe.setVisibility(View.GONE);
            imgVi.setVisibility(View.GONE);
            imgKo.setVisibility(View.GONE);
        } else if (mSelectedLanguage == GolfHCPEnum.SelectedLanguageEnum.KOREA.getValue()) {
            imgKo.setVisibility(View.VISIBLE);
            imgEn.setVisibility(View.GONE);
            imgDe.setVisibility(View.GONE);
            imgVi.setVisibility(View.GONE);
            imgJa.setVisibility(View.GONE);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_change_language;
    }

    @Override
    public void onClick(View v) {
        // Each case stores the language value and shows only its own checkmark. A view id not
        // listed here changes nothing.
        switch (v.getId()) {
            case R.id.btnEng:
                mSelectedLanguage = GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue();
                imgEn.setVisibility(View.VISIBLE);
                imgVi.setVisibility(View.GONE);
                imgDe.setVisibility(View.GONE);
                imgJa.setVisibility(View.GONE);
                imgKo.setVisibility(View.GONE);
                break;
            case R.id.btnVi:
                mSelectedLanguage = GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue();
                imgEn.setVisibility(View.GONE);
                imgDe.setVisibility(View.GONE);
                imgVi.setVisibility(View.VISIBLE);
                imgJa.setVisibility(View.GONE);
                imgKo.setVisibility(View.GONE);
                break;
            case R.id.btnDe:
                mSelectedLanguage = GolfHCPEnum.SelectedLanguageEnum.GERMAN.getValue();
                imgEn.setVisibility(View.GONE);
                imgDe.setVisibility(View.VISIBLE);
                imgVi.setVisibility(View.GONE);
                imgJa.setVisibility(View.GONE);
                imgKo.setVisibility(View.GONE);
                break;
            case R.id.btnJa:
                mSelectedLanguage = GolfHCPEnum.SelectedLanguageEnum.JAPANESE.getValue();
                imgEn.setVisibility(View.GONE);
                imgDe.setVisibility(View.GONE);
                imgVi.setVisibility(View.GONE);
                imgJa.setVisibility(View.VISIBLE);
                imgKo.setVisibility(View.GONE);
                break;
            case R.id.btnKo:
                mSelectedLanguage = GolfHCPEnum.SelectedLanguageEnum.KOREA.getValue();
                imgEn.setVisibility(View.GONE);
                imgDe.setVisibility(View.GONE);
                imgVi.setVisibility(View.GONE);
                imgJa.setVisibility(View.GONE);
                imgKo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sends the language value to the server and returns the result, or null on error. A progress
     * dialog shows while the request runs.
     */
    private class UpdateGolferInfoTask extends AsyncTask<Integer, Void, ObjectResult> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            // A new task starts with no dialog, so this branch runs on every execution. The dialog
            // cannot be dismissed by the user.
            if (pDialog == null) {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage(getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Integer... params) {
            HDCMobileService golfCaddieService = new HDCMobileService();
            ObjectResult res = null;
            try {
                // With no parameters the task returns null. An exception in the call is handled
                // and also returns null.
                if (params != null) {
                    res = golfCaddieService.changeLanguage(params[0]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return res;
        }

        @Override
        protected void onPostExecute(ObjectResult res) {
            // Closes the dialog before any subclass handling runs.
            pDialog.cancel();
            super.onPostExecute(res);
        }
    }

}
