/*
 * A Samba user whose equality and hash use the name only, so two entries that differ just in the
 * enabled flag count as the same user in a set.
 */
package com.fensabex.samba.model.users;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A Samba user; equal by name.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SMBUser implements HasName {

	@EqualsAndHashCode.Include
	private String name;
	private boolean enabled;
}
