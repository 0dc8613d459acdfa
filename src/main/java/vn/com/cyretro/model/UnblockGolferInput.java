/*
 * Wraps the id of one golfer to unblock as a single-field serializable request object.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class UnblockGolferInput  implements Serializable {

    public String getBlockGolferID() {
        return BlockGolferID;
    }

    public void setBlockGolferID(String blockGolferID) {
        BlockGolferID = blockGolferID;
    }

    /**
     * ID golfer cần bỏ chặn
     */
    private String BlockGolferID;

    /**
     * The only constructor requires the id, so the field is always assigned, though the value
     * passed in may be null.
     */
    public UnblockGolferInput(String blockGolferID) {
        BlockGolferID = blockGolferID;
    }
}
