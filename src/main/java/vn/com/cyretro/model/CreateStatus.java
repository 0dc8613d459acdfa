package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps previously serialized instances readable.
 */
public class CreateStatus implements Serializable {
    /**
     * Changing this value makes older serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = -4559768312643573257L;

    private String Name;
    private int Value;

    /**
     * @return the name
     */
    public String getName() {
        return Name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        Name = name;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return Value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(int value) {
        Value = value;
    }

}
