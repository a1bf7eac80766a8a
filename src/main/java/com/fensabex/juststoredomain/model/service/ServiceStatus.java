/*
 * Mutable holder pairing an ActiveStatus with its latest message and that message's timestamp,
 * with Lombok-generated accessors, builder, constructors and toString.
 */
package com.fensabex.juststoredomain.model.service;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ServiceStatus {

  private ActiveStatus status;

  /**
   * Builder-created instances get an empty string, not null, when no message is set.
   */
  @Builder.Default
  private String latestMessage = StringUtils.EMPTY;

  /**
   * Zero when never set.
   */
  private long latestMessageTimestamp;

}
