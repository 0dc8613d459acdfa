/*
 * Drives a form for entering one golfer's details for a tournament registration. A static factory
 * sets fields before display; fragmentGettingStarted binds the views and prefills them from the
 * cached logged-in golfer or from a passed player, and a handicap code entry can fetch a golfer's
 * details from the server. Saving runs onCheckValidate, then a local duplicate scan over the
 * passed player list, then saveDataRegister, which builds a new TournamentPlayer and either asks
 * the server about duplicates or hands it on. In payment mode, save instead copies the form into
 * the passed player and sends it with updatePlayer. Results return through
 * IInfoGolferLister.passData or, with no listener, move forward to RegisterFillGolferFragment.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.PopupWindowItemOneAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.ConfirmTuouramentDialog;
import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.control.DecimalDigitsInputFilter;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.PopupWarningDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.OptionPopupWindow;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.FindGolferTournament;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.GenderEnum;
import vn.com.cyretro.util.MISACommon;

public class RegisterTournamentFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.edtIdentityCode)
    CustomInputText edtIdentityCode;
    @BindView(R.id.edtFullname)
    CustomInputText edtFullname;
    @BindView(R.id.edtPhoneNumber)
    CustomInputText edtPhoneNumber;
    @BindView(R.id.edtEmail)
    CustomInputText edtEmail;
    @BindView(R.id.edtHandicap)
    CustomInputText edtHandicap;
    @BindView(R.id.edtNote)
    CustomInputText edtNote;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnDelete)
    LinearLayout btnDelete;
    @BindView(R.id.titleEmail)
    TextView titleEmail;
    @BindView(R.id.titleFullname)
    TextView titleFullname;
    @BindView(R.id.titlePhone)
    TextView titlePhone;
    @BindView(R.id.titleHandicap)
    TextView titleHandicap;
    @BindView(R.id.lnCode)
    LinearLayout lnCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.titleGender)
    TextView titleGender;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.rbFemale)
    RadioButton rbFemale;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.lnFrame)
    LinearLayout lnFrame;
    private Unbinder unbinder;
    private TournamentPlayer tournamentPlayer;
    private TournamentInfo tournamentInfo;
    /**
     * When true, the form is prefilled from the cached logged-in golfer before bindData runs.
     */
    private boolean isBindDefault;
    /**
     * Set by bindData: true when a player was passed in for editing, false otherwise;
     * pushRegisterFillGolfer sends it as the last passData argument.
     */
    private boolean isUpdate;
    /**
     * True puts the form into read-only mode in checkEnableView, hiding save and delete; false
     * keeps every input editable.
     */
    private boolean isEnableSave;
    private boolean isAddNewGolfer;
    /**
     * Selects the save path (false goes to onRegister, true to onUpdatePlayer) and also hides the
     * delete button in bindData.
     */
    private boolean isPayment;
    /**
     * Passed back unchanged through passData so the caller can find the row being edited or
     * removed.
     */
    private int position; // vị trí xóa + edit ở payment
    /**
     * Selected handicap source: 1 for app_name, 2 for vhandicap, 3 for other_title. Only 1 and 2
     * trigger server lookups, and the default 1 matches the first popup option.
     */
    private int identityCode = 1;
    /**
     * Players already registered, possibly null; used by the local duplicate scans and as a
     * fallback source of the tournament ID.
     */
    private List<TournamentPlayer> list;     // danh sách người đăng ký
    private IInfoGolferLister lister;
    /**
     * Last golfer data returned by searchInfoByCode; when non-null, its avatar and golfer ID take
     * precedence in saveDataRegister and initObjectUpdate.
     */
    private FindGolferTournament result;
    private APIService apiService;
    /**
     * Avatar and golfer ID of the cached logged-in golfer, set only by bindDataDefault and used by
     * saveDataRegister when no lookup result exists.
     */
    private String avatarUrl;
    private String golferID;
    /**
     * Golfer ID of the passed player at bind time; saveDataRegister skips the server duplicate
     * check when the new golfer ID equals it.
     */
    private String oldGolferID;
    /**
     * Tournament ID given by the payment factory; initObjectUpdate copies it into the player only
     * when it is non-zero.
     */
    private int tournamentID;
    /**
     * Taken from the passed player in bindData before any edit; onRegister compares the edited
     * code and source against its values.
     */
    private TournamentPlayer OldTournamentPlayer;

    /**
     * Entry for adding a player to an existing list: no player is passed, so bindData leaves the
     * form empty with delete hidden, and the result returns through lister.
     */
    public static RegisterTournamentFragment newInstance(IInfoGolferLister lister, List<TournamentPlayer> listPlayer) {
        RegisterTournamentFragment fragment = new RegisterTournamentFragment();
        fragment.setLister(lister);
        fragment.setList(listPlayer);
        return fragment;
    }

    /**
     * Entry for starting a registration: no listener is set, so pushRegisterFillGolfer moves
     * forward to RegisterFillGolferFragment with tournamentInfo, and isBindDefault can prefill
     * from the cached golfer.
     */
    public static RegisterTournamentFragment newInstance(TournamentInfo tournamentInfo, boolean isBindDefault,
                                                         boolean addNewGolfer) {
        RegisterTournamentFragment fragment = new RegisterTournamentFragment();
        fragment.setTournamentInfo(tournamentInfo);
        fragment.setBindDefault(isBindDefault);
        fragment.setAddNewGolfer(addNewGolfer);
        return fragment;
    }

    /**
     * Payment-mode entry for viewing or editing one player; save goes to onUpdatePlayer, and
     * isEnableSave decides whether the form is read-only.
     */
    public static RegisterTournamentFragment newInstance(TournamentPlayer tournamentPlayer, boolean isPayment, int tournamentID, boolean isEnableSave, IInfoGolferLister listener) {
        RegisterTournamentFragment fragment = new RegisterTournamentFragment();
        fragment.setTournamentPlayer(tournamentPlayer);
        fragment.setTournamentID(tournamentID);
        fragment.setLister(listener);
        fragment.setEnableSave(isEnableSave);
        fragment.setPayment(isPayment);
        return fragment;
    }

    /**
     * Edit entry that also passes the registered list, so the duplicate scans in onRegister and
     * checkValidaCode have rows to compare against.
     */
    public static RegisterTournamentFragment newInstance(TournamentPlayer tournamentPlayer, int position, IInfoGolferLister lister, boolean isPayment,
                                                         List<TournamentPlayer> list) {
        RegisterTournamentFragment fragment = new RegisterTournamentFragment();
        fragment.setTournamentPlayer(tournamentPlayer);
        fragment.setLister(lister);
        fragment.setPosition(position);
        fragment.setPayment(isPayment);
        fragment.setPayListPlayers(list);
        return fragment;
    }

    private void setPayListPlayers(List<TournamentPlayer> list) {
        this.list = list;
    }

    /**
     * Same as the previous edit entry but without a list, so the local duplicate scans find
     * nothing to compare against.
     */
    public static RegisterTournamentFragment newInstance(TournamentPlayer tournamentPlayer, int position, IInfoGolferLister lister, boolean isPayment) {
        RegisterTournamentFragment fragment = new RegisterTournamentFragment();
        fragment.setTournamentPlayer(tournamentPlayer);
        fragment.setLister(lister);
        fragment.setPosition(position);
        fragment.setPayment(isPayment);
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_register_tournament;
    }

    /**
     * Views must be bound before initToolbar and the bind methods touch them. bindDataDefault runs
     * before bindData, so where both apply the passed player's values win, and both run before
     * eventListener attaches the code watcher.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kEnterInfoGolferTournament);
            unbinder = ButterKnife.bind(this, view);
            initToolbar();
            apiService = ServiceRetrofit.newIntance();
            if (isBindDefault) {
                bindDataDefault();
            }
            bindData();
            eventListener();
            // Set after the bind methods; input filters act on later edits, so text already placed
            // in the field is not re-filtered.
            edtHandicap.getEtKeyword().setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
            edtPhoneNumber.setMaxLength(15);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fills the form from the passed player, or for a new entry hides delete. It also records the
     * original golfer ID and the comparison copy that later saves depend on.
     */
    private void bindData() {
        try {
            if (tournamentPlayer != null) {
                oldGolferID = tournamentPlayer.getGolferID();
                OldTournamentPlayer = (TournamentPlayer) GolfHCPCommon.cloneObj(tournamentPlayer);
                isUpdate = true;
                edtIdentityCode.setText(tournamentPlayer.getHCPIdentityCode() != null ? tournamentPlayer.getHCPIdentityCode() : "");               // mã
                edtFullname.setText(tournamentPlayer.getFullName() != null ? tournamentPlayer.getFullName() : "");                      // tên
                edtPhoneNumber.setText(tournamentPlayer.getPhone() != null ? tournamentPlayer.getPhone() : "");                             // sđt
                edtEmail.setText(tournamentPlayer.getEmail() != null ? tournamentPlayer.getEmail() : "");                                    // email
                // The numeric handicap is shown through String.valueOf, e.g. a handicap of 12.5
                // shows as 12.5.
                edtHandicap.setText(String.valueOf(tournamentPlayer.getHandicap()));                                                           // handicap
                edtNote.setText(tournamentPlayer.getNote());
                // Any gender value other than MALE selects the female button, so a passed player
                // ends up with one button checked.
                if (tournamentPlayer.getGender() == GenderEnum.MALE.getValue()) {
                    rbMale.setChecked(true);
                } else {
                    rbFemale.setChecked(true);
                }
                // màn hình trước thanh toán
                if (isPayment) {
                    btnDelete.setVisibility(View.GONE);
                } else {
                    btnDelete.setVisibility(View.VISIBLE);
                }
                // Restores the source label and the matching identityCode; a source equal to
                // neither vhandicap nor other_title keeps the default 1.
                tvCode.setText(tournamentPlayer.getHCPSource());
                if (TextUtils.equals(tournamentPlayer.getHCPSource(), getString(R.string.vhandicap))) {
                    identityCode = 2;
                } else if (TextUtils.equals(tournamentPlayer.getHCPSource(), getString(R.string.other_title))) {
                    identityCode = 3;
                }
                // Applied only to a passed player; a new entry keeps the layout's enabled state.
                checkEnableView(isEnableSave);
            } else {
                // A new entry has nothing to delete, so the delete button stays hidden.
                isUpdate = false;
                btnDelete.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Switches every input between editable and read-only; in read-only mode delete is hidden too,
     * overriding what bindData set just before.
     */
    private void checkEnableView(boolean isEnableSave) {
        try {
            if (!isEnableSave) {
                btnSave.setVisibility(View.VISIBLE);
                // edittext
                edtIdentityCode.enableEditText(true);
                edtHandicap.enableEditText(true);
                edtPhoneNumber.enableEditText(true);
                edtFullname.enableEditText(true);
                edtEmail.enableEditText(true);
                edtNote.enableEditText(true);
                // radiobutton
                rbMale.setEnabled(true);
                rbFemale.setEnabled(true);
                // linearlayout
                lnCode.setEnabled(true);
                // textview
                tvCode.setTextColor(ActivityCompat.getColor(getContext(), R.color.black));

            } else {
                btnSave.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                edtIdentityCode.enableEditText(false);
                edtHandicap.enableEditText(false);
                edtPhoneNumber.enableEditText(false);
                edtFullname.enableEditText(false);
                edtEmail.enableEditText(false);
                edtNote.enableEditText(false);
                // Disabling the RadioGroup does not disable its child buttons, which is why each
                // button is disabled separately below.
                rgGender.setEnabled(false);
                // A disabled lnCode no longer delivers clicks, so the source popup cannot open;
                // the label is greyed to match.
                lnCode.setEnabled(false);
                // textview
                tvCode.setTextColor(ActivityCompat.getColor(getContext(), R.color.text_hint));
                rbMale.setEnabled(false);
                rbFemale.setEnabled(false);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chức năng:
     * Key search text: enter tìm kiếm thông tin hội viên theo mã tìm HCP
     */
    private void eventListener() {
        // Searching from the code field looks up the golfer; the next action moves focus name,
        // phone, email, handicap in turn; and done on handicap calls onRegister directly, whatever
        // the payment mode.
        try {
            edtIdentityCode.getEtKeyword().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Source 3 has no lookup, so the search action is consumed without a request.
                    if (identityCode == 1 || identityCode == 2) {
                        searchInfoByCode(edtIdentityCode.getText(), identityCode);
                    }
                    return true;
                }
                return false;
            });
            edtIdentityCode.getEtKeyword().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Auto-searches once the code reaches the expected length: 6 characters for
                    // source 1, 8 for source 2. For example, typing the sixth digit of an app code
                    // fires a lookup, while a seventh does not.
                    if (identityCode == 1) {
                        if (edtIdentityCode.getText().length() == 6)
                            searchInfoByCode(s.toString(), identityCode);
                    } else if (identityCode == 2) {
                        if (edtIdentityCode.getText().length() == 8)
                            searchInfoByCode(s.toString(), identityCode);
                    }
                }
            });
            edtFullname.getEtKeyword().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtPhoneNumber.getEtKeyword().requestFocus();
                    return true;
                }
                return false;
            });
            edtPhoneNumber.getEtKeyword().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtEmail.getEtKeyword().requestFocus();
                    return true;
                }
                return false;
            });
            edtEmail.getEtKeyword().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtHandicap.getEtKeyword().requestFocus();
                    return true;
                }
                return false;
            });
            edtHandicap.getEtKeyword().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onRegister();
                    return true;
                }
                return false;
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chức năng:
     * tìm kiếm thông tin hội viên theo mã tìm HCP
     *
     * @param type
     */
    private void searchInfoByCode(String keyword, int type) {
        // Hides the keyboard, rejects a code already listed under app_name, requires a connection,
        // then requests the golfer by code and type and fills the form from the reply.
        try {
            if (GolfHCPCommon.isShowKeyboard(getContext()))
                GolfHCPCommon.hideSoftKeyboard(getActivity());
            // checkValidaCode returns true after showing its own toast, so no request is made for
            // a listed code.
            if (checkValidaCode()) {
                return;
            }
            if (!MISACommon.checkConnection(getActivity()))
                return;
            this.apiService.getInfoGolferByMisaID(keyword, type).enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity<FindGolferTournament>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<FindGolferTournament>> call, Response<BaseResultEntity<FindGolferTournament>> response) {
                    try {
                        // A missing body leaves both the form and result unchanged.
                        if (response == null || response.body() == null) {
                        } else {
                            // result is replaced even when the data is null; bindInfo ignores
                            // null, and the save paths then fall back to other golfer values.
                            result = response.body().getData();
                            bindInfo(result);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                // Network failures are ignored by this callback.
                @Override
                public void onFailure(Call call, Throwable t) {
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returns true when the selected source is app_name and a listed player has that source with
     * the same trimmed code, e.g. 123456 already registered under app_name. Other sources never
     * match here.
     */
    private boolean checkValidaCode() {
        try {
            if (list != null && list.size() > 0) {
                for (TournamentPlayer code : list) {
                    if (TextUtils.equals(tvCode.getText().toString().trim(), getString(R.string.app_name)) && TextUtils
                            .equals(getString(R.string.app_name), code.getHCPSource()) && TextUtils
                            .equals(edtIdentityCode.getText().trim(), code.getHCPIdentityCode())) {
                        GolfHCPCommon.showCustomToast(getContext(),
                                getString(R.string.check_validate_code), true);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    /**
     * Chức năng:
     * show thông tin hội viên theo mã tìm HCP
     *
     * @param result
     */
    private void bindInfo(FindGolferTournament result) {
        // Overwrites email, name, phone and handicap with the lookup values, blanking any field
        // that comes back null; gender and note are left as they are.
        if (result != null) {
            try {
                edtEmail.setText(result.getEmail() != null ? result.getEmail() : "");
                edtFullname.setText(result.getFullname() != null ? result.getFullname() : "");
                edtPhoneNumber.setText(result.getMobile() != null ? result.getMobile() : "");
                edtHandicap.setText(result.getHandicapIndex() != null ? result.getHandicapIndex() : "");
                // For an edited player the golfer ID is updated in place at once, but only when
                // the lookup returns a non-empty one.
                if (tournamentPlayer != null) {
                    if (!GolfHCPCommon.isNullOrEmpty(result.getGolferID()))
                        tournamentPlayer.setGolferID(result.getGolferID());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Chức năng:
     * mặc định lấy từ thông tin của golfer mà user đang đăng nhập
     */
    private void bindDataDefault() {
        // Prefills from the cached logged-in golfer and keeps its avatar and golfer ID for
        // saveDataRegister; if no golfer is cached, nothing changes.
        try {
            Golfer object = GolfHCPCache.getInstance().getPreferences_Golfer();
            if (object != null) {
                edtFullname.setText(object.getFullName() != null ? object.getFullName() : "");                     // tên
                edtPhoneNumber.setText(object.getMobile() != null ? object.getMobile() : "");                            // sđt
                edtEmail.setText(object.getEmail() != null ? object.getEmail() : "");                                   // email
                edtHandicap.setText(GolfHCPCommon.roundDouble(object.getHandicapIndex()));                                                             // handicap
                // A gender equal to neither value leaves both buttons unchecked, which
                // onCheckValidate then rejects.
                if (object.getGender() == GenderEnum.FEMALE.getValue()) {
                    rbFemale.setChecked(true);
                } else if (object.getGender() == GenderEnum.MALE.getValue()) {
                    rbMale.setChecked(true);
                }
                // Filled before eventListener adds the text watcher, so this value does not fire
                // an automatic lookup.
                edtIdentityCode.setText(String.valueOf(object.getMisaGolferID()));      // code
                avatarUrl = object.getAvatarURL();
                golferID = object.getGolferID();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /*
     * ************************************************************************
     * Method of Fragment
     * ************************************************************************
     * */
    private void initToolbar() {
        // Sets the title and makes the bar's back button act like the system back press.
        try {
            titleBar.setText(getString(R.string.signup_lower_case));
            titleBar.showBackButton(view -> {
                try {
                    getActivity().onBackPressed();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chức năng:
     * show danh sách popup mã HCP
     */
    private void showCodeHandicap() {
        // Shows the three source choices under lnCode; picking one sets the label, identityCode
        // and the code field's input type. The list order must match the switch cases below.
        try {
            ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
            List<OptionPopupWindow> list = new ArrayList<>();
            list.add(new OptionPopupWindow(getString(R.string.app_name)));
            list.add(new OptionPopupWindow("VHandicap"));
            list.add(new OptionPopupWindow(getString(R.string.other_title)));
            PopupWindowItemOneAdapter popupWindowItemOneAdapter = new PopupWindowItemOneAdapter(getContext(), R.layout.item_popup_item_one, list);
            listPopupWindow.setAdapter(popupWindowItemOneAdapter);
            listPopupWindow.setAnchorView(lnCode);
            // set width for dropdown list
            GolfHCPCommon.measureContentWidth(popupWindowItemOneAdapter, getContext());
            listPopupWindow.setContentWidth(ListPopupWindow.WRAP_CONTENT);
            // Uses lnCode's current width; it is laid out by the time it can be tapped.
            listPopupWindow.setWidth(lnCode.getWidth());
            listPopupWindow.setDropDownGravity(Gravity.BOTTOM);

            // Changing source neither clears nor re-searches the current code; the next edit or
            // search action uses the new identityCode.
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                switch (position) {
                    case 0:
                        tvCode.setText(getString(R.string.app_name));
                        identityCode = 1;
                        listPopupWindow.dismiss();
                        // Source 1 codes are numeric, so the keyboard switches to digits; the
                        // other two sources accept text.
                        edtIdentityCode.setInputTypeForEdt(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 1:
                        tvCode.setText(getString(R.string.vhandicap));
                        identityCode = 2;
                        listPopupWindow.dismiss();
                        edtIdentityCode.setInputTypeForEdt(InputType.TYPE_CLASS_TEXT);
                        break;
                    case 2:
                        tvCode.setText(getString(R.string.other_title));
                        identityCode = 3;
                        listPopupWindow.dismiss();
                        edtIdentityCode.setInputTypeForEdt(InputType.TYPE_CLASS_TEXT);
                        break;
                }
            });
            listPopupWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the view bindings made in fragmentGettingStarted.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * One click handler for the three bound views, dispatched by view ID.
     */
    @OnClick({R.id.lnCode, R.id.btnSave, R.id.btnDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnCode:
                showCodeHandicap();
                break;
            case R.id.btnSave:
                try {
                    // Outside payment mode the register flow runs; in payment mode the existing
                    // player is updated on the server.
                    if (!isPayment) {
                        onRegister();
                    } else {
                        onUpdatePlayer();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                break;
            case R.id.btnDelete:
                onShowDialogConfirm();
                break;
        }
    }

    /**
     * Chức năng:
     * ở màn hình Payment
     */
    private void onUpdatePlayer() {
        // Validates, copies the form into the passed player, then sends it with updatePlayer. On
        // success it reports through passData with position 0 and isUpdate true, then goes back.
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kUpdateGolferTournament);
            if (onCheckValidate()) {
                return;
            }
            // The player is modified before the connection check, so without a connection the
            // in-memory object already holds the edits.
            initObjectUpdate();
            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            apiService.updatePlayer(tournamentPlayer).enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity>() {
                @Override
                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                    try {
                        if (response == null || response.body() == null) {

                        } else {
                            BaseResultEntity result = response.body();
                            // Both the success flag and code 200 are required; anything else is
                            // handled as a failure below.
                            if (result.getSuccess() && result.getCode() == 200) {
                                if (lister != null) {
                                    lister.passData(tournamentPlayer, 0, false, true);
                                }
                                mActivity.onBackPressed();
                            } else {
                                // The Duplicate code sends the user back to the code field; other
                                // failure codes get a generic toast.
                                if (result.getCode() == GolfHCPEnum.ErrorCodePromotion.Duplicate.getValue()) {
                                    ConfirmTuouramentDialog confirmTuouramentDialog = ConfirmTuouramentDialog.newInstance(() -> {
                                        edtIdentityCode.validateErrorInput();
                                        edtIdentityCode.requestFocusView();
                                    });
                                    confirmTuouramentDialog.setContent(getString(R.string.duplication_tuournament));
                                    confirmTuouramentDialog.show(getFragmentManager(), "");
                                } else {
                                    GolfHCPCommon.showCustomToast(getContext(),
                                            getString(R.string.something_went_wrong), true);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error), true);
                }
            }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chức năng:
     * ở màn hình payment
     * khởi tạo thông tin update
     */
    private void initObjectUpdate() {
        // Copies every form field into tournamentPlayer in place. A lookup result replaces avatar
        // and golfer ID, and a tournamentID of 0 keeps the player's existing ID.
        try {
            tournamentPlayer.setFullName(edtFullname.getText());
            tournamentPlayer.setHCPIdentityCode(edtIdentityCode.getText());
            tournamentPlayer.setPhone(edtPhoneNumber.getText());
            tournamentPlayer.setEmail(edtEmail.getText());
            // Handicap text goes through convertStringToDouble, e.g. "18.2" is stored as 18.2.
            tournamentPlayer.setHandicap(GolfHCPCommon.convertStringToDouble(edtHandicap.getText()));
            tournamentPlayer.setNote(edtNote.getText().trim());
            if (rbFemale.isChecked()) {
                tournamentPlayer.setGender(GolfHCPEnum.GenderEnum.FEMALE.getValue());
            } else {
                tournamentPlayer.setGender(GolfHCPEnum.GenderEnum.MALE.getValue());
            }
            tournamentPlayer.setHCPSource(tvCode.getText().toString());
            if (tournamentID != 0) {
                tournamentPlayer.setTournamentId(tournamentID);
            }
            // Without a lookup, the player's own avatar and golfer ID stay; with one, null values
            // become empty strings.
            if (result != null) {
                tournamentPlayer.setAvatarURL(result.getAvatarURL() != null ? result.getAvatarURL() : "");
                tournamentPlayer.setGolferID(result.getGolferID() != null ? result.getGolferID() : "");
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Deletion runs only through this confirmation dialog's callback.
     */
    private void onShowDialogConfirm() {
        try {
            PopupWarningDialog dialog = PopupWarningDialog.newInstance(() -> {
                onDeleteInfo();
            });
            dialog.setTextPositive(getString(R.string.yes));
            dialog.setTextNagative(getString(R.string.no));
            dialog.setContent(getString(R.string.confirm_delete_golfer_info));
            dialog.show(getFragmentManager(), "");
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chức năng:
     * Xóa dữ liệu
     */
    private void onDeleteInfo() {
        // Deletion is local: the caller removes the player at position through passData with
        // isDelete true, and no server request is made here.
        try {
            lister.passData(tournamentPlayer, position, true, false);
            mActivity.popFragments(true);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * check số điện thoại
     *
     * @param phoneNumber
     * @return true là số điện thoại hợp lệ
     */
    private boolean checkValidatePhoneNumber(String phoneNumber) {
        // Returns true for a valid number, the reverse sense of checkValidate, so onCheckValidate
        // negates it.
        if (!GolfHCPCommon.isValidatePhoneNumber(phoneNumber)) {
            GolfHCPCommon
                    .showCustomToast(getContext(), getString(R.string.validate_phone_number), true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * checked bỏ trống
     *
     * @param edtText:  kiểm tra items text
     * @param label
     * @param strField: thông tin field
     * @return true ko biên lệ => show message
     */
    private boolean checkValidate(CustomInputText edtText, View label, String strField) {
        // Returns true when the field is empty: shows the field-name toast, scrolls the label into
        // view, marks and focuses the field, and opens the keyboard 200 ms later. Otherwise it
        // clears the error mark and returns false.
        if (GolfHCPCommon.isNullOrEmpty(edtText.getText())) {
            GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_error_create_tournament), strField), true);
            scrollview.requestChildFocus(lnFrame, label);
            edtText.validateErrorInput();
            edtText.requestFocusView();
            // The keyboard is requested after a short delay, once focus has moved to the field.
            new Handler().postDelayed(() -> {
                try {
                    GolfHCPCommon.showSoftKeyboard(getActivity(), edtText.getEtKeyword());
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }, 200);
            return true;
        }
        edtText.validateSuccessInput();
        return false;
    }

    /**
     * Validates, then for the app_name source scans the listed players for the same code and
     * source before saveDataRegister. Other sources and a null or empty list skip the local scan.
     */
    private void onRegister() {
        try {
            if (onCheckValidate()) {
                return;
            }
            if (list != null && list.size() > 0) {
                if (TextUtils.equals(tvCode.getText().toString().trim(), getString(R.string.app_name))) {
                    // Editing an existing player: comparisons use OldTournamentPlayer so that the
                    // player's own row is not reported when its code and source are unchanged.
                    if (tournamentPlayer != null) {
                        // Changed code: any listed player with the new code and the current source
                        // is a duplicate, e.g. editing 111111 to 222222 when another row holds
                        // 222222 under app_name.
                        if(!TextUtils.equals(edtIdentityCode.getText().trim(), OldTournamentPlayer.getHCPIdentityCode())) {
                            for (TournamentPlayer player : list) {
                                if (TextUtils.equals(edtIdentityCode.getText().trim(), player.getHCPIdentityCode())
                                        && TextUtils.equals(tvCode.getText(), player.getHCPSource())) {
                                    ShowConfirmDuplication();
                                    return;
                                }
                            }
                        } else {
                            // Same code as before but a different source: scan for a row with this
                            // code under the current source.
                            if(!TextUtils.equals(tvCode.getText(), OldTournamentPlayer.getHCPSource())) {
                            for (TournamentPlayer player : list) {
                                if (TextUtils.equals(edtIdentityCode.getText().trim(), player.getHCPIdentityCode())
                                        && TextUtils.equals(tvCode.getText(), player.getHCPSource())) {
                                    ShowConfirmDuplication();
                                    return;
                                }
                            }
                            } else {
                               if(!TextUtils.equals(edtIdentityCode.getText().trim(), OldTournamentPlayer.getHCPIdentityCode())
                                       && !TextUtils.equals(tvCode.getText(), OldTournamentPlayer.getHCPSource())) {
                                   for (TournamentPlayer player : list) {
                                       if (TextUtils.equals(edtIdentityCode.getText().trim(), player.getHCPIdentityCode()) && TextUtils.equals(tvCode.getText(), player.getHCPSource())) {
                                           ShowConfirmDuplication();
                                           return;
                                       }
                                   }
                               }
                            }
                        }
                    } else {
                        // New player: any listed app_name row with the same trimmed code blocks
                        // the save.
                        for (TournamentPlayer player : list) {
                            if (TextUtils.equals(player.getHCPSource(), getString(R.string.app_name)) && TextUtils.equals(player.getHCPIdentityCode(), edtIdentityCode.getText().trim())) {
                                ShowConfirmDuplication();
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when no local duplicate was found; the server check happens later,
            // inside saveDataRegister.
            saveDataRegister();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows the duplicate warning; its callback marks the code field, focuses it and calls
     * setSelection on it.
     */
    private void ShowConfirmDuplication() {
        ConfirmTuouramentDialog confirmTuouramentDialog = ConfirmTuouramentDialog.newInstance(() -> {
            edtIdentityCode.validateErrorInput();
            edtIdentityCode.requestFocusView();
            edtIdentityCode.setSelection();
        });
        confirmTuouramentDialog.setContent(getString(R.string.duplication_tuournament));
        confirmTuouramentDialog.show(getFragmentManager(), "");
    }

    /**
     * Checks in form order and stops at the first failure, returning true: code, name, gender,
     * phone presence and format, handicap presence, then the handicap limit for the chosen gender.
     */
    private boolean onCheckValidate() {
        if (checkValidate(edtIdentityCode, edtIdentityCode, getString(R.string.code_finding_handicap))) {
            return true;
        }
        // Each check scrolls to a nearby label; the name check scrolls to titleGender and the
        // phone check to titleEmail.
        if (checkValidate(edtFullname, titleGender, getString(R.string.export_fullname))) {
            return true;
        }
        if (rbMale.isChecked() || rbFemale.isChecked()) {

        } else {
            GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_error_create_tournament), getString(R.string.gender)), true);
            return true;
        }
        if (checkValidate(edtPhoneNumber, titleEmail, getString(R.string.mobile_))) {
            return true;
        }
        if (!checkValidatePhoneNumber(edtPhoneNumber.getText())) {
            return true;
        }
        if (checkValidate(edtHandicap, edtHandicap, getString(R.string.handicap_title))) {
            return true;
        }
        // Upper limit is 36.4 for male and 40.4 otherwise, e.g. 36.5 fails for a male but passes
        // for a female; exactly 36.4 passes because the test is strictly greater.
        if (rbMale.isChecked()) {
            // parseDouble throws on non-numeric text; both callers wrap this in a try, so the save
            // stops there.
            if (Double.parseDouble(edtHandicap.getText()) > 36.4) {
                GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_out_of_handicap), "36.4"), true);
                edtHandicap.validateErrorInput();
                scrollview.requestChildFocus(lnFrame, edtHandicap);
                return true;
            } else {
                edtHandicap.validateSuccessInput();
            }
        } else {
            if (Double.parseDouble(edtHandicap.getText()) > 40.4) {
                GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_out_of_handicap), "40.4"), true);
                edtHandicap.validateErrorInput();
                scrollview.requestChildFocus(lnFrame, edtHandicap);
                return true;
            } else {
                edtHandicap.validateSuccessInput();
            }
        }
        return false;
    }

    /**
     * Chức năng:
     * kiểm tra golfer đăng ký có bị trùng
     *
     * @param player
     */
    private void checkDuplication(TournamentPlayer player) {
        // Asks the server whether this golfer and code are already in the tournament. A Duplicate
        // code shows the warning, OK or an empty reply continues to pushRegisterFillGolfer, and
        // any other code ends without a message.
        try {
            if (!MISACommon.checkConnection(getContext())) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            apiService.getCheckduplicate(player.getGolferID(),
                    player.getTournamentId(), player.getHCPIdentityCode(), 1).
                    enqueue(new BaseService<>(getActivity(), new BaseService.ICallBackService<BaseResultEntity>() {
                        @Override
                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                            try {
                                // An empty reply is treated like OK, so the registration goes
                                // ahead.
                                if (response == null || response.body() == null) {
                                    pushRegisterFillGolfer(player);
                                } else {
                                    BaseResultEntity entity = response.body();
                                    if (entity.getCode() == GolfHCPEnum.ErrorCodePromotion.Duplicate.getValue()) {
                                        ConfirmTuouramentDialog confirmTuouramentDialog = ConfirmTuouramentDialog.newInstance(() -> {
                                            edtIdentityCode.validateErrorInput();
                                            edtIdentityCode.requestFocusView();
                                            edtIdentityCode.setSelection();
                                        });
                                        confirmTuouramentDialog.setContent(getString(R.string.duplication_tuournament));
                                        confirmTuouramentDialog.show(getFragmentManager(), "");
                                    } else if (entity.getCode() == GolfHCPEnum.ErrorCodePromotion.OK.getValue()) {
                                        pushRegisterFillGolfer(player);
                                    }
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error), true);
                        }
                    }));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chức năng:
     * đưa sang màn hình đăng ký giải đấu
     *
     * @param player
     */
    private void pushRegisterFillGolfer(TournamentPlayer player) {
        // With a listener, returns the player to the previous screen with position and isUpdate,
        // then pops this one. Without a listener, removes the last back-stack entry and pushes
        // RegisterFillGolferFragment.
        try {
            if (lister != null) {
                lister.passData(player, position, false, isUpdate);
                mActivity.popFragments(true);
            } else {
                mActivity.removeLastBackStrack();
                pushFragment(RegisterFillGolferFragment.newInstance(player, tournamentInfo, isAddNewGolfer));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chức năng:
     * đăng ký
     */
    private void saveDataRegister() {
        // Builds a fresh TournamentPlayer from the form rather than editing the passed one, fills
        // the tournament ID and golfer identity, then chooses between a server duplicate check and
        // handing it on.
        try {
            TournamentPlayer tournamentRegiseter = new TournamentPlayer();
            tournamentRegiseter.setEmail(edtEmail.getText());
            tournamentRegiseter.setPhone(edtPhoneNumber.getText());
            tournamentRegiseter.setNote(edtNote.getText().trim());
            // Tournament ID comes from tournamentInfo, else the edited player, else the first
            // listed player, else stays 0; e.g. an add from a list whose first row has ID 42 gives
            // 42.
            int tournamentID = 0;
            if (tournamentInfo != null) {
                tournamentID = tournamentInfo.getTournamentId();
            } else {
                if (tournamentPlayer == null) {
                    if (list != null && !list.isEmpty()) {
                        tournamentID = list.get(0).getTournamentId();
                    }
                } else {
                    tournamentID = tournamentPlayer.getTournamentId();
                }
            }
            tournamentRegiseter.setTournamentId(tournamentID);
            tournamentRegiseter.setGender(rbFemale.isChecked() ? GenderEnum.FEMALE.getValue() : GenderEnum.MALE.getValue());
            tournamentRegiseter.setHandicap(GolfHCPCommon.convertStringToDouble(edtHandicap.getText()));
            tournamentRegiseter.setHCPIdentityCode(edtIdentityCode.getText());
            tournamentRegiseter.setFullName(edtFullname.getText());
            tournamentRegiseter.setHCPSource(tvCode.getText().toString());
            // Golfer identity prefers the last lookup; otherwise the cached golfer's values from
            // bindDataDefault are used, and empty cached values leave the fields unset.
            if (result != null) {
                tournamentRegiseter
                        .setAvatarURL(result.getAvatarURL() != null ? result.getAvatarURL() : "");
                tournamentRegiseter.setGolferID(result.getGolferID() != null ? result.getGolferID() : "");
            } else {
                if (!GolfHCPCommon.isNullOrEmpty(avatarUrl)) {
                    tournamentRegiseter.setAvatarURL(avatarUrl);
                }
                if (!GolfHCPCommon.isNullOrEmpty(golferID)) {
                    tournamentRegiseter.setGolferID(golferID);
                }
            }
            // Server check only for app_name codes whose golfer ID differs from the bind-time one.
            // For a new entry oldGolferID is null, so any golfer ID triggers it, while two nulls
            // or an unchanged edit skip it.
            if (TextUtils.equals(tournamentRegiseter.getHCPSource(), getString(R.string.app_name))
                    && !TextUtils.equals(oldGolferID, tournamentRegiseter.getGolferID())) {
                checkDuplication(tournamentRegiseter);
            } else {
                pushRegisterFillGolfer(tournamentRegiseter);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void setBindDefault(boolean bindDefault) {
        isBindDefault = bindDefault;
    }

    public void setLister(IInfoGolferLister lister) {
        this.lister = lister;
    }

    /**
     * Sets the same field as setPayListPlayers; both feed the duplicate scans and the tournament
     * ID fallback.
     */
    public void setList(List<TournamentPlayer> listRegiseted) {
        list = listRegiseted;
    }

    public void setTournamentPlayer(TournamentPlayer listRegiseted) {
        tournamentPlayer = listRegiseted;
    }

    public void setTournamentInfo(TournamentInfo tournamentInfo) {
        this.tournamentInfo = tournamentInfo;
    }

    public void setAddNewGolfer(boolean addNewGolfer) {
        isAddNewGolfer = addNewGolfer;
    }

    public void setPayment(boolean payment) {
        isPayment = payment;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTournamentID(int tournamentID) {
        this.tournamentID = tournamentID;
    }

    public void setEnableSave(boolean enableSave) {
        isEnableSave = enableSave;
    }

    //interface
    public interface IInfoGolferLister {
        /**
         * Result callback: isDelete marks a removal at position, and isUpdate says an existing row
         * was edited; onUpdatePlayer always passes position 0.
         */
        void passData(TournamentPlayer tournamentPlayer, int position, boolean isDelete, boolean isUpdate);
    }
}
