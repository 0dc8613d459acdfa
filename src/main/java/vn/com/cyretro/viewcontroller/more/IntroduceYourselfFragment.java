/*
 * Shows one golfer's profile: name, birthday, gender, marital status, contact details, address,
 * work, clothing and shoe sizes, preferred hand and quote. It lets the logged-in golfer open edit
 * screens when the profile is their own. newInstance stores the golfer. fragmentGettingStarted
 * then binds the views and registers for bus events, sets up the title bar, fills every section
 * and starts a background fetch of the size-chart list. Edits come back either as
 * EventNotifyUpdateInfoGolfer events, which rebind one section from the cached logged-in golfer,
 * or as an activity result for contact details. The size icons filter the fetched list by gender
 * and item type and open a dialog.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ClothingSizeDialog;
import vn.com.cyretro.control.ShoeSizeDialog;
import vn.com.cyretro.event.EventNotifyUpdateInfoGolfer;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Giới thiệu về bản thân
 */
public class IntroduceYourselfFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind in initView; onDestroyView calls unbind on it to release
     * the bound view fields, so it must be set before the view is destroyed.
     */
    private Unbinder unbinder;
    /**
     * Golfer being displayed, set through newInstance/setCurrentGolfer before the view is built.
     * bindData compares its ID with the logged-in golfer to decide editability, and the size-chart
     * handlers read its gender. After a BASIC_INFOR event only its gender is refreshed.
     */
    private Golfer golfer;
    /**
     * The six tvEdit* labels act as the section action buttons; allowEdit toggles them together
     * and onViewClicked routes their taps to the matching edit screen.
     */
    @BindView(R.id.tvEditBasicInformation)
    TextView tvEditBasicInformation;
    @BindView(R.id.tvEditContactInformation)
    TextView tvEditContactInformation;
    @BindView(R.id.tvEditAddress)
    TextView tvEditAddress;
    @BindView(R.id.tvEditWork)
    TextView tvEditWork;
    @BindView(R.id.tvEditClothes)
    TextView tvEditClothes;
    @BindView(R.id.tvEditQuote)
    TextView tvEditQuote;
    @BindView(R.id.lnContactInformation)
    LinearLayout lnContactInformation;
    @BindView(R.id.lnAddress)
    LinearLayout lnAddress;
    @BindView(R.id.lnWork)
    LinearLayout lnWork;
    @BindView(R.id.lnBirthDate)
    LinearLayout lnBirthDate;
    @BindView(R.id.lnQuote)
    LinearLayout lnQuote;
    @BindView(R.id.lnClothes)
    LinearLayout lnClothes;

    /**
     * Personal section, filled by onBindPersionInfo; lnBirthDate wraps the birthday row and is
     * collapsed for visitors when no birth date exists.
     */
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvName)
    TextView tvName;

    //Thông tin liên hệ
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    //Địa chỉ
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.tvAddress)
    TextView tvAddress;

    //Công việc
    @BindView(R.id.tvWebsite)
    TextView tvWebsite;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvCompany)
    TextView tvCompany;

    //Quotes
    @BindView(R.id.tvQuote)
    TextView tvQuote;

    //Size quần áo
    @BindView(R.id.tvShirtLabel)
    TextView tvShirtLabel;
    @BindView(R.id.tvShirtSize)
    TextView tvShirtSize;
    @BindView(R.id.tvTrouserLabel)
    TextView tvTrouserLabel;
    @BindView(R.id.tvTrouserSize)
    TextView tvTrouserSize;
    @BindView(R.id.tvShoeLabel)
    TextView tvShoeLabel;
    @BindView(R.id.tvShoeSize)
    TextView tvShoeSize;
    /**
     * Preferred-hand row: text and icon are set and shown together by onBindClothesSize, or both
     * hidden when the stored value is neither 1 nor 2.
     */
    @BindView(R.id.tvPreferredHand)
    TextView tvPreferredHand;
    @BindView(R.id.ivPreferredHand)
    ImageView ivPreferredHand;
    /**
     * Tapping these three icons opens a size-chart dialog; they do nothing until mFashionList has
     * been loaded.
     */
    @BindView(R.id.ivShirtSize)
    ImageView ivShirtSize;
    @BindView(R.id.ivTrouserSize)
    ImageView ivTrouserSize;
    @BindView(R.id.ivShoeSize)
    ImageView ivShoeSize;

    /**
     * Size-chart entries parsed from the server in GetAllFashionTask.onPostExecute on the main
     * thread; stays null when there is no connection or the fetch fails, and the onView*Size
     * handlers then ignore taps.
     */
    private  List<Fashion> mFashionList;

    /**
     * Factory that attaches the golfer before the fragment is shown; the binding methods
     * dereference golfer, so creating the fragment without it leads to a caught exception and
     * empty sections.
     */
    public static IntroduceYourselfFragment newInstance(Golfer golfer) {

        IntroduceYourselfFragment fragment = new IntroduceYourselfFragment();
        fragment.setCurrentGolfer(golfer);
        return fragment;
    }

    /**
     * Order matters: initView must bind the view fields before bindToolBar and bindData use them,
     * and getClothingInfo runs last because its result is only needed on later taps. Each step
     * catches its own exceptions, so a failure in one does not stop the next.
     */
    @Override
    public void fragmentGettingStarted(View parentView) {
        try {
            initView(parentView);
            bindToolBar();
            bindData();
            getClothingInfo();

        } catch (Exception e) {
             GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Bind toolbar
     */
    private void bindToolBar() {
        try {
            // The back button delegates to the host activity's back handling, so it behaves like
            // the system back key.
            titleBar.setText(getString(R.string.introduce_yourself));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception ex) {
                         GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Load dữ liệu lên
     */
    private void bindData() {
        // If golfer or its ID is null, the equals call below throws, the catch handles it, and
        // none of the sections is bound.
        try {
            //Check xem đây có phải của chính người đăng nhập không. nếu khác người đăng nhập thì không cho sửa
            Golfer golferLoggedIn = GolfHCPCache.getInstance().getPreferences_Golfer();
            //nếu nội dung cần sửa đúng là của mình thì show lên, cho sửa, ko thì ẩn các nút Edit đi
            if (golfer.getGolferID().equals(golferLoggedIn.getGolferID())) {
                // Owner view: edit buttons and the contact section are shown, and empty sections
                // stay visible so the owner can tap Add to fill them in.
                allowEdit(true);
                lnContactInformation.setVisibility(View.VISIBLE);
                onBindContactInfo(golfer);
            } else {
                // Visitor view: contact details are hidden entirely, edit buttons are removed, and
                // setVisibleView collapses sections with nothing to show.
                lnContactInformation.setVisibility(View.GONE);
                allowEdit(false);
                setVisibleView();
            }
            // These sections are bound for both owner and visitor; only their visibility differs.
            onBindPersionInfo(golfer);
            onBindAddress(golfer);
            onBindWork(golfer);
            onBindClothesSize(golfer);
            onBindQuote(golfer);

        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * set hiển thị các view
     */
    private void setVisibleView() {
        // Only called for visitors. A whole section is hidden when all its fields are blank;
        // otherwise the section is shown and each blank field inside it is hidden. Example:
        // country blank and address set gives tvCountry GONE and lnAddress VISIBLE.
        try {
            if (GolfHCPCommon.isNullOrEmpty(golfer.getCountryName()) && GolfHCPCommon.isNullOrEmpty(golfer.getAddress())) {
                lnAddress.setVisibility(View.GONE);
            } else {
                if (GolfHCPCommon.isNullOrEmpty(golfer.getCountryName()))
                    tvCountry.setVisibility(View.GONE);
                if (GolfHCPCommon.isNullOrEmpty(golfer.getAddress()))
                    tvAddress.setVisibility(View.GONE);
                lnAddress.setVisibility(View.VISIBLE);
            }
            //Show thông tin công việc không
            if (GolfHCPCommon.isNullOrEmpty(golfer.getBusinessSegment())
                    && GolfHCPCommon.isNullOrEmpty(golfer.getTitle())
                    && GolfHCPCommon.isNullOrEmpty(golfer.getCompany())
                    && GolfHCPCommon.isNullOrEmpty(golfer.getWebsite()))
                lnWork.setVisibility(View.GONE);
            else {
                lnWork.setVisibility(View.VISIBLE);
                // tvCompany carries title and company joined, as built in onBindWork, so it is
                // hidden only when both are blank.
                if (GolfHCPCommon.isNullOrEmpty(golfer.getTitle()) && GolfHCPCommon.isNullOrEmpty(golfer.getCompany()))
                    tvCompany.setVisibility(View.GONE);
                if (GolfHCPCommon.isNullOrEmpty(golfer.getBusinessSegment()))
                    tvPosition.setVisibility(View.GONE);
                if (GolfHCPCommon.isNullOrEmpty(golfer.getWebsite()))
                    tvWebsite.setVisibility(View.GONE);
            }
            ///hiển thị ngày sinh
            if (golfer.getBirthDate() == null)
                lnBirthDate.setVisibility(View.GONE);
            else
                lnBirthDate.setVisibility(View.VISIBLE);
            // The quote section is collapsed when there is no quotation.
            if (GolfHCPCommon.isNullOrEmpty(golfer.getQuotation()))
                lnQuote.setVisibility(View.GONE);
            else
                lnQuote.setVisibility(View.VISIBLE);
            // The clothes section is collapsed only when shirt, pants and shoe sizes are all
            // blank; preferred hand alone does not keep it visible.
            if (GolfHCPCommon.isNullOrEmpty(golfer.getShirtSize()) && GolfHCPCommon.isNullOrEmpty(golfer.getPantsSize()) && GolfHCPCommon.isNullOrEmpty(golfer.getShoesSize()))
                lnClothes.setVisibility(View.GONE);
            else
                lnClothes.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Bind quotation
     * @param golfer
     */
    private void onBindQuote(Golfer golfer) {
        // The action label reads edit when a quote exists and add when it does not. The text is
        // cleared in the empty case so a rebind after an update does not leave the old quote
        // showing.
        try {
            if (!MISACommon.isNullOrEmpty(golfer.getQuotation())) {
                tvQuote.setText(golfer.getQuotation());
                tvEditQuote.setText(getString(R.string.edit_cover));
            }
            else {
                tvEditQuote.setText(getString(R.string.group_button_add));
                tvQuote.setText("");
            }
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Cho edit các thông tin về golfer
     *
     * @param allow
     */
    private void allowEdit(boolean allow) {
        // Shows or hides all six section action buttons in one call; bindData uses it to match the
        // viewer's ownership of the profile.
        try {
            tvEditAddress.setVisibility(allow ? View.VISIBLE : View.GONE);
            tvEditBasicInformation.setVisibility(allow ? View.VISIBLE : View.GONE);
            tvEditClothes.setVisibility(allow ? View.VISIBLE : View.GONE);
            tvEditContactInformation.setVisibility(allow ? View.VISIBLE : View.GONE);
            tvEditQuote.setVisibility(allow ? View.VISIBLE : View.GONE);
            tvEditWork.setVisibility(allow ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
             GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Bind dữ liệu về size quần áo
     *
     * @param golfer
     */
    private void onBindClothesSize(Golfer golfer) {
        try {
            // Picks the gender word inserted into the size labels; any gender value that maps to
            // neither MEN nor WOMENT falls back to the MEN text.
            GolfHCPEnum.GenderClothesEnum gender = GolfHCPEnum.GenderClothesEnum.getEnumByValue(golfer.getGender());
            String genderTxt = "";
            if (gender == GolfHCPEnum.GenderClothesEnum.MEN) {
                genderTxt = getString(GolfHCPEnum.GenderClothesEnum.MEN.getStringResourceID());
            } else if (gender == GolfHCPEnum.GenderClothesEnum.WOMENT) {
                genderTxt = getString(GolfHCPEnum.GenderClothesEnum.WOMENT.getStringResourceID());
            } else {
                genderTxt = getString(GolfHCPEnum.GenderClothesEnum.MEN.getStringResourceID());
            }
            //set label
            tvShirtLabel.setText(String.format(getString(R.string.shirt_size), genderTxt));
            // Each label resource is a format string whose placeholder receives the gender word,
            // so all three labels name the same gender.
            tvTrouserLabel.setText(String.format(getString(R.string.pants_size), genderTxt));
            tvShoeLabel.setText(String.format(getString(R.string.shoes_size), genderTxt));

            String clothesSize = "";
            String type = null;

            // One clothes type serves both shirt and trousers, while shoes have their own type;
            // each enum is null when the stored value is unmapped.
            GolfHCPEnum.ClothesTypeEnum clothesTypeEnum = GolfHCPEnum.ClothesTypeEnum.getEnumByValue(golfer.getClothesType());
            GolfHCPEnum.ShoeTypeEnum shoeTypeEnum = GolfHCPEnum.ShoeTypeEnum.getEnumByValue(golfer.getShoesType());
            if (clothesTypeEnum != null)
                type = getString(clothesTypeEnum.getStringResourceID());
            // Without a resolvable clothes type, both shirt and trouser sizes are hidden even if
            // sizes are stored.
            if (!GolfHCPCommon.isNullOrEmpty(type)) {
                if (!GolfHCPCommon.isNullOrEmpty(golfer.getShirtSize())) {
                    clothesSize = golfer.getShirtSize();
                    // size_value is formatted with the size and the type name; Html.fromHtml
                    // renders any markup the resource contains.
                    tvShirtSize.setText(Html.fromHtml(getString(R.string.size_value, clothesSize, type)));
                    tvShirtSize.setVisibility(View.VISIBLE);
                } else
                    tvShirtSize.setVisibility(View.GONE);
                if (!GolfHCPCommon.isNullOrEmpty(golfer.getPantsSize())) {
                    clothesSize = golfer.getPantsSize();
                    tvTrouserSize.setText(Html.fromHtml(getString(R.string.size_value, clothesSize, type)));
                    tvTrouserSize.setVisibility(View.VISIBLE);
                } else
                    tvTrouserSize.setVisibility(View.GONE);
            } else {
                tvShirtSize.setVisibility(View.GONE);
                tvTrouserSize.setVisibility(View.GONE);
            }

            // Reset before the shoe row so the clothes type cannot leak into the shoe check.
            clothesSize = "";
            type = null;
            if (shoeTypeEnum != null)
                type = getString(shoeTypeEnum.getStringResourceID());
            // The shoe row is shown only when both a shoe type and a shoe size exist.
            if (!GolfHCPCommon.isNullOrEmpty(type) && !GolfHCPCommon.isNullOrEmpty(golfer.getShoesSize())) {
                clothesSize = golfer.getShoesSize();
                tvShoeSize.setText(Html.fromHtml(getString(R.string.size_value, clothesSize, type)));
                tvShoeSize.setVisibility(View.VISIBLE);
            } else
                tvShoeSize.setVisibility(View.GONE);
            // Preferred hand is coded 1 for left and 2 for right; any other value hides both the
            // text and the icon.
            if (golfer.getPreferredHand() == 1) {
                tvPreferredHand.setText(getString(R.string.left_hand));
                ivPreferredHand.setImageDrawable(getResources().getDrawable(R.drawable.ic_hand_left));
                ivPreferredHand.setVisibility(View.VISIBLE);
                tvPreferredHand.setVisibility(View.VISIBLE);
            } else if (golfer.getPreferredHand() == 2) {
                ivPreferredHand.setImageDrawable(getResources().getDrawable(R.drawable.ic_hand_right));
                tvPreferredHand.setText(getString(R.string.right_hand));
                ivPreferredHand.setVisibility(View.VISIBLE);
                tvPreferredHand.setVisibility(View.VISIBLE);
            } else {
                ivPreferredHand.setVisibility(View.GONE);
                tvPreferredHand.setVisibility(View.GONE);
            }

        } catch (Exception e) {
             GolfHCPCommon.handleException(e);
        }
    }


    /**
     * hiển thị thông tin Công việc
     *
     * @param golfer
     */
    private void onBindWork(Golfer golfer) {
        // Website and business segment each show alone. Title and company share tvCompany: both
        // present gives "Coach - Club", only one gives that value alone (for example "Coach"), and
        // both blank hides the view and sets empty text.
        try {
            //Visible cho từng trường hợp hiển thị
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getWebsite())) {
                tvWebsite.setVisibility(View.VISIBLE);
                tvWebsite.setText(golfer.getWebsite());
            } else
                tvWebsite.setVisibility(View.GONE);
            // Blank values are normalised to "" so the concatenations below never produce the text
            // "null".
            String title = GolfHCPCommon.isNullOrEmpty(golfer.getTitle()) ? "" : golfer.getTitle();
            String company = GolfHCPCommon.isNullOrEmpty(golfer.getCompany()) ? "" : golfer.getCompany();
            if (!GolfHCPCommon.isNullOrEmpty(title) && !GolfHCPCommon.isNullOrEmpty(company)) {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText((title + " - " + company));
            } else {
                if (GolfHCPCommon.isNullOrEmpty(title) && GolfHCPCommon.isNullOrEmpty(company))
                    tvCompany.setVisibility(View.GONE);
                else
                    tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText((title + company));
            }
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getBusinessSegment())) {
                tvPosition.setVisibility(View.VISIBLE);
                tvPosition.setText(golfer.getBusinessSegment());
            } else
                tvPosition.setVisibility(View.GONE);

        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hiển thị thông tin địa chỉ
     *
     * @param golfer
     */
    private void onBindAddress(Golfer golfer) {
        // Each address field is shown only when it has a value. Unlike setVisibleView, this method
        // does not touch lnAddress, so it also works for rebinding after an ADDRESS update.
        try {
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getAddress())) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText((golfer.getAddress()));
            } else
                tvAddress.setVisibility(View.GONE);
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getCountryName())) {
                tvCountry.setVisibility(View.VISIBLE);
                tvCountry.setText((golfer.getCountryName()));
            } else
                tvCountry.setVisibility(View.GONE);
        } catch (Exception e) {
             GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hiển thị thông tin person
     *
     * @param golfer
     */
    private void onBindPersionInfo(Golfer golfer) {
        // Birthday is only set when present; otherwise any earlier text stays. Gender 1 shows male
        // and every other value shows female. A marital status matching none of the three enum
        // values leaves tvStatus unchanged.
        try {
            if (golfer.getBirthDate() != null)
                tvBirthday.setText(GolfHCPDateHelper.getFormattedDate(golfer.getBirthDate(), getString(R.string.date_format)));
            tvGender.setText(golfer.getGender() == 1 ? getString(R.string.male) : getString(R.string.female));
            if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.UNKNOWN.getValue()) {
                tvStatus.setText(getString(R.string.gender_unknown));
            } else if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.SINGLE.getValue()) {
                tvStatus.setText(getString(R.string.single));
            } else if (golfer.getMaritalStatus() == GolfHCPEnum.MaritalStatusEnum.MARRIED.getValue()) {
                tvStatus.setText(getString(R.string.married));
            }
            String fullName = "";
            // The Vietnamese name order puts the last name first; other languages put the first
            // name first, each separated by one space.
            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese())
                fullName = golfer.getLastName() + " " + golfer.getFirstName();
            else
                fullName = golfer.getFirstName() + " " + golfer.getLastName();
            tvName.setText(fullName);
        } catch (Exception e) {
             GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hiển thị thông tin liên hệ lên
     *
     * @param golfer
     */
    private void onBindContactInfo(Golfer golfer) {
        // Email is skipped when it is flagged as random, and phone is skipped when blank; in both
        // cases the view keeps its previous text. The name is rebuilt here too because this method
        // also handles results returned from the contact edit screen.
        try {
            if (!golfer.isIsRandomEmail())
                tvEmail.setText(golfer.getEmail());
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getMobile()))
                tvPhone.setText(golfer.getMobile());
            String fullName = "";
            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese())
                fullName = golfer.getLastName() + " " + golfer.getFirstName();
            else
                fullName = golfer.getFirstName() + " " + golfer.getLastName();
            tvName.setText(fullName);
        } catch (Exception e) {
             GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Nhận sự kiện sửa thông tin golfer
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUpdateInfoGolfer(EventNotifyUpdateInfoGolfer event) {
        // Delivered on the main thread (ThreadMode.MAIN), so views can be updated directly. Each
        // update type rebinds only its own section, and it reads the golfer from the cache rather
        // than this.golfer, which is not refreshed apart from gender. Unknown types are ignored.
        try {
            if (event.getTypeUpdate() == GolfHCPEnum.TypeUpdateInfoEnum.BASIC_INFOR.getValue()) {
                //nếu là sửa thông tin cá nhân
                onBindPersionInfo(GolfHCPCache.getInstance().getPreferences_Golfer());
                // Basic information includes gender, which drives the clothes labels, so the
                // clothes section is rebound too.
                onBindClothesSize(GolfHCPCache.getInstance().getPreferences_Golfer());
                // The gender is copied into this.golfer so the size-chart handlers pick the new
                // gender's entries.
                this.golfer.setGender(GolfHCPCache.getInstance().getPreferences_Golfer().getGender());
            } else if (event.getTypeUpdate() == GolfHCPEnum.TypeUpdateInfoEnum.CONTACT_INFOR.getValue())
                onBindContactInfo(GolfHCPCache.getInstance().getPreferences_Golfer());
            else if (event.getTypeUpdate() == GolfHCPEnum.TypeUpdateInfoEnum.ADDRESS.getValue())
                onBindAddress(GolfHCPCache.getInstance().getPreferences_Golfer());
            else if (event.getTypeUpdate() == GolfHCPEnum.TypeUpdateInfoEnum.WORK.getValue())
                onBindWork(GolfHCPCache.getInstance().getPreferences_Golfer());
            else if (event.getTypeUpdate() == GolfHCPEnum.TypeUpdateInfoEnum.CLOTHES.getValue())
                onBindClothesSize(GolfHCPCache.getInstance().getPreferences_Golfer());
            else if (event.getTypeUpdate() == GolfHCPEnum.TypeUpdateInfoEnum.QUOTE.getValue())
                onBindQuote(GolfHCPCache.getInstance().getPreferences_Golfer());
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * init view
     * @param view
     */
    private void initView(View view) {
        try {
            // Binds the @BindView fields and @OnClick handler to the inflated view, then
            // subscribes to bus events. The subscription is released in onDestroy.
            unbinder = ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Must be called before the view is built, because fragmentGettingStarted reads golfer
     * immediately.
     */
    public void setCurrentGolfer(Golfer golfer) {
        this.golfer = golfer;
    }

    @Override
    public int getFragmentID() {
        // Layout that holds every @BindView id used here; a missing id makes ButterKnife.bind
        // throw, which initView catches.
        return R.layout.fragment_introduce_yourself;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views when the view hierarchy goes away, so the fragment holds no
        // references to destroyed views.
        super.onDestroyView();
        try {
            unbinder.unbind();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering update events after
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @OnClick({R.id.ivShirtSize, R.id.ivShoeSize, R.id.ivTrouserSize, R.id.tvEditAddress, R.id.tvEditBasicInformation, R.id.tvEditClothes,
    R.id.tvEditContactInformation, R.id.tvEditQuote, R.id.tvEditWork})
    public void onViewClicked(View view) {
        try {
            // Edit labels open editor screens and size icons open size-chart dialogs; ids outside
            // the @OnClick list never reach here.
            switch (view.getId()) {
                case R.id.tvEditAddress:
                     onEditCAddress();
                      break;
                case R.id.tvEditBasicInformation:
                     onEditBasicInformation();
                     break;
                case R.id.tvEditClothes:
                     onEditClothes();
                     break;
                case R.id.tvEditContactInformation:
                     onEditContactInformation();
                     break;
                case R.id.tvEditQuote:
                     onEditQuote();
                     break;
                case R.id.tvEditWork:
                      onEditWork();
                      break;
                case R.id.ivShirtSize:
                      onViewShirtSize();
                     break;
                case R.id.ivShoeSize:
                     onViewShoeSize();
                     break;
                case R.id.ivTrouserSize:
                     onViewTrouserSize();
                     break;
                default:
                    break;
            }
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sửa thông tin cá nhân
     */
    private void onEditBasicInformation() {
        try {
            // Started without a result; the editor's changes come back as a BASIC_INFOR bus event.
            Intent intent = new Intent(mActivity, EditBasicInformationActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Tags the contact-edit request so onActivityResult can tell its result apart from others.
     */
    private int REQUEST_CODE = 121;
    /**
     * Sửa thông tin liên hệ
     */
    private void onEditContactInformation() {
        try {
            Intent intent = new Intent(mActivity, EditContactInformationActivity.class);
            // The only editor launched for a result, and it is started on the host activity with
            // REQUEST_CODE; onActivityResult reads the edited golfer from that result.
            getActivity().startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the request code and the presence of data are checked; resultCode is not, so
            // any returned Intent carrying a golfer under KEY_GOLFER is bound into the contact
            // section.
            if (requestCode == REQUEST_CODE && data != null) {
                Bundle bundle = data.getExtras();
                Golfer golferNew = (Golfer) bundle.getSerializable(EditContactInformationActivity.KEY_GOLFER);
                if (golferNew != null)
                    onBindContactInfo(golferNew);
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sửa thông tin address
     */
    private void onEditCAddress() {
        try {
            // Changes return through an ADDRESS bus event, not an activity result.
            Intent intent = new Intent(mActivity, EditAddressActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sửa thông tin công việc
     */
    private void onEditWork() {
        try {
            // Changes return through a WORK bus event, which rebinds only the work section.
            Intent intent = new Intent(mActivity, EditWorkActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lấy dữ liệu thông tin fashion
     */
    private void getClothingInfo() {
        try {
            // With no connection the fetch is skipped, mFashionList stays null and the size icons
            // do nothing.
            if(GolfHCPCommon.checkConnection(getActivity())){
                new GetAllFashionTask().execute();
            }
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Inner AsyncTask that fetches every size-chart entry off the main thread and stores them in
     * the fragment's mFashionList when done.
     */
    private class GetAllFashionTask extends AsyncTask<Void, ObjectResponse, ObjectResponse> {

        @Override
        protected ObjectResponse doInBackground(Void... params) {
            // Starts from an empty response so onPostExecute receives a non-null object even when
            // the service call throws.
            ObjectResponse objectResponse = new ObjectResponse();
            try {
                objectResponse = new HDCMobileService().getAllFashion();
            } catch (Exception ex) {
                 GolfHCPCommon.handleException(ex);
            }
            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            super.onPostExecute(objectResponse);
            try {
                Type listType = new TypeToken<List<Fashion>>() {
                }.getType();
                // TypeToken keeps the generic List<Fashion> type that erasure would otherwise
                // lose, so Gson builds Fashion objects. If the response body is not a valid list,
                // the exception is caught and mFashionList keeps its earlier value.
                mFashionList =  GolfHCPCommon.createGson().fromJson(objectResponse.getResponseValue(), listType);
                GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(golfer.getGender());
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Lọc danh sách fashion theo loại
     */
    private List<Fashion> fillFashionListByType(GolfHCPEnum.FashionTypeEnum typeEnum, List<Fashion> listAllFashion) {
        // Keeps the entries whose fashion type maps to typeEnum. For example, three entries of
        // which two map to MaleShirt give a two-item list. It returns an empty list for null or
        // empty input, never null, and returns the entries collected so far if an item throws.
        List<Fashion> listFashionByType = new ArrayList<>();
        try {
            if (listAllFashion != null && listAllFashion.size() > 0) {
                for (Fashion item : listAllFashion) {
                    if(typeEnum == GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(item.getFashionType())) {
                        listFashionByType.add(item);
                    }
                }
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }
        return listFashionByType;
    }

    /**
     * Sửa thông tin quần áo
     */
    private void onEditClothes() {
        try {
            // Changes return through a CLOTHES bus event.
            Intent intent = new Intent(mActivity, EditClothesActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hiển thị size quần
     */
    private void onViewTrouserSize() {
        try {
            // Gender here comes from GenderEnum, not the GenderClothesEnum used for labels. A
            // gender that is neither MALE nor FEMALE opens no dialog, and so does a gender whose
            // filtered list is empty.
            if (mFashionList != null && mFashionList.size() > 0) {
                GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(golfer.getGender());
                List<Fashion> listFashionTemp;
                if (gender == GolfHCPEnum.GenderEnum.MALE) {
                    listFashionTemp = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.MalePants, mFashionList);
                    if (listFashionTemp != null && listFashionTemp.size() > 0)
                        ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.MalePants, listFashionTemp).show(getFragmentManager());
                } else if (gender == GolfHCPEnum.GenderEnum.FEMALE) {
                    listFashionTemp = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.FeMalePants, mFashionList);
                    if (listFashionTemp != null && listFashionTemp.size() > 0)
                        ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.FeMalePants, listFashionTemp).show(getFragmentManager());
                }
            }
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hiển thị size áo
     */
    private void onViewShirtSize() {
        try {
            // Same flow as trousers but filtered by the shirt types; ClothingSizeDialog serves
            // shirts and trousers alike.
            if (mFashionList != null && mFashionList.size() > 0) {
                GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(golfer.getGender());
                List<Fashion> listFashionTemp;
                if (gender == GolfHCPEnum.GenderEnum.MALE) {
                    listFashionTemp = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.MaleShirt, mFashionList);
                    if (listFashionTemp != null && listFashionTemp.size() > 0)
                        ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.MaleShirt, listFashionTemp).show(getFragmentManager());
                } else if (gender == GolfHCPEnum.GenderEnum.FEMALE) {
                    listFashionTemp = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.FeMaleShirt, mFashionList);
                    if (listFashionTemp != null && listFashionTemp.size() > 0)
                        ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.FeMaleShirt, listFashionTemp).show(getFragmentManager());
                }
            }
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hiển thị shoe size
     */
    private  void onViewShoeSize(){
        try {
            // Same gender-based filtering as the clothing charts, but uses the shoe types and
            // ShoeSizeDialog.
            if (mFashionList != null && mFashionList.size() > 0) {
                GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(golfer.getGender());
                List<Fashion> listFashionTemp;
                if (gender == GolfHCPEnum.GenderEnum.MALE) {
                    listFashionTemp = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.MaleShoes, mFashionList);
                    if (listFashionTemp != null && listFashionTemp.size() > 0)
                        ShoeSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.MaleShoes, listFashionTemp).show(getFragmentManager());
                } else if (gender == GolfHCPEnum.GenderEnum.FEMALE) {
                    listFashionTemp = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.FeMaleShoes, mFashionList);
                    if (listFashionTemp != null && listFashionTemp.size() > 0)
                        ShoeSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.FeMaleShoes, listFashionTemp).show(getFragmentManager());
                }
            }
        }catch (Exception ex){
             GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sửa quote
     */
    private void onEditQuote() {
        try {
            // Changes return through a QUOTE bus event, which rebinds the quote and its add/edit
            // label.
            Intent intent = new Intent(mActivity, EditQuoteActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
             GolfHCPCommon.handleException(ex);
        }
    }
}
