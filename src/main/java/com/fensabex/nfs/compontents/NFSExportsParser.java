/*
 * Turns NFS exports-style lines into named NFSSection objects. parse walks the lines, keeps a
 * pending share name taken from marker comments, and splits each export line into a share path and
 * client entries. Each entry is passed with its parenthesised options to parseForPeer, which picks
 * a global, address or hostname peer and applies the rw, sync and insecure flags. parseSubnet
 * turns a prefix or a dotted mask into a prefix length.
 */
package com.fensabex.nfs.compontents;

import com.fensabex.filesharing.base.interfaces.ConfigObjectFactory;
import com.fensabex.filesharing.base.parsing.keyvalue.parser.set.KeyValueConfigParser;
import com.fensabex.nfs.model.NFSPeer;
import com.fensabex.nfs.model.NFSPeerAddress;
import com.fensabex.nfs.model.NFSPeerGlobal;
import com.fensabex.nfs.model.NFSPeerHostname;
import com.fensabex.nfs.model.NFSSection;

import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.validator.routines.InetAddressValidator;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class NFSExportsParser extends KeyValueConfigParser<NFSSection> {

  public static final String JUST_STORE_SHAREPOINT_IDENT = "#JustStore Sharepoint=";

  public NFSExportsParser(final ApplicationContext appContext) {
    super(appContext);
  }

  /**
   * Each non-comment line becomes one section. It is named by the marker line directly above it,
   * or by a random UUID when there is none.
   */
  @Override
  public Set<NFSSection> parse(final List<String> lines, final ConfigObjectFactory<NFSSection> factory) {
    Set<NFSSection> sections = new HashSet<>();
    String lastShareName = "";
    for (String line : lines) {
      line = line.trim();
      if (line.isEmpty()) continue;
      // This check must come before the general '#' skip below, or marker lines would be dropped
      // as plain comments. The name is the text after the first '=', so "#JustStore
      // Sharepoint=media" yields "media".
      if (line.startsWith(JUST_STORE_SHAREPOINT_IDENT)) {
        lastShareName = line.substring(line.indexOf("=") + 1);
        continue;
      }
      if (line.startsWith("#")) continue;
      if (lastShareName.isEmpty()) {
        lastShareName = UUID.randomUUID().toString();
      }
      NFSSection section = factory.newInstance(lastShareName);
      // Splitting on a single space leaves empty strings where spaces repeat, and those are
      // skipped in the loop. The first token is always taken as the path.
      String[] parts = line.split(" ");
      String sharePath = parts[0];
      Set<NFSPeer> peers = new HashSet<>();
      for (int i = 1; i < parts.length; i++) {
        String part = parts[i];
        if (part.isEmpty()) continue;
        String addressOrHostname = null;
        String options;
        // Three entry forms are handled: "(opts)" has no host and becomes a global peer, "host"
        // has no options, and "host(opts)" is cut at the first '('. Options run up to the last
        // ')'.
        if (part.startsWith("(")) {
          options = part.substring(part.indexOf('(') + 1, part.lastIndexOf(')'));
        } else if (part.indexOf('(') < 0) {
          addressOrHostname = part;
          options = "";
        } else {
          addressOrHostname = part.substring(0, part.indexOf('('));
          options = part.substring(part.indexOf('(') + 1, part.lastIndexOf(')'));
        }
        NFSPeer peer = parseForPeer(addressOrHostname, options);
        peers.add(peer);
      }
      section.setPathToShare(Paths.get(sharePath));
      section.addAll(peers);
      sections.add(section);
      // Resets the name so a marker applies only to the next export line.
      lastShareName = "";
    }
    return sections;
  }

  private NFSPeer parseForPeer(String addressOrHostname, final String options) {
    if (addressOrHostname == null) addressOrHostname = "";
    NFSPeer peer;
    // No host, or *, means a global peer for every client.
    if (addressOrHostname.isEmpty() || addressOrHostname.equals("*")) {
      peer = new NFSPeerGlobal();
    } else {
      String[] parts = addressOrHostname.split("/");
      if (InetAddressValidator.getInstance().isValid(parts[0])) {
        String address = parts[0];
        if (parts.length > 1) {
          int subnet = parseSubnet(parts[1]);
          peer = new NFSPeerAddress(address, subnet);
        } else {
          peer = new NFSPeerAddress(address);
        }
      } else {
        peer = new NFSPeerHostname(addressOrHostname);
      }
    }
    // Options are matched as substrings. The async check must stay after sync, since "async" also
    // contains "sync".
    if (options.contains("rw")) peer.setRw(true);
    if (options.contains("sync")) peer.setSync(true);
    if (options.contains("async")) peer.setSync(false);
    // Flags not named in the options leave the peer's own defaults in place.
    if (options.contains("insecure")) peer.setSecure(false);
    return peer;
  }

  private static int parseSubnet(final String subnet) {
    if (!subnet.contains(".")) return Integer.parseInt(subnet);
    int prefix = 0;
    for (String octet : subnet.split("\\.")) prefix += Integer.bitCount(Integer.parseInt(octet));
    return prefix;
  }
}
