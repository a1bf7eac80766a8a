/*
 * Jackson routes each top-level property without a matching field to parseFields. That method
 * builds ShapingRule objects for the "outgoing" and "incoming" keys and ignores any other name.
 * Each entry's key is a filter spec string and its value a map of rule values. Both are merged
 * into one flat map and converted into a rule.
 */
package com.fensabex.networkmanagerservice.model.shaping.tcshow;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * Incoming and outgoing shaping rules of one interface, read from tcshow JSON output.
 */
public class TCInterfaceSettings {

  private String interfaceName;

  public List<ShapingRule> incomingRules = new ArrayList<>();
  public List<ShapingRule> outgoingRules = new ArrayList<>();

  @JsonAnySetter
  public void parseFields(
      final String name,
      final Map<String, Map<String, String >> value) {

    if (name.equals("outgoing")) {
      value.forEach((
          final String filterSpec,
          final Map<String, String > ruleValues) -> {
        // the key holds the filter as comma separated key=value pairs
        final Map<String, String> map = Splitter.on(",")
            .trimResults()
            .omitEmptyStrings()
            .withKeyValueSeparator('=')
            .split(filterSpec);
        final Map<String, String> newMap = new HashMap<>();
        newMap.putAll(ruleValues);
        newMap.putAll(map);
        // convertValue routes dst-network and src-network through ShapingRule's splitting setters.
        // It coerces port strings to ints and skips unknown keys because of ShapingRule's
        // ignoreUnknown.
        final ShapingRule rule = new ObjectMapper().convertValue(newMap, ShapingRule.class);
        outgoingRules.add(rule);
      });
    } else if (name.equals("incoming")) {
      value.forEach((
          final String filterSpec,
          final Map<String, String > ruleValues) -> {
        // the key holds the filter as comma separated key=value pairs
        final Map<String, String> map = Splitter.on(",")
            .trimResults()
            .omitEmptyStrings()
            .withKeyValueSeparator('=')
            .split(filterSpec);
        final Map<String, String> newMap = new HashMap<>();
        newMap.putAll(ruleValues);
        // Same merge as the outgoing branch, with the result added to incomingRules instead.
        newMap.putAll(map);
        final ShapingRule rule = new ObjectMapper().convertValue(newMap, ShapingRule.class);
        incomingRules.add(rule);
      });
    }
  }

  public TCInterfaceSettings(
      final String interfaceName,
      final List<ShapingRule> incomingRules,
      final List<ShapingRule> outgoingRules) {
    this.interfaceName = interfaceName;
    this.incomingRules = incomingRules;
    this.outgoingRules = outgoingRules;
  }
}
