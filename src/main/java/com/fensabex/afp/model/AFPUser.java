package com.fensabex.afp.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A name in an afp.conf share's access lists; equal by name.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode
public class AFPUser {

    private String name;
}
