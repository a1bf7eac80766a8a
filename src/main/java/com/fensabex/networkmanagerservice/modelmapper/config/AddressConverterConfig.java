package com.fensabex.networkmanagerservice.modelmapper.config;

import com.fensabex.juststoredomain.model.network.IPAddress;

import java.util.ArrayList;
import java.util.List;

import org.modelmapper.Converter;
import org.modelmapper.spi.MappingContext;

public class AddressConverterConfig implements Converter<List<IPAddress>, List<String>> {
    public List<String> convert(MappingContext<List<IPAddress> , List<String>> context) {
        List<String> addresses = new ArrayList<>();
        for(IPAddress eachAddress : context.getSource()) {
            // The prefix is appended through string concatenation.
            addresses.add(eachAddress.getIp() + "/" + eachAddress.getPrefix());
        }
        return addresses;
    }
}
