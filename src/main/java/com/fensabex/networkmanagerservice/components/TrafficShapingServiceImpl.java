/*
 * Implements the traffic shaping service on top of TrafficConfigControl. It turns network
 * interfaces into ShapedInterface views and adds, removes or clears their rules. Before any
 * command runs, inputs are validated and the interface must exist and must not be loopback or
 * undefined. A fair ReentrantLock guards the tc call sequences, because adding a rule reads the
 * current rules, clears the interface and writes them all back. Rule IDs shown to callers carry a
 * direction suffix, i or o, which is added when settings are read and stripped again before tcdel;
 * each change returns a freshly read ShapedInterface.
 */
package com.fensabex.networkmanagerservice.components;

import com.fensabex.juststoredomain.components.application.implementations.network.IPHostNameValidator;
import com.fensabex.juststoredomain.components.interfaces.network.NetworkManagerService;
import com.fensabex.juststoredomain.components.interfaces.network.TrafficShapingService;
import com.fensabex.juststoredomain.model.network.DeviceType;
import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.shaping.InterfaceShapingRuleRequest;
import com.fensabex.juststoredomain.model.network.shaping.ShapedInterface;
import com.fensabex.networkmanagerservice.model.shaping.tcshow.ShapingRule;
import com.fensabex.networkmanagerservice.model.shaping.tcshow.ShapingRuleRequest;
import com.fensabex.networkmanagerservice.model.shaping.tcshow.TCInterfaceSettings;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class TrafficShapingServiceImpl implements TrafficShapingService {
    private static final Logger log = LoggerFactory.getLogger(TrafficShapingServiceImpl.class);

    @Autowired
    private NetworkManagerService networkManagerService;

    private ModelMapper mapper = new ModelMapper();

    @Autowired
    private TrafficConfigControl control;

    /**
     * Fair lock, so waiting threads acquire it in arrival order. It is held across each
     * read-modify-write of tc state so that two requests cannot interleave their clear and
     * re-apply steps.
     */
    private ReentrantLock lock = new ReentrantLock(true);

    /**
     * Loopback and undefined devices map to null and are filtered out, and every other interface
     * costs one tcshow call.
     */
    private Set<ShapedInterface> getShapedInterfaces(Set<Interface> interfaces) {
        return interfaces.stream().map(anInterface -> {
            if (anInterface.getDeviceType() == DeviceType.LOOPBACK || anInterface.getDeviceType() == DeviceType.UNDEFINED)return null;
            return mapToShapedInterface(anInterface);
        }).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    /**
     * Interface fields are copied first and the tc settings, with direction-encoded IDs, second,
     * so where both set the same property the settings value remains.
     */
    private ShapedInterface mapToShapedInterface(Interface anInterface) {
        ShapedInterface shapedInterface = mapper.map(anInterface, ShapedInterface.class);
        TCInterfaceSettings settings = control.getSettings(anInterface.getName());
        encodeDirectionIntoID(settings);
         mapper.map(settings, shapedInterface);
        return shapedInterface;
    }

    /**
     * Mutates the settings in place: incoming rule 3 becomes 3i and outgoing rule 3 becomes 3o, so
     * the same tc ID used in both directions yields two distinct IDs. decodeRuleID reverses this.
     */
    private void encodeDirectionIntoID(TCInterfaceSettings settings) {
        settings.getIncomingRules().forEach(rule -> {
            rule.setId(rule.getId() + 'i');
        });

        settings.getOutgoingRules().forEach(rule -> {
            rule.setId(rule.getId() + 'o');
        });
    }

    @Override
    public Set<ShapedInterface> getAllShapedInterfaces() {
        // The interface list is read before the lock is taken, and only the per-interface tcshow
        // calls run under it.
        Set<Interface> interfaces = networkManagerService.getInterfaces();

        lock.lock();
        try {
            return getShapedInterfaces(interfaces);
        } finally {
            lock.unlock();
        }

    }

    @Override
    public ShapedInterface addRule(String interfaceName, InterfaceShapingRuleRequest shapingRuleRequest) {
        // A subnet of -1 becomes 32 before anything else, so a single address is sent as
        // address/32. Validation and the interface check run outside the lock.
        covertToStandards(shapingRuleRequest);
        marshalShapedInterface(interfaceName, shapingRuleRequest);
        checkInterfaceExists(interfaceName);

        return modifyOneRule(interfaceName, shapingRuleRequest);
    }

    //clears all interface rules and reapplies them together with the new one
    private ShapedInterface modifyOneRule(String interfaceName, InterfaceShapingRuleRequest shapingRuleRequest) {
       lock.lock();
       try {
           TCInterfaceSettings settings = control.getSettings(interfaceName);

           // A duplicate is a rule with the same source and destination network and subnet in the
           // same direction. Ports and rate are not compared, so a rule that differs only by port
           // is rejected.
           boolean exist = checkShapingExist(settings, shapingRuleRequest);
           if (exist) throw new IllegalArgumentException("Identical Rule already exists (source and destination), please delete first");

           // The settings were captured before clearing, so the loops below rebuild the rule set
           // from that snapshot, outgoing rules first and then incoming. Example: with two
           // outgoing rules and one incoming rule, only the first outgoing call omits --add, and
           // the other two plus the new rule carry it.
           control.clearShaping(settings.getInterfaceName());
           Boolean first = true;
           for (ShapingRule rule : settings.getOutgoingRules()) {
               ShapingRuleRequest map = mapper.map(rule, ShapingRuleRequest.class);
               control.addRule(settings.getInterfaceName(), true, map, first);

               if(first) {
                   first = false;
               }
           }

           for (ShapingRule rule : settings.getIncomingRules()) {
               ShapingRuleRequest map = mapper.map(rule, ShapingRuleRequest.class);
               control.addRule(settings.getInterfaceName(), false, map, first);
               if (first) {
                   first = false;
               }
           }

           // The request's numeric rate becomes the text form passed to tcset, so 5000 becomes
           // 5000bps.
           ShapingRuleRequest map = mapper.map(shapingRuleRequest, ShapingRuleRequest.class);
           map.setRate(shapingRuleRequest.getRateBitsPerSecond()+"bps");

           // The new rule omits --add only when no rules were re-applied before it.
           control.addRule(settings.getInterfaceName(), shapingRuleRequest.isOutgoing(), map, first);

           // Reads the interface again so the returned view shows the rules as tc now reports
           // them.
           return getShapedInterfaceByName(settings.getInterfaceName());
       } finally {
           lock.unlock();
       }
    }

    private void covertToStandards(InterfaceShapingRuleRequest shapingRuleRequest) {
        if (shapingRuleRequest.getSourceNetworkSubnet() == -1) shapingRuleRequest.setSourceNetworkSubnet(32);
        if (shapingRuleRequest.getDestinationNetworkSubnet() == -1) shapingRuleRequest.setDestinationNetworkSubnet(32);
    }

    /**
     * Compares only against rules in the requested direction, so the same networks in the opposite
     * direction do not count as a duplicate.
     */
    private boolean checkShapingExist(TCInterfaceSettings settings, InterfaceShapingRuleRequest shapingRuleRequest) {
        List<ShapingRule> rules;
        if(shapingRuleRequest.isOutgoing()) {
            rules = settings.getOutgoingRules();
        } else {
            rules = settings.getIncomingRules();
        }

      return rules.stream().anyMatch(rule -> {
            if (rule.getSourceNetwork().equals(shapingRuleRequest.getSourceNetwork())
                    && rule.getSourceNetworkSubnet() == shapingRuleRequest.getSourceNetworkSubnet()
                    && rule.getDestinationNetwork().equals(shapingRuleRequest.getDestinationNetwork())
                    && rule.getDestinationNetworkSubnet() == shapingRuleRequest.getDestinationNetworkSubnet())
                return true;
           else return false;
        });
    }

    @Override
    public ShapedInterface removeRule(String interfaceName, String ruleID) {
        lock.lock();
        try {
            // Validation, lookups and the delete all run under the lock, so no other request to
            // this service can change the rules between the check and tcdel.
            marshalInterfaceName(interfaceName);
            checkInterfaceExists(interfaceName);
            checkRuleIDExists(interfaceName, ruleID);

            Tuple2<String, Boolean> split = decodeRuleID(ruleID);

            control.deleteRule(interfaceName, split._1, split._2);

            return getShapedInterfaceByName(interfaceName);
        } finally {
            lock.unlock();
        }

    }

    /**
     * An ID ending in o is outgoing, and any other ID is treated as incoming. For example, 4o
     * gives (4, true) and 4i gives (4, false).
     */
    private Tuple2<String, Boolean> decodeRuleID(String ruleID) {
        if(ruleID.endsWith("o")) {
            return Tuple.of(ruleID.replace("o",""), true);
        } else return Tuple.of(ruleID.replace("i",""), false);
    }

    /**
     * IDs read straight from tcshow carry no suffix, so the decoded ID is matched only in the
     * decoded direction. 4o passes only if outgoing rule 4 exists, even when incoming rule 4 does.
     */
    private void checkRuleIDExists(String interfaceName, String ruleID) {
        Assert.notNull(ruleID, "RuleID cannot be null");
        Assert.hasLength(ruleID, "RuleID cannot be empty");
        TCInterfaceSettings settings = control.getSettings(interfaceName);

        Tuple2<String, Boolean> decode = decodeRuleID(ruleID);

        boolean outMatch = settings.getOutgoingRules().stream().anyMatch(rule -> decode._1().equals(rule.getId()));
        boolean inMatch  = settings.getIncomingRules().stream().anyMatch(rule -> decode._1().equals(rule.getId()));

        Assert.isTrue(decode._2() ? outMatch : inMatch, "Rule by id: " + ruleID +" in " + interfaceName + " does not exist.");
    }

    /**
     * Re-reads the interface list and maps the matching entry, which runs tcshow again. A name
     * that is not found throws RuntimeException.
     */
    private ShapedInterface getShapedInterfaceByName(String interfaceName) {
        Interface interfaceNM = networkManagerService.getInterfaces().stream()
                .filter(anInterface -> anInterface.getName().equals(interfaceName))
                .findFirst().orElseThrow(() -> new RuntimeException("Cannot find shaped interface by name: " + interfaceName));
        return mapToShapedInterface(interfaceNM);
    }

    @Override
    public ShapedInterface clearShaping(String interfaceName) {
        // These checks run before the lock is taken, so only tcdel and the re-read are guarded.
        Assert.notNull(interfaceName, "Interface name cannot be null");
        Assert.hasLength(interfaceName, "Inteface name cannot be empty");
        checkInterfaceExists(interfaceName);

        lock.lock();
        try {
            control.clearShaping(interfaceName);

            return getShapedInterfaceByName(interfaceName);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Throws IllegalArgumentException when no interface has exactly this name, or when the match
     * is loopback or undefined, the same types that getAllShapedInterfaces leaves out.
     */
    private void checkInterfaceExists(String interfaceName) {
        Interface anInterface1 = networkManagerService.getInterfaces().stream()
                .filter(anInterface -> anInterface.getName().equals(interfaceName))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Cant find interface with name: " + interfaceName));

        if (anInterface1.getDeviceType() == DeviceType.LOOPBACK ||
                anInterface1.getDeviceType() == DeviceType.UNDEFINED) {
            throw new IllegalArgumentException("Cant modify shaping on UNDEFINED or LOOPBACK device types");
        }

    }

    /**
     * A null or empty name fails with the IllegalArgumentException thrown by Spring's Assert.
     */
    private void marshalInterfaceName(String interfaceName) {
        Assert.notNull(interfaceName, "Name cannot be null");
        Assert.hasLength(interfaceName, "Name cannot be empty");
    }

    /**
     * The rate must be at least 8 bits per second. A non-empty network must be a valid IP, and its
     * subnet, unless -1, must lie in 0..32. An empty network means no filter on that side.
     */
    private void marshalShapedInterface(String interfaceName, InterfaceShapingRuleRequest ruleRequest) {
        Assert.notNull(ruleRequest, "RuleRequest cannot be null");
        marshalInterfaceName(interfaceName);

        Assert.isTrue(ruleRequest.getRateBitsPerSecond() >= 8, "Minimum download limit is 8 bits per second");

        if(!ruleRequest.getSourceNetwork().isEmpty()) {
            Assert.isTrue(IPHostNameValidator.isValidIP(ruleRequest.getSourceNetwork()), "Rule source network ip: " + ruleRequest.getSourceNetwork() + ", is not a valid ip");

            if(ruleRequest.getSourceNetworkSubnet() != -1) {
                Assert.isTrue(ruleRequest.getSourceNetworkSubnet() >= 0 && ruleRequest.getSourceNetworkSubnet() <= 32, "Invalid source network subnet range inclusive (0-32), but got: " + ruleRequest.getSourceNetworkSubnet());
            }
        }

        if (!ruleRequest.getDestinationNetwork().isEmpty()) {
            Assert.isTrue(IPHostNameValidator.isValidIP(ruleRequest.getDestinationNetwork()), "Rule destination network ip: " + ruleRequest.getDestinationNetwork() + ", is not a valid ip");

            if (ruleRequest.getDestinationNetworkSubnet() != -1) {
                Assert.isTrue(ruleRequest.getDestinationNetworkSubnet() >= 0 && ruleRequest.getDestinationNetworkSubnet() <= 32, "Invalid destination network subnet range inclusive (0-32), but got: " + ruleRequest.getDestinationNetworkSubnet());
            }
        }

        // A port of 0 or below skips this check, and TrafficConfigControl then leaves that port
        // filter off.
        if (ruleRequest.getSourcePort() > 0) {
            Assert.isTrue(IPHostNameValidator.validatePortRange(ruleRequest.getSourcePort()), "Source port:" + ruleRequest.getSourcePort() + ", not in range of acceptable values (1-65535), where 0 no port set");
        }

        if (ruleRequest.getDestinationPort() > 0) {
            Assert.isTrue(IPHostNameValidator.validatePortRange(ruleRequest.getDestinationPort()), "Destination port:" + ruleRequest.getDestinationPort() + ", not in range of acceptable values (1-65535), where 0 no port set");
        }
    }
}
