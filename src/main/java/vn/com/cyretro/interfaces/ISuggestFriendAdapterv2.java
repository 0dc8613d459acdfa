package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.SuggestedGolfer;

/**
 * Passes the clicked suggested golfer as a single argument.
 */
public interface ISuggestFriendAdapterv2 {
    /**
     * Click golfer được gợi ý
     *
     * @param SuggestedGolfer SuggestedGolfer
     */
    void onSuggestItemHolderClickListener(SuggestedGolfer SuggestedGolfer);

}
