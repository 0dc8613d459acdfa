/*
 * Empty serializable type with no fields or methods.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class TopTournament implements Serializable {
}
