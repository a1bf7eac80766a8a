/*
 * Pins the static checks of IPHostNameValidator on samples at the edges: hostname syntax, IPv4
 * against IPv6 addresses, and the accepted port range.
 */
package com.fensabex.juststoredomain.components.application.implementations.network;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class IPHostNameValidatorTest {

    @Test
    void hostnames() {
        assertThat(IPHostNameValidator.isValidHostname("nas-01.example.org")).isTrue();
        // A name may not start with a hyphen, and an underscore is rejected anywhere.
        assertThat(IPHostNameValidator.isValidHostname("-nas")).isFalse();
        assertThat(IPHostNameValidator.isValidHostname("nas_01")).isFalse();
    }

    @Test
    void addresses() {
        assertThat(IPHostNameValidator.isValidIP("192.0.2.10")).isTrue();
        // isValidIP accepts dotted IPv4 only, with each octet at most 255, so 256 fails and so
        // does an IPv6 address.
        assertThat(IPHostNameValidator.isValidIP("192.0.2.256")).isFalse();
        assertThat(IPHostNameValidator.isValidIP("fe80::1")).isFalse();
        // isValidIPV6 accepts an optional prefix length up to 128, so /129 fails, and it rejects
        // IPv4 text.
        assertThat(IPHostNameValidator.isValidIPV6("2001:db8::1/64")).isTrue();
        assertThat(IPHostNameValidator.isValidIPV6("2001:db8::1")).isTrue();
        assertThat(IPHostNameValidator.isValidIPV6("2001:db8::1/129")).isFalse();
        assertThat(IPHostNameValidator.isValidIPV6("192.0.2.10")).isFalse();
    }

    @Test
    void ports() {
        // Ports 1 through 65535 pass, while 0 and 65536 sit just outside the range.
        assertThat(IPHostNameValidator.validatePortRange(1)).isTrue();
        assertThat(IPHostNameValidator.validatePortRange(65535)).isTrue();
        assertThat(IPHostNameValidator.validatePortRange(0)).isFalse();
        assertThat(IPHostNameValidator.validatePortRange(65536)).isFalse();
    }
}
