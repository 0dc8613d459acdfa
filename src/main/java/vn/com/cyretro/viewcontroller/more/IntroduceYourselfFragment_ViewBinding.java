/*
 * Connects IntroduceYourselfFragment's profile views to its fields within a given root view, and
 * wires nine of them to the fragment's single onViewClicked handler. The constructor looks up each
 * view by id, failing if one is missing or has the wrong type, and keeps every clickable view in a
 * field of its own. unbind may run once: it clears the fragment's fields, then detaches the click
 * listeners from the kept views so neither side keeps the other reachable.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.golfhcp.R;

public class IntroduceYourselfFragment_ViewBinding implements Unbinder {
  private IntroduceYourselfFragment target;

  /**
   * Each clickable view is kept here, apart from the fragment's field, so unbind can still remove
   * its listener after the fragment's field has been set to null.
   */
  private View viewEditBasicInformation;

  private View viewEditContactInformation;

  private View viewEditAddress;

  private View viewEditWork;

  private View viewEditClothes;

  private View viewTrouserSize;

  private View viewEditQuote;

  private View viewShirtSize;

  private View viewShoeSize;

  /**
   * source is the view hierarchy searched for every id; there is no one-argument form, so the
   * caller must supply it.
   */
  public IntroduceYourselfFragment_ViewBinding(final IntroduceYourselfFragment target,
      View source) {
    this.target = target;

    View view;
    // Clickable views take two steps. findRequiredView returns a plain View, kept in view for the
    // listener, and castView then checks its type and assigns the typed field. The description
    // text names both the field and the method and appears in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tvEditBasicInformation, "field 'tvEditBasicInformation' and method 'onViewClicked'");
    target.tvEditBasicInformation = Utils.castView(view, R.id.tvEditBasicInformation, "field 'tvEditBasicInformation'", TextView.class);
    viewEditBasicInformation = view;
    // A DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the main thread has processed the post that re-enables them. Rapid taps on two edit links
    // therefore start only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine handlers call the same method with the clicked view itself, so onViewClicked
        // has to tell them apart by the view.
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views are found and type-checked in one call; they get no listener and are not
    // kept in this class.
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEditContactInformation, "field 'tvEditContactInformation' and method 'onViewClicked'");
    target.tvEditContactInformation = Utils.castView(view, R.id.tvEditContactInformation, "field 'tvEditContactInformation'", TextView.class);
    viewEditContactInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEditAddress, "field 'tvEditAddress' and method 'onViewClicked'");
    target.tvEditAddress = Utils.castView(view, R.id.tvEditAddress, "field 'tvEditAddress'", TextView.class);
    viewEditAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEditWork, "field 'tvEditWork' and method 'onViewClicked'");
    target.tvEditWork = Utils.castView(view, R.id.tvEditWork, "field 'tvEditWork'", TextView.class);
    viewEditWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tvWebsite, "field 'tvWebsite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEditClothes, "field 'tvEditClothes' and method 'onViewClicked'");
    target.tvEditClothes = Utils.castView(view, R.id.tvEditClothes, "field 'tvEditClothes'", TextView.class);
    viewEditClothes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvShirtLabel = Utils.findRequiredViewAsType(source, R.id.tvShirtLabel, "field 'tvShirtLabel'", TextView.class);
    target.tvShirtSize = Utils.findRequiredViewAsType(source, R.id.tvShirtSize, "field 'tvShirtSize'", TextView.class);
    target.tvTrouserLabel = Utils.findRequiredViewAsType(source, R.id.tvTrouserLabel, "field 'tvTrouserLabel'", TextView.class);
    // The trouser, shirt and shoe size handlers sit on ImageViews, not on their size TextViews, so
    // this binding routes no taps on the size text itself.
    view = Utils.findRequiredView(source, R.id.ivTrouserSize, "field 'ivTrouserSize' and method 'onViewClicked'");
    target.ivTrouserSize = Utils.castView(view, R.id.ivTrouserSize, "field 'ivTrouserSize'", ImageView.class);
    viewTrouserSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTrouserSize = Utils.findRequiredViewAsType(source, R.id.tvTrouserSize, "field 'tvTrouserSize'", TextView.class);
    target.tvShoeLabel = Utils.findRequiredViewAsType(source, R.id.tvShoeLabel, "field 'tvShoeLabel'", TextView.class);
    target.tvPreferredHand = Utils.findRequiredViewAsType(source, R.id.tvPreferredHand, "field 'tvPreferredHand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEditQuote, "field 'tvEditQuote' and method 'onViewClicked'");
    target.tvEditQuote = Utils.castView(view, R.id.tvEditQuote, "field 'tvEditQuote'", TextView.class);
    viewEditQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
    // The LinearLayout sections are bound without any click handling.
    target.lnContactInformation = Utils.findRequiredViewAsType(source, R.id.lnContactInformation, "field 'lnContactInformation'", LinearLayout.class);
    target.tvShoeSize = Utils.findRequiredViewAsType(source, R.id.tvShoeSize, "field 'tvShoeSize'", TextView.class);
    target.ivPreferredHand = Utils.findRequiredViewAsType(source, R.id.ivPreferredHand, "field 'ivPreferredHand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivShirtSize, "field 'ivShirtSize' and method 'onViewClicked'");
    target.ivShirtSize = Utils.castView(view, R.id.ivShirtSize, "field 'ivShirtSize'", ImageView.class);
    viewShirtSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShoeSize, "field 'ivShoeSize' and method 'onViewClicked'");
    target.ivShoeSize = Utils.castView(view, R.id.ivShoeSize, "field 'ivShoeSize'", ImageView.class);
    viewShoeSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lnAddress = Utils.findRequiredViewAsType(source, R.id.lnAddress, "field 'lnAddress'", LinearLayout.class);
    target.lnWork = Utils.findRequiredViewAsType(source, R.id.lnWork, "field 'lnWork'", LinearLayout.class);
    target.lnClothes = Utils.findRequiredViewAsType(source, R.id.lnClothes, "field 'lnClothes'", LinearLayout.class);
    target.lnQuote = Utils.findRequiredViewAsType(source, R.id.lnQuote, "field 'lnQuote'", LinearLayout.class);
    target.lnBirthDate = Utils.findRequiredViewAsType(source, R.id.lnBirthDate, "field 'lnBirthDate'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceYourselfFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views, so the fragment does not
    // hold on to a view hierarchy it no longer uses.
    target.tvEditBasicInformation = null;
    target.tvBirthday = null;
    target.tvGender = null;
    target.tvStatus = null;
    target.tvEditContactInformation = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvEditAddress = null;
    target.tvCountry = null;
    target.tvAddress = null;
    target.tvEditWork = null;
    target.tvCompany = null;
    target.tvPosition = null;
    target.tvWebsite = null;
    target.tvEditClothes = null;
    target.tvShirtLabel = null;
    target.tvShirtSize = null;
    target.tvTrouserLabel = null;
    target.ivTrouserSize = null;
    target.tvTrouserSize = null;
    target.tvShoeLabel = null;
    target.tvPreferredHand = null;
    target.tvEditQuote = null;
    target.tvQuote = null;
    target.lnContactInformation = null;
    target.tvShoeSize = null;
    target.ivPreferredHand = null;
    target.ivShirtSize = null;
    target.ivShoeSize = null;
    target.lnAddress = null;
    target.lnWork = null;
    target.lnClothes = null;
    target.lnQuote = null;
    target.lnBirthDate = null;
    target.tvName = null;

    // Listeners are removed after the fields are cleared. Each anonymous listener refers to the
    // fragment, so removing it stops the views from keeping the fragment reachable. The kept views
    // are non-null here, since the constructor could only have finished after assigning every one
    // of them.
    viewEditBasicInformation.setOnClickListener(null);
    viewEditBasicInformation = null;
    viewEditContactInformation.setOnClickListener(null);
    viewEditContactInformation = null;
    viewEditAddress.setOnClickListener(null);
    viewEditAddress = null;
    viewEditWork.setOnClickListener(null);
    viewEditWork = null;
    viewEditClothes.setOnClickListener(null);
    viewEditClothes = null;
    viewTrouserSize.setOnClickListener(null);
    viewTrouserSize = null;
    viewEditQuote.setOnClickListener(null);
    viewEditQuote = null;
    viewShirtSize.setOnClickListener(null);
    viewShirtSize = null;
    viewShoeSize.setOnClickListener(null);
    viewShoeSize = null;
  }
}
