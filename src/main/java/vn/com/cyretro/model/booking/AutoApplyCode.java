/*
 * Declares a serializable type with no fields, so instances carry no state.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class AutoApplyCode implements Serializable{
}
