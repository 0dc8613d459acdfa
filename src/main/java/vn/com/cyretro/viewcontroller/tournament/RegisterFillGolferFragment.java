/*
 * Shows the golfers being registered for a tournament, lets the user add, edit or remove them, and
 * submits the registration. The list starts with the player given to newInstance and is shared
 * with GolferInfoAdapter. RegisterTournamentFragment screens pushed from here report changes back
 * through passData, which mutates the list and refreshes the count. Save does one of two things:
 * when the tournament is paid at registration, it hands the list to the confirm activity;
 * otherwise it builds a RequestTournament, posts it, shows a progress dialog, and picks a toast
 * from the response codes. The fragment is registered with EventBus from onCreate to onDestroy,
 * and a back-to-main event sets a flag that onResume acts on.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.adapter.GolferInfoAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.RequestTournament;
import vn.com.cyretro.model.booking.ResponseRegisterTournament;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class RegisterFillGolferFragment extends BaseFragment
        implements RegisterTournamentFragment.IInfoGolferLister, GolferInfoAdapter.IGolferInfoListener {

    @Override
    public int getFragmentID() {
        return R.layout.fragment_register_fill_golfer;
    }

    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.tvNumberRegister)
    TextView tvNumberRegister;
    @BindView(R.id.rvInfoGolfer)
    RecyclerView rvInfoGolfer;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Holds the same list instance as this fragment, so every mutation of list must be followed by
     * notifyDataSetChanged.
     */
    private GolferInfoAdapter adapter;
    /**
     * Set by the back-to-main event. The actual pop waits until onResume, when the fragment is in
     * front again.
     */
    private boolean isFinishFragment;
    private TournamentInfo tournamentInfo;
    /**
     * Created lazily in onPayment and reused afterwards. While it is showing, it also blocks a
     * second submission.
     */
    private ProgressDialog progressDialog;
    private TournamentPlayer player;

    public TournamentPlayer getPlayer() {
        return player;
    }

    public void setPlayer(TournamentPlayer player) {
        this.player = player;
    }

    /**
     * Shared by reference with the adapter and with the RegisterTournamentFragment screens that
     * are opened from here.
     */
    private List<TournamentPlayer> list;

    private APIService apiService;
    /**
     * A single request object reused across submissions. initObjectRequest overwrites its fields
     * before each send.
     */
    private RequestTournament requestTournament = new RequestTournament();
    /**
     * When false, the request is flagged as updating existing players rather than adding new ones.
     */
    private boolean isAddNewGolfer;

    public static RegisterFillGolferFragment newInstance(TournamentPlayer player, TournamentInfo tournamentInfo, boolean isAddNewGolfer) {
        // Values are stored through setters, not an arguments Bundle, so they live only on this
        // instance.
        RegisterFillGolferFragment fragment = new RegisterFillGolferFragment();
        fragment.setPlayer(player);
        fragment.setTournamentInfo(tournamentInfo);
        fragment.setAddNewGolfer(isAddNewGolfer);
        return fragment;
    }

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kListGolferRegister);
            // Binding must happen before initRecyclerview and bindData, because both use the bound
            // views.
            ButterKnife.bind(this, v);
            apiService = ServiceRetrofit.newIntance();
            // Runs before bindData so the list already exists. For example, with one initial
            // player the count shows 1.
            initRecyclerview();
            bindData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindData() {
        try {
            if (list != null) {
                // Fills the count placeholder of the format string with the list size as text.
                tvNumberRegister.setText(String.format(getString(R.string.amount_golfer_register_2), String.valueOf(list.size())));
            }
            if (tournamentInfo != null) {
                // In the paid-at-registration case, Save only continues to the confirm screen.
                // Otherwise the Save button itself performs the registration.
                if (tournamentInfo.isPayWhenRegister()) {
                    tvTitleName.setText(getString(R.string.register_tournament));
                    btnSave.setText(getString(R.string.continues));
                } else {
                    tvTitleName.setText(getString(R.string.infomation_golfer));
                    btnSave.setText(getString(R.string.register_tournament));

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initRecyclerview() {
        try {
            // The list is created only if it is absent, and the initial player, if any, is
            // appended to it.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (player != null) {
                list.add(player);
            }
            adapter = new GolferInfoAdapter(getActivity(), list);
            adapter.setListener(this);
            rvInfoGolfer.setLayoutManager(new LinearLayoutManager(getContext()));
            // Item changes do not resize the RecyclerView itself, which lets it skip relayout of
            // its own bounds.
            rvInfoGolfer.setHasFixedSize(true);
            rvInfoGolfer.setAdapter(adapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Registration spans onCreate to onDestroy, so events still arrive while the view is gone.
        // The handler only sets a flag and touches no views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.ivBack, R.id.btnSave, R.id.tvAddGolfer})
    public void onViewClicked(View view) {
        // One handler serves three bound ids, and dispatch is by the id of the tapped view.
        switch (view.getId()) {
            case R.id.ivBack:
                try {
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            case R.id.tvAddGolfer:
                try {
                    // Opens the add-golfer form, passing this fragment as the listener that will
                    // receive the result in passData.
                    pushFragment(RegisterTournamentFragment.newInstance(this, list));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            case R.id.btnSave:
                onDone();
                break;
            default:
                break;
        }
    }

    private void onDone() {
        try {
            // A null tournamentInfo takes the direct-registration path.
            if (tournamentInfo != null && tournamentInfo.isPayWhenRegister()) {
                onContinue();
            } else {
                // Không liên quan đến thanh toán online
                initObjectRequest();
                onPayment(requestTournament);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onRegisterSuccess() {
        try {
            Intent intent = new Intent(getContext(), RegisterSuggestActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initObjectRequest() {

        try {
            // The request holds the live list, not a copy. payAgain is always false on this path.
            requestTournament.setListPlayer(list);
            requestTournament.setPayAgain(false);
            // Example: when the fragment is opened with isAddNewGolfer false, the request goes out
            // with updatePlayer true.
            if (!isAddNewGolfer) {
                requestTournament.setUpdatePlayer(true);
            } else {
                requestTournament.setUpdatePlayer(false);
            }
            // With no tournamentInfo, the tournament id keeps whatever value the request already
            // had.
            if (tournamentInfo != null) {
                requestTournament.setTournamentId(tournamentInfo.getTournamentId());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Gửi yêu cầu đăng ký giải đấu.
     *
     * @param requestTournament Object request đăng ký giải đấu.
     */
    private void onPayment(RequestTournament requestTournament) {
        try {
            // The connection is checked before any dialog is shown. A dialog left showing from
            // earlier is dismissed here.
            if (!GolfHCPCommon.checkConnection(getContext())) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                return;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.getting_data));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            // While a request is in flight the dialog is showing, so a second tap on Save returns
            // here without sending again.
            if (progressDialog.isShowing()) {
                return;
            }
            progressDialog.show();
            // The call runs asynchronously. The callback handles the result and always dismisses
            // the dialog.
            apiService.registerTournament(requestTournament).enqueue(new BaseService<BaseResultEntity<ResponseRegisterTournament>>(getContext(), new BaseService.ICallBackService<BaseResultEntity<ResponseRegisterTournament>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<ResponseRegisterTournament>> call, Response<BaseResultEntity<ResponseRegisterTournament>> response) {
                    try {
                        if (response.body() != null) {
                            ResponseRegisterTournament data = response.body().getData();
                            // Success requires both code 200 and the success flag. Any other code
                            // except 500 falls through to the generic toast.
                            if (response.body().getCode() == 200 && response.body().getSuccess()) {
                                onRegisterSuccess();
                            } else if (response.body().getCode() == 500) { // Đăng ký không thành công
                                // For code 500, the inner data code picks the message.
                                if (data != null && data.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfRegisterDate.getValue()) {
                                    //Hết hạn đăng ký
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.register_expried), true);
                                } else if (data != null && data.getCode() == GolfHCPEnum.RegisterTournamentErrorCode.OutOfSlot.getValue()) {
                                    // Example: OutOfSlot with numOfSlot 2 shows the out-of-slot
                                    // toast filled with "2". With numOfSlot 0, the full-slot toast
                                    // is shown instead.
                                    if (data.getNumOfSlot() > 0) {//Out slot, còn lại x slot
                                        GolfHCPCommon.showCustomToast(getContext(), String.format(getString(R.string.toast_out_of_slot),
                                                String.valueOf(data.getNumOfSlot())), true);
                                    } else { //x = 0 nghĩa là hết slot
                                        GolfHCPCommon.showCustomToast(getContext(),
                                                getString(R.string.toast_full_slot), true);
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        // The finally block dismisses the dialog on every response path, including
                        // when an exception is thrown above.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // On a network failure the dialog is dismissed first, so it closes even if
                    // showing the toast throws.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onContinue() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.kConfirmInfoTournament);
            // The player list is sent as a JSON string, while the tournament object and the
            // add-new flag go as direct extras.
            Gson gson = new Gson();
            Intent intent = new Intent(getContext(), RegisterTournamentConfirmActivity.class);
            intent.putExtra("PASS_TOURNAMENT_INFO", tournamentInfo);
            intent.putExtra("PASS_LIST_PLAYER", gson.toJson(list));
            intent.putExtra("PASS_IS_ADNEWGOLFER", isAddNewGolfer);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Pops fragments once the back-to-main event has been received.
            if (isFinishFragment) {
                mActivity.popFragments();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Xử lý sự kiện quay về màn hình chính của giải đấu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackToBookingMain(EventBackToMainTournamentActivity fragment) {
        try {
            // Only records the request to return. The pop itself happens in onResume.
            isFinishFragment = true;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Nhận thông tin golfer được thêm, sửa hoặc xóa.
     */
    @Override
    public void passData(TournamentPlayer golfer, int pos, boolean isDelete, boolean isEdit) {

        try {
            // Three cases are handled: delete removes the golfer, edit replaces the entry at pos,
            // and any other call appends. Example: with 3 golfers, a delete leaves the count at 2;
            // deleting the last golfer makes it 0 and triggers back navigation.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isDelete) {
                if (list.size() > 0) {
                    // Removes the first entry equal to golfer. If none matches, the list is
                    // unchanged, but the count text is still refreshed.
                    list.remove(golfer);
                    adapter.notifyDataSetChanged();
                }
                tvNumberRegister.setText(String.format(mActivity.getString(R.string.amount_golfer_register_2), String.valueOf(list.size())));
                if (list.size() == 0) {
                    mActivity.onBackPressed();
                }
            } else if (isEdit) {
                // pos must be a valid index, or the call throws and is handled below. The count is
                // not refreshed here because the size does not change.
                list.set(pos, golfer);
                adapter.notifyDataSetChanged();
            } else {
                // Appends the new golfer and updates the count text to the new size.
                list.add(golfer);
                adapter.notifyDataSetChanged();
                tvNumberRegister.setText(String.format(mActivity.getString(R.string.amount_golfer_register_2), String.valueOf(list.size())));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void clickGolferItem(TournamentPlayer golfer, int pos, List<TournamentPlayer> list) {
        try {
            // Passes the tapped golfer's position so that a later edit reaches passData and
            // replaces that same slot.
            pushFragment(RegisterTournamentFragment.newInstance(golfer, pos, this, false, list));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setTournamentInfo(TournamentInfo tournamentInfo) {
        this.tournamentInfo = tournamentInfo;
    }

    public void setAddNewGolfer(boolean addNewGolfer) {
        isAddNewGolfer = addNewGolfer;
    }
}
