/*
 * Lets the user edit the golfers of one match flight, up to four, starting from the list passed in
 * through the arguments. onCreate reads that list and takes the course tees from its first entry.
 * fragmentGettingStarted copies the list into lstFlightGolfer, which the adapter shows and which
 * every later change edits in place. Swiping any row but the signed-in golfer's offers either
 * editing its tee through TeeDialog, whose result returns in onActivityResult, or removing it. The
 * add button opens AddGolferPagerFragment, which hands golfers back through addFlightGolfer, and
 * the done button passes the list to the static flightGolferListener and goes back.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TeeDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFlightFragmentListener;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseTeesList;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.swipelistview.SwipeMenu;
import vn.com.cyretro.swipelistview.SwipeMenuCreator;
import vn.com.cyretro.swipelistview.SwipeMenuItem;
import vn.com.cyretro.swipelistview.SwipeMenuListView;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class FlightGolferFragment extends BaseFragment implements IFlightFragmentListener {
    /**
     * Flight size limit: the add button is hidden once the list holds this many, and addGolfer
     * ignores golfers beyond it.
     */
    public static final int MAX_COUNT_GOLFER = 4;
    private static final String KEY_FLIGHT_GOLFER = "vn.com.cyretro.FlightGolferFragment.flightGolfer";
    private static final String KEY_MATCH_FLIGHT_ID = "vn.com.cyretro.FlightGolferFragment.matchFlightID";
    private static final int REQUEST_TEE = 1;
    private static final String TEE_DIALOG_TAG = "TeeDialog";
    /**
     * Static, so it is shared by every instance; it must be set before the done button is pressed,
     * or that button does nothing.
     */
    public static FlightGolferListener flightGolferListener;
    private FlightGolferAdapter adapter;
    private ArrayList<FlightGolfer> arrFlightGolfer;
    private TitleButton btnAdd;
    private Button btnDone;
    private List<CourseTee> courseTees;
    private FlightGolfer defaultFlightGolfer;
    private List<FlightGolfer> lstFlightGolfer;
    private SwipeMenuListView lstGolferFlight;
    private GolfHCPCache mCache;
    private Golfer mCurrentGolfer;
    /**
     * Row whose tee is being edited, set when the tee dialog opens and read in onActivityResult;
     * -1 means no row has been chosen yet.
     */
    private int flightPosition = -1;
    private long matchFlightID = -1;
    /**
     * Handles the two swipe-menu buttons built by menuListViewcreator: index 0 edits the tee and
     * index 1 removes the golfer.
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // The signed-in golfer's row, matched by ID ignoring case, can be neither edited nor
            // removed.
            if (mCurrentGolfer.getGolferID().equalsIgnoreCase(lstFlightGolfer.get(position).getGolfer().getGolferID())) {
                return false;
            }
            switch (index) {
                case 0:
                    try {
                        // Remembered here because the dialog result arrives later in
                        // onActivityResult, which gets no row position of its own.
                        flightPosition = position;
                        CourseTee currentTee = lstFlightGolfer.get(position).getTee();
                        TeeDialog chooseTeeDialog = TeeDialog.newInstance(courseTees, currentTee);
                        // Making this fragment the target with REQUEST_TEE routes the chosen tee
                        // back to onActivityResult.
                        chooseTeeDialog.setTargetFragment(FlightGolferFragment.this, REQUEST_TEE);
                        chooseTeeDialog.show(getActivity().getSupportFragmentManager(), TEE_DIALOG_TAG);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    break;
                case 1:
                    lstFlightGolfer.remove(position);
                    adapter.notifyDataSetChanged();
                    // After a removal the flight has room again, so the add button is shown; for
                    // example 4 golfers minus 1 leaves 3.
                    if (lstFlightGolfer.size() < MAX_COUNT_GOLFER) {
                        btnAdd.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * Builds two 80 dp items per row in this order, so their positions match the index cases in
     * onMenuItemClick.
     */
    SwipeMenuCreator menuListViewcreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem editItem = new SwipeMenuItem(getContext());
            editItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
            editItem.setWidth((int) (GolfHCPCommon.convertDpToPixel(getContext(), 80)));
            editItem.setTitle(getString(R.string.button_edit_tee));
            editItem.setTitleSize(16);
            editItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(editItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            deleteItem.setWidth((int) (GolfHCPCommon.convertDpToPixel(getContext(), 80)));
            deleteItem.setTitle(getString(R.string.button_remove));
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        }
    };
    /**
     * Opens the add-golfer screen with a default tee and the current list, so that screen can see
     * who is already in the flight.
     */
    View.OnClickListener onAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CourseTeesList courseTeesList = new CourseTeesList();
                courseTeesList.setCourseTees(courseTees);

                CourseTee chosenTee = null;
                // The default tee is the first whose name contains "blue" in any case, such as
                // "Blue Men". If none matches, the first course tee is used, and an empty tee list
                // ends in the exception handler.
                for (CourseTee courseTee : courseTees) {
                    if (courseTee.getTeeName().toLowerCase(Locale.getDefault()).contains("blue")) {
                        chosenTee = courseTee;
                        break;
                    }
                }

                // The cast holds because lstFlightGolfer is created as an ArrayList in
                // fragmentGettingStarted.
                AddGolferPagerFragment addGolferPagerFragment = AddGolferPagerFragment.newInstance(chosenTee == null ? courseTees.get(0) : chosenTee, (ArrayList<FlightGolfer>) lstFlightGolfer, matchFlightID);
                addGolferPagerFragment.setListenerAddFlightGolfer(FlightGolferFragment.this);
                pushFragment(addGolferPagerFragment);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    View.OnClickListener completeAddFlightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Without a listener the click neither delivers the list nor leaves the screen.
                if (flightGolferListener != null) {
                    flightGolferListener.addFlight(lstFlightGolfer);
                    getActivity().onBackPressed();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * The list is stored as a Serializable argument, so FlightGolfer must be serializable;
     * onCreate expects the list to hold at least one entry.
     */
    public static FlightGolferFragment newInstance(ArrayList<FlightGolfer> arrFlightGolfer, long matchFlightID) {
        FlightGolferFragment fragment = new FlightGolferFragment();
        try {
            Bundle args = new Bundle();
            args.putSerializable(KEY_FLIGHT_GOLFER, arrFlightGolfer);
            args.putLong(KEY_MATCH_FLIGHT_ID, matchFlightID);
            fragment.setArguments(args);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            arrFlightGolfer = (ArrayList<FlightGolfer>) getArguments().getSerializable(KEY_FLIGHT_GOLFER);
            matchFlightID = getArguments().getLong(KEY_MATCH_FLIGHT_ID);
            // The first golfer supplies the tee list used for every tee dialog and for the add
            // screen's default tee.
            defaultFlightGolfer = arrFlightGolfer.get(0);
            courseTees = defaultFlightGolfer.getTees();

            mCache = GolfHCPCache.getInstance();
            mCurrentGolfer = mCache.getPreferences_Golfer();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // super.onCreate runs after the arguments are read; a missing or empty list is caught by
        // the handler and leaves these fields unset.
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the title bar and the list, then fills the list; it reads fields set in onCreate, so
     * it must run after it.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(getString(R.string.match_flight));
            titleBar.showBackButton(backButtonOnClickListener);
            btnAdd = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnAdd.tvButtonName.setText(getString(R.string.add_golfer));
            btnAdd.setOnClickListener(onAddClickListener);
            titleBar.addButtonToRight(btnAdd);

            lstGolferFlight = (SwipeMenuListView) view.findViewById(R.id.lstGolferFlight);
            setupListView();

            // A fresh list is used rather than arrFlightGolfer, so edits here do not touch the
            // argument list. The adapter holds this same reference, so notifyDataSetChanged is
            // enough after each edit.
            lstFlightGolfer = new ArrayList<>();
            adapter = new FlightGolferAdapter(lstFlightGolfer);
            lstGolferFlight.setAdapter(adapter);

            btnDone = (Button) view.findViewById(R.id.btnDoneAddFlight);
            btnDone.setOnClickListener(completeAddFlightClickListener);

            if (arrFlightGolfer != null && arrFlightGolfer.size() > 0) {
                lstFlightGolfer.addAll(arrFlightGolfer);
                adapter.notifyDataSetChanged();
            }

            // Only an exact count of four hides the add button here; addGolfer never lets the list
            // grow past that.
            if (lstFlightGolfer != null && lstFlightGolfer.size() == MAX_COUNT_GOLFER) {
                btnAdd.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Cài đặt một số thông số cho listview hiện thông tin golfer trong một chuyến
     */
    private void setupListView() {
        lstGolferFlight.setSwipeDirection(1);
        lstGolferFlight.setMenuCreator(menuListViewcreator);
        lstGolferFlight.setOnMenuItemClickListener(onMenuItemListener);
    }

    /**
     * Receives golfers from the add screen registered in onAddClickListener. Each one goes through
     * addGolfer, so null entries, duplicates and overflow are filtered before the button state is
     * updated.
     */
    @Override
    public void addFlightGolfer(List<FlightGolfer> addedFlightGolfers) {
        for (FlightGolfer addedGolfer : addedFlightGolfers) {
            addGolfer(addedGolfer);
        }

        if (lstFlightGolfer.size() == MAX_COUNT_GOLFER) {
            btnAdd.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Entries without a golfer or tee are dropped. Once four are present nothing changes, not even
     * a tee update for a listed golfer; for example, three new golfers offered to a flight of two
     * adds the first two and ignores the third.
     */
    private void addGolfer(FlightGolfer golfer) {
        if (golfer.getGolfer() == null || golfer.getTee() == null || lstFlightGolfer.size() >= MAX_COUNT_GOLFER) {
            return;
        }

        boolean isContainGolfer = false;
        for (int i = 0; i < lstFlightGolfer.size(); i++) {
            if (lstFlightGolfer.get(i).getGolfer().getGolferID().equals(golfer.getGolfer().getGolferID())) { // golfer đã có trong danh sách thì update lại tee
                isContainGolfer = true;
                // Tees are compared by ID, so only a different tee replaces the stored one; golfer
                // IDs in this loop are matched with equals, which is case-sensitive.
                if (lstFlightGolfer.get(i).getTee().getTeeID() != golfer.getTee().getTeeID()) {
                    lstFlightGolfer.get(i).setTee(golfer.getTee());
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
        if (!isContainGolfer) {
            lstFlightGolfer.add(golfer);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed dialog results are ignored, leaving the row's tee as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_TEE) {
            // The chosen tee is read from the extra under this key; a null tee or no remembered
            // row leaves the list unchanged.
            CourseTee chosenTee = (CourseTee) data.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenTee");
            if (chosenTee != null && flightPosition != -1) {
                lstFlightGolfer.get(flightPosition).setTee(chosenTee);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_flight_golfer;
    }

    public interface FlightGolferListener {
        public void addFlight(List<FlightGolfer> flights);
    }

    /**
     * Shows each FlightGolfer as a row with avatar, name, tee name and tee colour, reading the
     * list it was given, which is the fragment's live lstFlightGolfer.
     */
    class FlightGolferAdapter extends BaseAdapter {
        private List<FlightGolfer> lstGolfer;

        public FlightGolferAdapter(List<FlightGolfer> lstGolfer) {
            this.lstGolfer = lstGolfer;
        }

        @Override
        public int getCount() {
            return lstGolfer != null ? lstGolfer.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder viewHolder = null;
            try {
                FlightGolfer flightGolfer = lstGolfer.get(position);

                // New rows inflate the layout and keep their views in a ViewHolder tag, while
                // recycled rows reuse that tag. Every field below is therefore set on each call,
                // so no value from the row's earlier use remains.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.item_flight_golfer, parent, false);

                    viewHolder = new ViewHolder();
                    viewHolder.imgAvatar = (ImageView) v.findViewById(R.id.imgFlightGolferAvatar);
                    viewHolder.ivMore = (ImageView) v.findViewById(R.id.ivMore);
                    viewHolder.tvGolferName = (TextView) v.findViewById(R.id.tvFlightGolferName);
                    viewHolder.imgTeeColor = (ImageView) v.findViewById(R.id.imgFlightGolferTee);
                    viewHolder.tvTeeName = (TextView) v.findViewById(R.id.tvFlightGolferTeeName);
                    v.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) v.getTag();
                }
                Golfer golfer = flightGolfer.getGolfer();
                CourseTee tee = flightGolfer.getTee();
                GolfHCPCommon.loadAvatar(getActivity(), viewHolder.imgAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90);

                if (!GolfHCPCommon.isNullOrEmpty(golfer.getFullName())) {
                    viewHolder.tvGolferName.setText(golfer.getFullName());
                } else {
                    viewHolder.tvGolferName.setText("");
                }

                // The signed-in golfer's row hides the more icon, in line with the swipe handler
                // that ignores that row; on other rows, tapping the icon opens their swipe menu.
                if (golfer.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                    viewHolder.ivMore.setVisibility(View.GONE);
                } else {
                    viewHolder.ivMore.setVisibility(View.VISIBLE);
                    viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lstGolferFlight.smoothOpenMenu(position);
                        }
                    });
                }

                viewHolder.tvTeeName.setText(tee.getTeeName());
                // Color.parseColor accepts strings such as "#0000FF" and throws on anything else;
                // the exception is handled and the row's colour is left as it was.
                ColorDrawable colorDr = new ColorDrawable(Color.parseColor(tee.getTeeColor()));
                viewHolder.imgTeeColor.setImageDrawable(colorDr);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return v;
        }

        class ViewHolder {
            TextView tvGolferName;
            ImageView imgAvatar;
            TextView tvTeeName;
            ImageView imgTeeColor;
            ImageView ivMore;
        }
    }
}
