/*
 * Request body holding one rule identifier as a string; @ToString prints it, and the empty
 * constructor leaves it null.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class DeleteShapingRuleRequest {

    private String ruleID;

    public DeleteShapingRuleRequest(final String ruleID) {
        this.ruleID = ruleID;
    }

    public DeleteShapingRuleRequest() {
    }

    public String getRuleID() {
        return ruleID;
    }
}
