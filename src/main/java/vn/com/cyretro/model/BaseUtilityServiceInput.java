/*
 * Empty serializable base type with no fields or methods of its own.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class BaseUtilityServiceInput implements Serializable {
}
