/*
 * Supported socket option names, rendered and parsed in upper case.
 */
package com.fensabex.samba.model.socketoption;

public enum SMBSocketOption {
  SO_KEEPALIVE, SO_REUSEADDR, SO_BROADCAST, TCP_NODELAY, IPTOS_LOWDELAY, IPTOS_THROUGHPUT, SO_SNDBUF, SO_RCVBUF, SO_SNDLOWAT, SO_RCVLOWAT;
}
