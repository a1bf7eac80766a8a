/*
 * Contract for model objects that expose a name.
 */
package com.fensabex.samba.model.users;

public interface HasName {

	public String getName();

}
