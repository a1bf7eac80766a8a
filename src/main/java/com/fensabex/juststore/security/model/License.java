/*
 * Holds one licence key string, with getters, setters and both constructors for binding.
 */
package com.fensabex.juststore.security.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class License {

    private String licenseKey;

}
