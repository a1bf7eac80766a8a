/*
 * Round-trips NFS export sections through NFSExportsGenerator and NFSExportsParser. The first test
 * writes one section holding a global, a hostname and a network peer, then parses the text back
 * into equal peers. The second parses a hand-written line with a bare client and a dotted netmask.
 */
package com.fensabex.nfs.compontents;

import static org.assertj.core.api.Assertions.assertThat;

import com.fensabex.nfs.model.NFSPeer;
import com.fensabex.nfs.model.NFSPeerAddress;
import com.fensabex.nfs.model.NFSPeerGlobal;
import com.fensabex.nfs.model.NFSPeerHostname;
import com.fensabex.nfs.model.NFSSection;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NFSExportsRoundTripTest {

    @Test
    void anExportsLineIsWrittenAndReadBack() {
        NFSPeerGlobal global = new NFSPeerGlobal();
        NFSPeerHostname host = new NFSPeerHostname("render-02");
        host.setRw(true);
        host.setSecure(false);
        NFSPeerAddress network = new NFSPeerAddress("192.0.2.0", 24);
        network.setSync(false);
        NFSSection section = new NFSSection("media");
        section.setPathToShare(Paths.get("/srv/juststore/media"));
        section.addAll(Set.of(global, host, network));

        String exports = new NFSExportsGenerator().generateConfig(Set.of(section));
        // Unset options keep their defaults of ro, sync and secure, so each peer differs only in
        // the flag it changed, and the global peer prints as *.
        assertThat(exports).contains("/srv/juststore/media ", "*(ro,sync,secure)", "render-02(rw,sync,insecure)",
                "192.0.2.0/24(ro,async,secure)");

        // The generated text is split on newlines because the parser takes a list of lines.
        Set<NFSSection> read = new NFSExportsParser(null).parse(Arrays.asList(exports.split("\n")), NFSSection::new);
        NFSSection back = read.iterator().next();
        assertThat(back.getName()).isEqualTo("media");
        assertThat(back.getPathToShare()).isEqualTo(Paths.get("/srv/juststore/media"));
        assertThat(back.getPeers()).containsExactlyInAnyOrder(new NFSPeer[] {global, host, network});
    }

    @Test
    void aClientWithoutOptionsAndANetworkWithADottedNetmaskAreRead() {
        NFSPeerAddress network = new NFSPeerAddress("192.0.2.0", 24);
        network.setRw(true);
        Set<NFSSection> read = new NFSExportsParser(null).parse(
                List.of("/srv/juststore/media render-02 192.0.2.0/255.255.255.0(rw)"), NFSSection::new);
        assertThat(read.iterator().next().getPeers()).containsExactlyInAnyOrder(new NFSPeerHostname("render-02"), network);
    }
}
