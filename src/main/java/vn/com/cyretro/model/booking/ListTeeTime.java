/*
 * Declares an empty class with no fields or methods.
 */
package vn.com.cyretro.model.booking;

public class ListTeeTime {
}
