/*
 * Declares an empty class with no fields or methods.
 */
package vn.com.cyretro.model;

public class ReloadOnCancle {

}
