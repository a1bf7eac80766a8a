/*
 * Contract for traffic shaping per network interface. Rules are added from a request object and
 * removed by rule name, each call names its interface, and every change returns that interface's
 * resulting ShapedInterface.
 */
package com.fensabex.juststoredomain.components.interfaces.network;

import com.fensabex.juststoredomain.model.network.shaping.InterfaceShapingRuleRequest;
import com.fensabex.juststoredomain.model.network.shaping.ShapedInterface;

import java.util.Set;

public interface TrafficShapingService {

    Set<ShapedInterface> getAllShapedInterfaces();

    ShapedInterface addRule(String interfaceName, InterfaceShapingRuleRequest shapingRule);

    ShapedInterface removeRule(String interfaceName, String ruleName);

    ShapedInterface clearShaping(String interfaceName);

}
