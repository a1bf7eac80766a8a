/*
 * Request body wrapping a single InterfaceShapingRuleRequest from the domain model. The wrapper
 * adds no fields of its own, and @ToString prints the inner object through its own toString.
 */
package com.fensabex.juststore.rest.model.network;

import com.fensabex.juststoredomain.model.network.shaping.InterfaceShapingRuleRequest;

import lombok.ToString;

@ToString
public class ModifyShapingRequest {
    private InterfaceShapingRuleRequest ruleRequest;

    public ModifyShapingRequest(final InterfaceShapingRuleRequest ruleRequest) {
        this.ruleRequest = ruleRequest;
    }

    public ModifyShapingRequest() {
    }

    public InterfaceShapingRuleRequest getRuleRequest() {
        return ruleRequest;
    }
}
