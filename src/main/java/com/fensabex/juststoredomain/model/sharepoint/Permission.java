/*
 * Value holding read and write flags for a share entry, compared and hashed by both flags
 * together.
 */
package com.fensabex.juststoredomain.model.sharepoint;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Permission {

  private boolean read;
  private boolean write;

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Equality needs the exact same class, so a subclass instance never equals a plain Permission.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final Permission that = (Permission) o;
    if (read != that.read) {
      return false;
    }
    return write == that.write;
  }

  @Override
  public int hashCode() {
    // Because explicit equals and hashCode exist, Lombok's @Data keeps these rather than
    // generating its own. Worked values: read only gives 31, write only gives 1, both give 32,
    // neither gives 0.
    int result = read ? 1 : 0;
    result = 31 * result + (write ? 1 : 0);
    return result;
  }
}
