/*
 * Plain mutable holder pairing a name with a description; Lombok generates its accessors, builder,
 * toString and both constructors.
 */
package com.fensabex.juststoredomain.model.tuning;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class TuningProfile {
  private String name;

  private String description;
}
