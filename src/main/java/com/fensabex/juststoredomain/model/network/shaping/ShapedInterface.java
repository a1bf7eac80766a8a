/*
 * An Interface extended with separate incoming and outgoing rule lists, and equality covers both
 * lists plus the inherited fields.
 */
package com.fensabex.juststoredomain.model.network.shaping;

import com.fensabex.juststoredomain.model.network.Interface;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

@EqualsAndHashCode(callSuper = true)
@Data
public class ShapedInterface extends Interface {
    /**
     * Both lists start empty, not null.
     */
    public List<InterfaceShapingRule> incomingRules = new ArrayList<>();
    public List<InterfaceShapingRule> outgoingRules = new ArrayList<>();
}
