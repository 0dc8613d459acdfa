/*
 * Connects the views of a clothing and shoe size editing screen to fields of the activity. These
 * are radio buttons and groups for sizing systems and hand choice, and NumberPickers flanked by
 * previous and next image views for shirt, pant and shoe sizes. Only btnSave gets a click
 * listener, and it calls the activity's no-argument onViewClicked. The constructor binds 30
 * fields. unbind, allowed once, nulls all 30 and removes the save listener.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class EditClothesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses a null here to reject a repeated
     * call.
     */
    private EditClothesActivity target;

    /**
     * Holds btnSave so its listener can be cleared in unbind; no other view in this binding gets a
     * listener.
     */
    private View view7f09010c;

    public EditClothesActivity_ViewBinding(EditClothesActivity target) {
        // The decor view is the search root, so the layout must already be inflated into the
        // window before this constructor runs, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public EditClothesActivity_ViewBinding(final EditClothesActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType fails with an exception naming the field if the id is
        // missing or the view has another type. Fields assigned before the failure remain set on
        // the activity.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", GolfHCPTitleBar.class);
        target.tvTitleMenClothingInfor = Utils.findRequiredViewAsType(source, R.id.tvTitleMenClothingInfor, "field 'tvTitleMenClothingInfor'", TextView.class);
        target.tvTitleWomenClothingInfor = Utils.findRequiredViewAsType(source, R.id.tvTitleWomenClothingInfor, "field 'tvTitleWomenClothingInfor'", TextView.class);
        // The radio buttons and their groups are bound separately. Reading a selection therefore
        // goes through the group field, while setting one can use either.
        target.radioShirtUS = Utils.findRequiredViewAsType(source, R.id.radioShirtUS, "field 'radioShirtUS'", RadioButton.class);
        target.radioShirtUK = Utils.findRequiredViewAsType(source, R.id.radioShirtUK, "field 'radioShirtUK'", RadioButton.class);
        target.radioShirtEU = Utils.findRequiredViewAsType(source, R.id.radioShirtEU, "field 'radioShirtEU'", RadioButton.class);
        target.radioShirtInternational = Utils.findRequiredViewAsType(source, R.id.radioShirtInternational, "field 'radioShirtInternational'", RadioButton.class);
        target.radioShirtVN = Utils.findRequiredViewAsType(source, R.id.radioShirtVN, "field 'radioShirtVN'", RadioButton.class);
        target.radioGroupShirt = Utils.findRequiredViewAsType(source, R.id.radioGroupShirt, "field 'radioGroupShirt'", RadioGroup.class);
        target.ivPrevSizeShirt = Utils.findRequiredViewAsType(source, R.id.ivPrevSizeShirt, "field 'ivPrevSizeShirt'", ImageView.class);
        // The shirt, pant and shoe pickers are each bound between their previous and next
        // ImageViews. Those arrows get no listener here, so any stepping behaviour must be
        // attached by the activity itself.
        target.numberShirt = Utils.findRequiredViewAsType(source, R.id.numberShirt, "field 'numberShirt'", NumberPicker.class);
        target.ivNextSizeShirt = Utils.findRequiredViewAsType(source, R.id.ivNextSizeShirt, "field 'ivNextSizeShirt'", ImageView.class);
        target.ivPrevSizePant = Utils.findRequiredViewAsType(source, R.id.ivPrevSizePant, "field 'ivPrevSizePant'", ImageView.class);
        // The field is named numberPain while the surrounding ids are pant-related; the name is
        // kept as the activity declares it.
        target.numberPain = Utils.findRequiredViewAsType(source, R.id.numberPain, "field 'numberPain'", NumberPicker.class);
        target.ivNextSizePant = Utils.findRequiredViewAsType(source, R.id.ivNextSizePant, "field 'ivNextSizePant'", ImageView.class);
        target.tvTitleMenShoeInfor = Utils.findRequiredViewAsType(source, R.id.tvTitleMenShoeInfor, "field 'tvTitleMenShoeInfor'", TextView.class);
        target.tvTitleWomenShoeInfor = Utils.findRequiredViewAsType(source, R.id.tvTitleWomenShoeInfor, "field 'tvTitleWomenShoeInfor'", TextView.class);
        target.radioShoesUS = Utils.findRequiredViewAsType(source, R.id.radioShoesUS, "field 'radioShoesUS'", RadioButton.class);
        target.radioShoesUK = Utils.findRequiredViewAsType(source, R.id.radioShoesUK, "field 'radioShoesUK'", RadioButton.class);
        target.radioShoesVietnam = Utils.findRequiredViewAsType(source, R.id.radioShoesVietnam, "field 'radioShoesVietnam'", RadioButton.class);
        target.radioShoesFeetLength = Utils.findRequiredViewAsType(source, R.id.radioShoesFeetLength, "field 'radioShoesFeetLength'", RadioButton.class);
        target.radioGroupDress = Utils.findRequiredViewAsType(source, R.id.radioGroupDress, "field 'radioGroupDress'", RadioGroup.class);
        target.ivPrevSizeShoe = Utils.findRequiredViewAsType(source, R.id.ivPrevSizeShoe, "field 'ivPrevSizeShoe'", ImageView.class);
        target.numberShoe = Utils.findRequiredViewAsType(source, R.id.numberShoe, "field 'numberShoe'", NumberPicker.class);
        target.ivNextSizeShoe = Utils.findRequiredViewAsType(source, R.id.ivNextSizeShoe, "field 'ivNextSizeShoe'", ImageView.class);
        target.radioLeftHand = Utils.findRequiredViewAsType(source, R.id.radioLeftHand, "field 'radioLeftHand'", RadioButton.class);
        target.radioRightHand = Utils.findRequiredViewAsType(source, R.id.radioRightHand, "field 'radioRightHand'", RadioButton.class);
        target.radioGroupSelectHand = Utils.findRequiredViewAsType(source, R.id.radioGroupSelectHand, "field 'radioGroupSelectHand'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", LinearLayout.class);
        view7f09010c = view;
        // Debounced, so a fast double tap on save reaches the handler once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no argument because only one view is routed to it, unlike
                // screens where a shared handler switches on the clicked id.
                target.onViewClicked();
            }
        });
        // Bound after the save button; lookups are independent, so this order only matters for
        // which fields are already set if a lookup throws.
        target.lnContent = Utils.findRequiredViewAsType(source, R.id.lnContent, "field 'lnContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditClothesActivity target = this.target;
        // Guards against double release; after the first unbind, target is null and any further
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the activity drops its references
        // to views of a layout that is no longer bound.
        target.titleBar = null;
        target.tvTitleMenClothingInfor = null;
        target.tvTitleWomenClothingInfor = null;
        target.radioShirtUS = null;
        target.radioShirtUK = null;
        target.radioShirtEU = null;
        target.radioShirtInternational = null;
        target.radioShirtVN = null;
        target.radioGroupShirt = null;
        target.ivPrevSizeShirt = null;
        target.numberShirt = null;
        target.ivNextSizeShirt = null;
        target.ivPrevSizePant = null;
        target.numberPain = null;
        target.ivNextSizePant = null;
        target.tvTitleMenShoeInfor = null;
        target.tvTitleWomenShoeInfor = null;
        target.radioShoesUS = null;
        target.radioShoesUK = null;
        target.radioShoesVietnam = null;
        target.radioShoesFeetLength = null;
        target.radioGroupDress = null;
        target.ivPrevSizeShoe = null;
        target.numberShoe = null;
        target.ivNextSizeShoe = null;
        target.radioLeftHand = null;
        target.radioRightHand = null;
        target.radioGroupSelectHand = null;
        target.btnSave = null;
        target.lnContent = null;

        // Detaching the listener before dropping the reference stops btnSave from keeping the
        // anonymous listener, and through it the activity, reachable.
        view7f09010c.setOnClickListener(null);
        view7f09010c = null;
    }
}
