/*
 * A standalone set of IPv4 and IPv6 settings: the addressing method, DNS servers, addresses and
 * gateway for each family. It mirrors IPConnection's IP fields key for key, but extends no
 * connection class, so it carries no connection.* fields.
 */
package com.fensabex.nm.model;

import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.StringConverter;
import com.fensabex.filesharing.base.standardconverters.StringListCommaConverter;
import com.fensabex.nm.model.converters.IPMethod;
import com.fensabex.nm.model.converters.IPMethodConverter;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@ToString(callSuper = true)
@ConvertableConfig
public class IPConfig {

    @ConvertableValue(key="ipv4.method", converter = IPMethodConverter.class)
    private IPMethod method;

    /**
     * List fields use StringListCommaConverter, as both address fields do, while each gateway is
     * one string through StringConverter.
     */
    @ConvertableValue(key="ipv4.dns", converter = StringListCommaConverter.class)
    private List<String> dns;

    @ConvertableValue(key="ipv4.addresses", converter = StringListCommaConverter.class)
    private List<String> addresses;

    @ConvertableValue(key="ipv4.gateway", converter = StringConverter.class)
    private String gateway;

    /**
     * The IPv6 fields repeat the IPv4 four under the ipv6. key prefix and an ipv6 name prefix,
     * while the IPv4 ones keep bare names such as method.
     */
    @ConvertableValue(key="ipv6.method", converter = IPMethodConverter.class)
    private IPMethod ipv6method;

    @ConvertableValue(key="ipv6.dns", converter = StringListCommaConverter.class)
    private List<String> ipv6dns;

    @ConvertableValue(key="ipv6.addresses", converter = StringListCommaConverter.class)
    private List<String> ipv6addresses;

    @ConvertableValue(key="ipv6.gateway", converter = StringConverter.class)
    private String ipv6gateway;
}
