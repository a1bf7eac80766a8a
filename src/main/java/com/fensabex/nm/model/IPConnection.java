/*
 * Connection profile that carries IP settings. It adds the ipv4 and ipv6 method, DNS, address and
 * gateway keys to the fields inherited from Connection, and BondMaster extends it in turn. Its IP
 * fields match IPConfig's keys and converters one for one, so a key changed in only one class no
 * longer matches the other.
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
public class IPConnection extends Connection {

    /**
     * method reads ipv4.method despite having no ipv4 in its name; ipv6method is its IPv6
     * counterpart.
     */
    @ConvertableValue(key="ipv4.method", converter = IPMethodConverter.class)
    private IPMethod method;

    /**
     * DNS servers and addresses become lists through StringListCommaConverter, while each gateway
     * stays a single string.
     */
    @ConvertableValue(key="ipv4.dns", converter = StringListCommaConverter.class)
    private List<String> dns;

    @ConvertableValue(key="ipv4.addresses", converter = StringListCommaConverter.class)
    private List<String> addresses;

    @ConvertableValue(key="ipv4.gateway", converter = StringConverter.class)
    private String gateway;

    @ConvertableValue(key="ipv6.method", converter = IPMethodConverter.class)
    private IPMethod ipv6method;

    @ConvertableValue(key="ipv6.dns", converter = StringListCommaConverter.class)
    private List<String> ipv6dns;

    @ConvertableValue(key="ipv6.addresses", converter = StringListCommaConverter.class)
    private List<String> ipv6addresses;

    @ConvertableValue(key="ipv6.gateway", converter = StringConverter.class)
    private String ipv6gateway;
}
