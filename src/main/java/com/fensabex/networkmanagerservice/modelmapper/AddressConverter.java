/*
 * Converts a list of "address/prefix" strings into IPAddress objects, one per string and in the
 * same order. The IPv4 address rules of the property maps in this package use it through using().
 */
package com.fensabex.networkmanagerservice.modelmapper;

import com.fensabex.juststoredomain.model.network.IPAddress;

import java.util.ArrayList;
import java.util.List;

import org.modelmapper.Converter;
import org.modelmapper.spi.MappingContext;

public class AddressConverter implements Converter<List<String> , List<IPAddress>> {
    public List<IPAddress> convert(MappingContext<List<String> , List<IPAddress>> context) {
        List<IPAddress> addresses = new ArrayList<>();
        for(String eachAddress : context.getSource()) {
            String[] split = eachAddress.split("/");
            IPAddress ipaddress = new IPAddress();
            ipaddress.setIp(split[0]);
            ipaddress.setPrefix(Integer.parseInt(split[1]));
            addresses.add(ipaddress);
        }
        return addresses;
    }
}
