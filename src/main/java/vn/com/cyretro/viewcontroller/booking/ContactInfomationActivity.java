/*
 * Lists the user's booking contacts in a RecyclerView backed by listContactInfos, which
 * callContact fills from the getListContactInfo API and refreshes whenever an editor opened with
 * REQUEST_ADD_CONTACT returns RESULT_OK. bindUI relies on initView having already looked up
 * titleBar and listContactInfo, and onViewCreated needs rlAddNewContact from it too. Tapping a row
 * sends updateContact with that contact marked default and closes the screen with RESULT_OK on a
 * 200 code. Checking a row's radio button returns the contact in the result intent instead. Each
 * row's menu opens a bottom sheet to edit the contact or drop it from the local list.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseResult;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ContactInfomation;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ContactInfomationActivity extends BaseActivity {
    private GolfHCPTitleBar titleBar;
    private TitleButton titleButtonAdd, btnUpdate;
    private RecyclerView listContactInfo;
    private ContactInfomationAdapter contactInfomationAdapter;
    /**
     * Contact read from the launching intent; bindUI marks the entry in lists whose name matches
     * it.
     */
    private ContactInfomation contactInfomation;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout rlAddNewContact;
    /**
     * The title-bar add button, the add-contact row and the edit action use this request code, so
     * onActivityResult reloads the list after any of them.
     */
    public static final int REQUEST_ADD_CONTACT = 696;
    private APIService apiService;
    /**
     * Same list object the adapter reads, so callContact's clear and addAll change what the
     * RecyclerView shows once it is notified.
     */
    private List<ContactInfo> listContactInfos;
    /**
     * Entries whose radioCheck flag bindUI syncs with the passed contact; the adapter does not
     * read this list.
     */
    private List<ContactInfomation> lists = new ArrayList<>();
    /**
     * Key under which the row menu's edit action passes the selected ContactInfo to
     * EditContactActivity.
     */
    public static final String EXTRA_CONTACT = "contact";
    public static final String EXTRA_RESULT_CONTACT = "extra_result_contact";

    @Override
    public int getLayout() {
        return R.layout.activity_contact_infomation;
    }

    @Override
    public void bindUI() {
        try {
            // Must exist before the adapter is built below, because the adapter keeps this exact
            // reference rather than its own list.
            listContactInfos = new ArrayList<>();
            apiService = ServiceRetrofit.newIntance();
            // The add button and btnUpdate share onPlayGolfClickListener, so both open
            // EditContactActivity with no contact extra.
            titleButtonAdd = new TitleButton(ContactInfomationActivity.this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            Drawable d = this.getResources().getDrawable(R.drawable.ic_add_white);
            titleButtonAdd.ivImage.setImageDrawable(d);

            btnUpdate = new TitleButton(ContactInfomationActivity.this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnUpdate.setOnClickListener(onPlayGolfClickListener);

            titleButtonAdd.setOnClickListener(onPlayGolfClickListener);

            titleBar.showBackButton(onBackButtonClickListener);
            titleBar.setText(getString(R.string.contact_infomation1));
            btnUpdate.tvButtonName.setText(R.string.play_golf_normal);
            titleBar.addButtonToRight(titleButtonAdd);

            // The list is still empty here and stays empty until callContact's response arrives.
            contactInfomationAdapter = new ContactInfomationAdapter(this, listContactInfos);
            mLayoutManager = new LinearLayoutManager(this);
            listContactInfo.setLayoutManager(mLayoutManager);
            listContactInfo.setAdapter(contactInfomationAdapter);

            Intent intent = getIntent();
            // Read under the literal key "extra_contact"; when absent, the null check below skips
            // the radio sync.
            contactInfomation = (ContactInfomation) intent.getSerializableExtra("extra_contact");

            // For lists [A, B] and a passed contact named A, the flags become [true, false]; any
            // entries sharing the name are all set true.
            if (contactInfomation != null) {
                for (ContactInfomation infomation : lists) {
                    if (infomation.getName().equals(contactInfomation.getName())) {
                        infomation.setRadioCheck(true);
                    } else {
                        infomation.setRadioCheck(false);
                    }
                }

                contactInfomationAdapter.notifyDataSetChanged();
            }

            callContact();
        } catch (Resources.NotFoundException e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Replaces the adapter's contents with the server's contact list; called on start and after an
     * editor returns RESULT_OK.
     */
    public void callContact() {
        // With no connection, a toast is shown and no request is made, so the list keeps whatever
        // it showed before.
        if (!GolfHCPCommon.checkConnection(this)) {
            GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            return;
        }
        Call<BaseResult<ContactInfo>> call = apiService.getListContactInfo();
        call.enqueue(new BaseService<BaseResult<ContactInfo>>(this, new BaseService.ICallBackService<BaseResult<ContactInfo>>() {
            @Override
            public void onResponse(Call<BaseResult<ContactInfo>> call, Response<BaseResult<ContactInfo>> response) {
                try {
                    // A null body leaves the current list untouched instead of clearing it.
                    if (response.body() != null) {
                        // Clearing before addAll replaces the rows rather than appending, so
                        // repeated reloads never duplicate contacts; a null data list throws
                        // inside addAll and lands in the catch.
                        listContactInfos.clear();
                        listContactInfos.addAll(response.body().getData());
                        contactInfomationAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }

            // On a network failure the list is left as it was and no message is shown.
            @Override
            public void onFailure(Call<BaseResult<ContactInfo>> call, Throwable t) {
            }
        }));
    }

    @Override
    public void initView() {
        try {
            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            listContactInfo = (RecyclerView) findViewById(R.id.listContactInfo);
            rlAddNewContact = findViewById(R.id.rlAddNewContact);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Replaces lists with two sample entries, the first flagged as checked.
     */
    private void fakeData() {
        lists = new ArrayList<>();
        lists.add(new ContactInfomation("Lê Văn Bình", "0900 000 001", "binh@mail.example", true));
        lists.add(new ContactInfomation("Phạm Quốc Huy", "0900 000 002", "huy@mail.example", false));
    }

    @Override
    public void onViewCreated() {
        // Opens the editor with no contact extra under REQUEST_ADD_CONTACT, so a saved contact
        // triggers the reload in onActivityResult.
        rlAddNewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EditContactActivity.class);
                startActivityForResult(intent, REQUEST_ADD_CONTACT);

            }
        });
    }

    private View.OnClickListener onPlayGolfClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(getApplicationContext(), EditContactActivity.class);
                startActivityForResult(intent, REQUEST_ADD_CONTACT);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Routes the title bar's back button through the normal back handling, so no
                // result is set here.
                ContactInfomationActivity.this.onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Binds each ContactInfo to a row and handles the row tap, radio selection and bottom-sheet
     * menu, all of which act on the enclosing activity.
     */
    public class ContactInfomationAdapter extends RecyclerView.Adapter<ContactInfomationActivity.ViewHolder> {
        /**
         * Index of the most recently checked row, starting at 0; the radio listener clears the
         * flag at this index before moving it.
         */
        private int lastPosition = 0;
        FragmentActivity context;
        LayoutInflater inflater;
        List<ContactInfo> contactInfomationList;

        /**
         * Keeps the caller's list reference, so changes made by the activity are visible after a
         * notify call.
         */
        public ContactInfomationAdapter(FragmentActivity context, List<ContactInfo> contactInfomationList) {
            this.context = context;
            inflater = context.getLayoutInflater();
            this.contactInfomationList = contactInfomationList;
        }

        @Override
        public ContactInfomationActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_contact_infomation, parent, false);
            ContactInfomationActivity.ViewHolder myViewHolder = new ContactInfomationActivity.ViewHolder(itemView);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(ContactInfomationActivity.ViewHolder holder, int position) {
            try {
                if (contactInfomationList != null) {
                    final ContactInfo contactInfomation = contactInfomationList.get(position);

                    // Dropping the old listener first stops setChecked on a recycled holder from
                    // firing the previous row's listener, which would otherwise finish the
                    // activity while binding.
                    holder.radioButton.setOnCheckedChangeListener(null);
                    holder.radioButton.setChecked(contactInfomation.getDefault());
                    // The last name comes first, so lastName "L" and firstName "F" display as "L
                    // F".
                    holder.tvName.setText(contactInfomation.getLastName() + " " + contactInfomation.getFirstName());
                    holder.tvPhone.setText(contactInfomation.getMobile());
                    holder.tvEmail.setText(contactInfomation.getEmail());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh copy with default set to true is sent, so the bound item
                            // itself is not changed before the server answers.
                            ContactInfo contactInfo = new ContactInfo();
                            contactInfo.setId(contactInfomation.getId());
                            contactInfo.setLastName(contactInfomation.getLastName());
                            contactInfo.setFirstName(contactInfomation.getFirstName());
                            contactInfo.setMobile(contactInfomation.getMobile());
                            contactInfo.setEmail(contactInfomation.getEmail());
                            contactInfo.setDefault(true);
                            if (!GolfHCPCommon.checkConnection(ContactInfomationActivity.this)) {
                                GolfHCPCommon.showCustomToast(ContactInfomationActivity.this, getString(R.string.no_connection), true);
                                return;
                            }
                            Call<BaseResultEntity<Integer>> call = apiService.updateContact(contactInfo);
                            call.enqueue(new BaseService<BaseResultEntity<Integer>>(ContactInfomationActivity.this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                                @Override
                                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                                    try {

                                        // Only code 200 closes the screen; other codes leave it
                                        // open with no message, and a null body throws into the
                                        // catch below.
                                        if (response.body().getCode() == 200) {
                                            // The launching intent is returned unchanged, without
                                            // a contact extra.
                                            Intent intent = getIntent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }

                                }

                                @Override
                                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {
                                    GolfHCPCommon.showCustomToast(ContactInfomationActivity.this, getResources().getString(R.string.something_went_wrong), true);
                                }
                            }));
                        }
                    });
                    holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only a check reacts; unchecking fires the listener but does nothing.
                            if (isChecked) {
                                // With lastPosition 0 and row 2 checked, item 0 is cleared, item 2
                                // set and lastPosition becomes 2; position is the value captured
                                // at bind time.
                                contactInfomationList.get(lastPosition).setRadioCheck(false);
                                contactInfomationList.get(position).setRadioCheck(true);
                                lastPosition = position;
                                notifyDataSetChanged();

                                Intent intent = getIntent();
                                // The bound contact goes back to the caller under "user01" in the
                                // launching intent before the activity finishes.
                                intent.putExtra("user01", contactInfomation);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                    holder.ivDrop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new bottom sheet is built on each tap of the row's menu icon, so
                            // no dialog state is shared between rows.
                            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ContactInfomationActivity.this, R.style.BottomSheetDialogTheme);
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_bottomsheet_contact_information, null);
                            bottomSheetDialog.setContentView(dialogView);
                            dialogView.findViewById(R.id.lnEditContact).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getApplicationContext(), EditContactActivity.class);
                                    intent.putExtra(EXTRA_CONTACT, contactInfomation);
                                    // Started with REQUEST_ADD_CONTACT, so saving an edit here
                                    // triggers the reload in onActivityResult.
                                    startActivityForResult(intent, REQUEST_ADD_CONTACT);
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            dialogView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomSheetDialog.dismiss();
                                }
                            });
                            dialogView.findViewById(R.id.lnDeleteContact).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissing first closes the sheet even when the holder's
                                    // position is no longer valid.
                                    bottomSheetDialog.dismiss();
                                    // The position is read at tap time instead of using the
                                    // bind-time position, because earlier removals shift indices;
                                    // NO_POSITION means the holder is detached.
                                    int currentPosition = holder.getAdapterPosition();
                                    if (currentPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // Removes the contact only from the local list; no server call
                                    // is made, so the next callContact reload brings it back if it
                                    // still exists on the server.
                                    contactInfomationList.remove(currentPosition);
                                    notifyItemRemoved(currentPosition);
                                }
                            });
                            bottomSheetDialog.show();
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public int getItemCount() {
            try {
                // Returns 0 instead of throwing when the list is missing.
                return contactInfomationList.size();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return 0;
            }
        }
    }

    /**
     * Caches the row's views from item_contact_infomation so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvEmail;
        RadioButton radioButton;
        private RelativeLayout ivDrop;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);
            radioButton = (RadioButton) itemView.findViewById(R.id.radioCheck);
            ivDrop = (RelativeLayout) itemView.findViewById(R.id.ivDrop);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled editor or another request code leaves the list unchanged; only RESULT_OK
        // from REQUEST_ADD_CONTACT triggers a reload.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_CONTACT) {
            try {
                callContact();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
