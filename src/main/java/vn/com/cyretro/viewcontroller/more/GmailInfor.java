/*
 * Declares an empty public class with no fields or methods.
 */
package vn.com.cyretro.viewcontroller.more;

public class GmailInfor {
}
