/*
 * Pairs a showcase sequence with an int position. The position is final, while the sequence field
 * has package access and can still be reassigned from within the same package.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.control.CustomMaterialShowcaseSequence;

/**
 * Mô tả: show tool tip in side menu
 **/

public class OnEventShowCaseView {
    CustomMaterialShowcaseSequence sequence;
    private final int pos;

    public int getPos() {
        return pos;
    }

    public OnEventShowCaseView(CustomMaterialShowcaseSequence sequence, int pos) {
        this.sequence = sequence;
        this.pos = pos;
    }

    public CustomMaterialShowcaseSequence getSequence() {
        return sequence;
    }
}
