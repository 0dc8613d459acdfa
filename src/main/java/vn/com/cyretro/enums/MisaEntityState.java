/*
 * Int codes 1–4 marking an entity as added, edited, deleted or viewed.
 */
package vn.com.cyretro.enums;

/**
 * Trang thai thuc the
 *
 */
public class MisaEntityState {
	public static final int ADD = 1;

	public static final int EDIT = 2;

	public static final int DELETE = 3;

	public static final int VIEW = 4;
}
