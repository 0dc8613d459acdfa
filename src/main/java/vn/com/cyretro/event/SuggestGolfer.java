/*
 * Carries a list of SuggestedGolfer objects in a public field, stored as the reference passed in.
 */
package vn.com.cyretro.event;

import java.util.List;

import vn.com.cyretro.model.SuggestedGolfer;

public class SuggestGolfer {

    public List<SuggestedGolfer> suggestedGolferList;

    public SuggestGolfer(List<SuggestedGolfer> suggestedGolferList) {
        this.suggestedGolferList = suggestedGolferList;
    }
}
