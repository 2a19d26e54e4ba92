/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.bridelin.androidstore;

public final class Manifest
{
	public static final class permission
	{
		public static final java.lang.String C2D_MESSAGE = "com.bridelin.androidstore.permission.C2D_MESSAGE";
	}
}
