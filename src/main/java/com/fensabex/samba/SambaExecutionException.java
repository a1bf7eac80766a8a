/*
 * Unchecked exception for failed Samba commands; create newline-terminates each output line, uses
 * the vavr List's toString as the message and throws immediately.
 */
package com.fensabex.samba;

import java.util.List;

public class SambaExecutionException extends RuntimeException {

  public SambaExecutionException(String reason) {
    super(reason);
  }

  public static SambaExecutionException create(List<String> output) {
    String reason =
        io.vavr.collection.List.ofAll(output)
            .map(s -> s += "\n")
            .collect(io.vavr.collection.List.collector())
            .toString();
    throw new SambaExecutionException(reason);
  }
}
