/*
 * Jackson mixin that makes each NFSAccessAllowedNetwork value record its concrete class name in an
 * "@class" property.
 */
package com.fensabex.nfssharepointservice.service.disabledstore;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
	  use = JsonTypeInfo.Id.CLASS, 
	  include = JsonTypeInfo.As.PROPERTY, 
	  property = "@class")
public class NFSAccessAllowedNetworkMixin {

}
