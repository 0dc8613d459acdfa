/*
 * Lets the user create or edit a booking contact (last name, first name, phone and email), sends
 * it to the booking API and hands it back to the caller. onCreate reads a ContactInfo from the
 * "extra_contact" extra. bindData picks edit mode when the contact has an id, fills the boxes and
 * attaches watchers that keep four string fields in step with the typed text. Tapping save copies
 * those strings into the contact, runs validate, then calls updateContact or addNewContact. On a
 * response with code 200 the contact goes back in "extra_result_contact" with RESULT_OK and the
 * screen closes.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.BaseService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CustomEditTextV2;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.ContactInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class EditContactActivity extends BaseActivity {
    private TextView tvLastName, tvFirstName, tvPhoneNumber, tvEmail, tvSave;
    /**
     * Working copies of the four inputs. bindData seeds them from the contact, the TextWatchers
     * update them, and validate and getDataFromUI read them instead of the EditTexts.
     */
    private String firstName = "", lastName = "", phoneNumber = "", email = "";
    /**
     * The contact passed in by the caller. It is changed in place by getDataFromUI and returned as
     * the result, so it is also the object the caller receives back.
     */
    private ContactInfo contactInfomation;
    private APIService apiService;
    private CustomEditTextV2 customEdtFirstName, customEdtLastname,
            customEdtPhoneNumber, customEdtEmail;
    private EditText edtEmail, edtLastName, edtFirstName, edtPhoneNumber;
    private LinearLayout lnSaveChange;
    private GolfHCPTitleBar titleBar;
    /**
     * Set by bindData from whether the incoming contact has an id. It decides whether save calls
     * updateContact (true) or addNewContact (false).
     */
    private boolean isEdit = false;

    /**
     * Back just closes the screen through onBackPressed without calling setResult, so the caller
     * gets no contact back.
     */
    private View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_edit_contact;
    }

    @Override
    public void initView() {
        try {
            customEdtLastname = findViewById(R.id.edtLastName);
            customEdtFirstName = findViewById(R.id.edtFirstName);
            customEdtPhoneNumber = findViewById(R.id.edtPhoneNumber);
            customEdtEmail = findViewById(R.id.edtEmail);

            tvLastName = findViewById(R.id.tvLastName);
            tvFirstName = findViewById(R.id.tvFirstName);
            tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
            tvEmail = findViewById(R.id.tvEmail);
            tvSave = findViewById(R.id.tvSaveContact);

            // Each CustomEditTextV2 wraps an inner EditText with id custom_edit_text. Hints, text,
            // watchers and focus listeners are all attached to these inner views, not to the
            // wrappers.
            edtLastName = customEdtLastname.findViewById(R.id.custom_edit_text);
            edtFirstName = customEdtFirstName.findViewById(R.id.custom_edit_text);
            edtPhoneNumber = customEdtPhoneNumber.findViewById(R.id.custom_edit_text);
            edtEmail = customEdtEmail.findViewById(R.id.custom_edit_text);

            lnSaveChange = findViewById(R.id.lnSaveChange);

            titleBar = findViewById(R.id.titleBar);

            // Phone keyboard for the number, capitalised words for the names, and an email
            // keyboard without suggestions for the email box.
            customEdtPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            customEdtFirstName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            customEdtLastname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            customEdtEmail.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            customEdtFirstName.setTextSize(16.0F);
            customEdtLastname.setTextSize(16.0F);
            customEdtPhoneNumber.setTextSize(16.0F);
            customEdtEmail.setTextSize(16.0F);

            // Only the first three boxes get a Next action; the email box, the last in the form,
            // keeps whatever action the control uses by default.
            customEdtFirstName.setAction(EditorInfo.IME_ACTION_NEXT);
            customEdtLastname.setAction(EditorInfo.IME_ACTION_NEXT);
            customEdtPhoneNumber.setAction(EditorInfo.IME_ACTION_NEXT);
            // Caps the phone box at 15 characters, matching the length check in the phone
            // TextWatcher.
            customEdtPhoneNumber.setMaxLength(15);

            // The API client used by both save paths.
            apiService = ServiceRetrofit.newIntance();

            configUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configUI() {
        try {
            tvLastName.setText(getString(R.string.contact_last_name));
            tvFirstName.setText(getString(R.string.contact_firs_name));
            tvEmail.setText(getResources().getString(R.string.email));
            tvSave.setText(getString(R.string.save_contact_title));

            edtEmail.setHint(getResources().getString(R.string.enter_email));
            edtLastName.setHint(getString(R.string.contact_last_name_hint));
            edtFirstName.setHint(getString(R.string.contact_firs_name_hint));
            edtPhoneNumber.setHint(getResources().getString(R.string.up_mobile));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when all four fields are filled, the phone passes
     * GolfHCPCommon.isValidatePhoneNumber with at least 9 characters, and the email passes
     * isValidateEmail. Missing fields are collected into one toast, while a badly formed phone or
     * email shows its own toast and returns at once.
     */
    private boolean validate() {
        // Message starts as the prefix string plus a space; each missing field's label is appended
        // followed by ", ".
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.validate_save_contact) + " ");
        boolean flag = true;
        try {
            // Moves focus to the first empty box so the user lands on it when the toast appears.
            checkFocusLackField();
            if (MISACommon.isNullOrEmpty(lastName)) {
                flag = false;
                stringBuilder.append(getString(R.string.contact_last_name));
                stringBuilder.append(", ");
            }
            if (MISACommon.isNullOrEmpty(firstName)) {
                flag = false;
                stringBuilder.append(getString(R.string.contact_firs_name));
                stringBuilder.append(", ");
            }
            if (MISACommon.isNullOrEmpty(phoneNumber)) {
                flag = false;
                stringBuilder.append(getString(R.string.title_phone_number));
                stringBuilder.append(", ");
            } else if (!GolfHCPCommon.isValidatePhoneNumber(phoneNumber) || phoneNumber.length() < 9) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.validate_phone_number), true);
                return false;
            }
            // The email check runs only after the phone passed or was empty, so a bad phone hides
            // an email problem.
            if (MISACommon.isNullOrEmpty(email)) {
                flag = false;
                stringBuilder.append(getString(R.string.email));
                stringBuilder.append(", ");
            } else {
                if (!GolfHCPCommon.isValidateEmail(email)) {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.validate_email), true);
                    return false;
                }
            }

            // Example: last name and email empty give "prefix LastName, Email, "; deleting the
            // last two characters removes the trailing ", " before the toast.
            if (!flag) {
                stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
                GolfHCPCommon.showCustomToast(this, stringBuilder.toString(), true);
                return false;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // If an exception was caught above, this returns whatever flag held when it was thrown.
        return flag;
    }

    /**
     * Focuses the first empty box in form order: last name, first name, phone, email. Nothing
     * changes when all four have text.
     */
    private void checkFocusLackField() {
        try {
            if (edtLastName.getText().toString().equals("")) {
                edtLastName.requestFocus();
            } else if (edtFirstName.getText().toString().equals("")) {
                edtFirstName.requestFocus();
            } else if (edtPhoneNumber.getText().toString().equals("")) {
                edtPhoneNumber.requestFocus();
            } else if (edtEmail.getText().toString().equals("")) {
                edtEmail.requestFocus();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Copies the watcher-maintained strings into the contact. It runs before validation, so the
     * contact is updated even when validation then fails.
     */
    private void getDataFromUI() {
        try {
            contactInfomation.setEmail(email);
            contactInfomation.setMobile(phoneNumber);
            contactInfomation.setLastName(lastName);
            contactInfomation.setFirstName(firstName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindUI() {
        try {
            titleBar.showBackButton(onBackButtonClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Save flow: sync the contact, validate, then pick update or add based on isEdit.
            lnSaveChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDataFromUI();
                    if (validate()) {
                        if (isEdit) {
                            saveEditContact();
                        } else {
                            saveNewContact();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the contact as a new entry. When the response code is 200, the id returned in data is
     * stored on the contact before it is sent back to the caller.
     */
    private void saveNewContact() {
        try {
            // With no network a toast is shown and no request is made, so the user can tap save
            // again.
            if (!GolfHCPCommon.checkConnection(EditContactActivity.this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            Call call = apiService.addNewContact(contactInfomation);

            call.enqueue(new BaseService<BaseResultEntity<Integer>>(this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                    // An empty body ends the callback silently and the screen stays open.
                    if (response.body() == null) return;

                    BaseResultEntity<Integer> baseResultEntity = response.body();
                    // Any code other than 200 leaves the screen open with no message from this
                    // method.
                    if (baseResultEntity.getCode() == 200) {
                        Intent intent = EditContactActivity.this.getIntent();
                        // The new id comes from the response; after this the caller gets a contact
                        // with a non-null id.
                        contactInfomation.setId(baseResultEntity.getData());
                        intent.putExtra("extra_result_contact", contactInfomation);
                        // Reuses the launching Intent as the result, so its original extras,
                        // including "extra_contact", go back together with "extra_result_contact".
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as saveNewContact, but it calls updateContact and returns the contact with its
     * existing id unchanged.
     */
    private void saveEditContact() {
        try {
            if (!GolfHCPCommon.checkConnection(EditContactActivity.this)) {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                return;
            }

            Call call = apiService.updateContact(contactInfomation);

            call.enqueue(new BaseService<BaseResultEntity<Integer>>(this, new BaseService.ICallBackService<BaseResultEntity<Integer>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                    if (response.body() == null) return;

                    BaseResultEntity<Integer> baseResultEntity = response.body();
                    if (baseResultEntity.getCode() == 200) {
                        Intent intent = EditContactActivity.this.getIntent();

                        intent.putExtra("extra_result_contact", contactInfomation);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The caller must pass a ContactInfo here. If it is missing, bindData throws on getId,
            // the exception is only printed, and the form stays blank with isEdit false.
            contactInfomation = (ContactInfo) getIntent().getSerializableExtra("extra_contact");
            // bindData uses the views assigned in initView, so those must already be set by the
            // time super.onCreate returns.
            bindData();
            // Focuses the first empty box once the fields are filled, so a new contact starts on
            // last name.
            checkFocusLackField();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the title and mode, seeds the string fields and the boxes from the contact, then
     * wires up the listeners.
     */
    private void bindData() {
        try {

            // A non-null id means the contact already exists on the server, so the screen edits it
            // instead of adding it.
            if (contactInfomation.getId() != null) {
                titleBar.setText(getString(R.string.contact_infomation));
                isEdit = true;
            } else {
                titleBar.setText(getString(R.string.insert_contact));

                isEdit = false;
            }

            // The fields are set directly here because the TextWatchers are only attached later in
            // eventFocusChange, so the setText calls below do not trigger them.
            email = contactInfomation.getEmail();
            phoneNumber = contactInfomation.getMobile();
            lastName = contactInfomation.getLastName();
            firstName = contactInfomation.getFirstName();

            edtEmail.setText(email);
            edtLastName.setText(lastName);

            // A stored number shorter than 9 characters is not put in the box, but phoneNumber
            // still holds it until the user types in that box.
            if (!GolfHCPCommon.isNullOrEmpty(phoneNumber) && phoneNumber.length() >= 9)
                edtPhoneNumber.setText(phoneNumber);

            edtFirstName.setText(firstName);

            // Attaching the listeners last keeps the initial setText calls from running the
            // watchers or focus handlers.
            eventFocusChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a TextWatcher to each box that copies its text into the matching string field, and a
     * focus listener that switches the clear button and border.
     */
    private void eventFocusChange() {
        try {
            edtLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    lastName = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            edtLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusLastName(hasFocus);
                }
            });

            edtFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusFirstName(hasFocus);
                }
            });

            edtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusPhoneNumber(hasFocus);
                }
            });

            edtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusEmail(hasFocus);
                }
            });

            edtFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    firstName = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edtPhoneNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Text longer than 15 characters is ignored, so phoneNumber keeps the last
                    // value that fit. setMaxLength(15) normally keeps the box within that limit.
                    if (charSequence.length() > 15)
                        return;
                    phoneNumber = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edtEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    email = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus styling for the email box. The clear button shows when the box is focused and not
     * empty, and hides when focus leaves a non-empty box. An empty box leaves the button as it
     * was. The border is blue while focused and plain otherwise. The three methods below do the
     * same for their own boxes.
     */
    private void onFocusEmail(boolean hasFocus) {
        try {
            if (hasFocus && edtEmail.getText().length() > 0) {
                customEdtEmail.findViewById(R.id.clear_text_button).setVisibility(View.VISIBLE);
            } else if (!hasFocus && edtEmail.getText().length() > 0) {
                customEdtEmail.findViewById(R.id.clear_text_button).setVisibility(View.GONE);
            }
            if (hasFocus) {
                customEdtEmail.setBackgroundResource(R.drawable.custom_view_radius_border_blue);
            } else {
                customEdtEmail.setBackgroundResource(R.drawable.custom_view_radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same clear-button and border rules as onFocusEmail, applied to the phone box.
     */
    private void onFocusPhoneNumber(boolean hasFocus) {
        try {
            if (hasFocus && edtPhoneNumber.getText().length() > 0) {
                customEdtPhoneNumber.findViewById(R.id.clear_text_button).setVisibility(View.VISIBLE);
            } else if (!hasFocus && edtPhoneNumber.getText().length() > 0) {
                customEdtPhoneNumber.findViewById(R.id.clear_text_button).setVisibility(View.GONE);
            }
            if (hasFocus) {
                customEdtPhoneNumber.setBackgroundResource(R.drawable.custom_view_radius_border_blue);
            } else {
                customEdtPhoneNumber.setBackgroundResource(R.drawable.custom_view_radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFocusFirstName(boolean hasFocus) {
        try {
            if (hasFocus && edtFirstName.getText().length() > 0) {
                customEdtFirstName.findViewById(R.id.clear_text_button).setVisibility(View.VISIBLE);
            } else if (!hasFocus && edtFirstName.getText().length() > 0) {
                customEdtFirstName.findViewById(R.id.clear_text_button).setVisibility(View.GONE);
            }
            if (hasFocus) {
                customEdtFirstName.setBackgroundResource(R.drawable.custom_view_radius_border_blue);
            } else {
                customEdtFirstName.setBackgroundResource(R.drawable.custom_view_radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFocusLastName(boolean hasFocus) {
        try {
            if (hasFocus && edtLastName.getText().length() > 0) {
                customEdtLastname.findViewById(R.id.clear_text_button).setVisibility(View.VISIBLE);
            } else if (!hasFocus && edtLastName.getText().length() > 0) {
                customEdtLastname.findViewById(R.id.clear_text_button).setVisibility(View.GONE);
            }

            if (hasFocus) {
                customEdtLastname.setBackgroundResource(R.drawable.custom_view_radius_border_blue);
            } else {
                customEdtLastname.setBackgroundResource(R.drawable.custom_view_radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
