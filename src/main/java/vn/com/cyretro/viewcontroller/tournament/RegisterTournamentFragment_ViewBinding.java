/*
 * Binds the golfer-entry form of a RegisterTournamentFragment: the title bar, code row, identity,
 * name, gender, phone, email, handicap and note inputs, the containers, and the delete and save
 * controls. lnCode, btnDelete and btnSave also get debouncing listeners that forward to
 * onViewClicked. All lookups are required, so a missing id or mismatched type throws while
 * binding. unbind clears every field, then removes the three listeners, and it throws if called
 * again.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.control.CustomInputText;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class RegisterTournamentFragment_ViewBinding implements Unbinder {
  private RegisterTournamentFragment target;

  private View lnCodeView;

  private View btnDeleteView;

  private View btnSaveView;

  public RegisterTournamentFragment_ViewBinding(final RegisterTournamentFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    // lnCode is a clickable row. It is stored as a LinearLayout field and also kept in lnCodeView
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.lnCode, "field 'lnCode' and method 'onViewClicked'");
    target.lnCode = Utils.castView(view, R.id.lnCode, "field 'lnCode'", LinearLayout.class);
    lnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The form inputs are CustomInputText, and the layout must use that type for these ids or the
    // typed lookup throws.
    target.edtIdentityCode = Utils.findRequiredViewAsType(source, R.id.edtIdentityCode, "field 'edtIdentityCode'", CustomInputText.class);
    target.titleFullname = Utils.findRequiredViewAsType(source, R.id.titleFullname, "field 'titleFullname'", TextView.class);
    target.edtFullname = Utils.findRequiredViewAsType(source, R.id.edtFullname, "field 'edtFullname'", CustomInputText.class);
    target.titleGender = Utils.findRequiredViewAsType(source, R.id.titleGender, "field 'titleGender'", TextView.class);
    // rbMale, rbFemale and rgGender are bound separately, so the fragment can read either the
    // buttons or the group.
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
    target.titlePhone = Utils.findRequiredViewAsType(source, R.id.titlePhone, "field 'titlePhone'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", CustomInputText.class);
    target.titleEmail = Utils.findRequiredViewAsType(source, R.id.titleEmail, "field 'titleEmail'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", CustomInputText.class);
    target.titleHandicap = Utils.findRequiredViewAsType(source, R.id.titleHandicap, "field 'titleHandicap'", TextView.class);
    target.edtHandicap = Utils.findRequiredViewAsType(source, R.id.edtHandicap, "field 'edtHandicap'", CustomInputText.class);
    target.lnFrame = Utils.findRequiredViewAsType(source, R.id.lnFrame, "field 'lnFrame'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // btnDelete is cast to LinearLayout, not Button, so its layout element must be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", LinearLayout.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save uses the same onViewClicked entry as delete and the code row, and the fragment tells
    // them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    // edtNote is bound last but is required like the rest.
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edtNote, "field 'edtNote'", CustomInputText.class);
  }

  @Override
  public void unbind() {
    RegisterTournamentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeat call into an IllegalStateException before any nulling
    // happens.
    this.target = null;

    // Every bound field is reset, so fragment code that runs after unbind sees null views.
    target.titleBar = null;
    target.tvCode = null;
    target.lnCode = null;
    target.edtIdentityCode = null;
    target.titleFullname = null;
    target.edtFullname = null;
    target.titleGender = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.titlePhone = null;
    target.edtPhoneNumber = null;
    target.titleEmail = null;
    target.edtEmail = null;
    target.titleHandicap = null;
    target.edtHandicap = null;
    target.lnFrame = null;
    target.scrollview = null;
    target.btnDelete = null;
    target.btnSave = null;
    target.rgGender = null;
    target.edtNote = null;

    // Only the three clickable views had listeners, so only they are detached here.
    lnCodeView.setOnClickListener(null);
    lnCodeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
