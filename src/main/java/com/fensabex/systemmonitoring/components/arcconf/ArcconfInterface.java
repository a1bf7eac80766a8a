/*
 * Answers RAID queries by fetching arcconf output from ArcconfProvider and parsing it. The first
 * call records whether arcconf is installed and its major version, and each public call then
 * requires it installed at major version 3 or later. Controller IDs come from parsing the "list"
 * output, and each controller's full configuration is parsed by CompleteControllerParser into a
 * RaidController.
 */
package com.fensabex.systemmonitoring.components.arcconf;

import com.fensabex.systemmonitoring.model.raid.RaidController;
import com.fensabex.systemmonitoring.model.raid.ReportedChannel;

import io.vavr.collection.Stream;
import io.vavr.control.Option;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class ArcconfInterface {

  @Autowired private ArcconfProvider provider;
  @Autowired private CompleteControllerParser controllerParser;

  /**
   * Stays -1 when arcconf is missing or no version line is found; checkArcconfMajorVersion rejects
   * any value below 3.
   */
  private int majorVersion = -1;
  private boolean installed = false;
  /**
   * The install probe and version read run only on the first checkState call, so later calls reuse
   * the cached values even if arcconf is installed or upgraded afterwards.
   */
  private boolean firstTime = true;

  public List<RaidController> getRaidControllers() {
    checkState();
    List<Integer> identNumbs = getRaidControllerIdentificationNumbers();
    return Stream.ofAll(identNumbs)
        .map(
            ident -> {
              List<String> completeControllerInfo = provider.getCompleteControllerInfo(ident);
              RaidController raidController = new RaidController();
              raidController.setIdentificationNumber(ident);
              // The controller already carries its identification number before parsing; the
              // parser's return value becomes the list element.
              return controllerParser.parse(completeControllerInfo, raidController);
            })
        .toJavaList();
  }

  private void checkState() {
    if (firstTime) {
      init();
      firstTime = false;
    }
    // Runs after init so the cached values are set; the install check comes first so a missing
    // arcconf is reported as such rather than as version -1.
    checkInstalled();
    checkArcconfMajorVersion();
  }

  private List<Integer> getRaidControllerIdentificationNumbers() {
    List<String> rdList = provider.getRaidControllerList();

    return rdList.stream()
        .map(
            s -> {
              // Blank, banner, separator and status lines map to null and are filtered out below.
              if (s.trim().isEmpty()) return null;
              if (s.trim().startsWith("Controllers found:")) return null;
              if (s.trim().startsWith("Controller information")) return null;
              if (s.trim().startsWith("-")) return null;
              if (s.trim().startsWith("Controller ID")) return null;
              if (s.trim().startsWith("Command completed ")) return null;
              // Removes colons, commas and runs of two or more whitespace characters, then takes
              // the second space-separated token: "Controller 1: Optimal" becomes "Controller 1
              // Optimal", giving 1.
              String replace = s.replaceAll(":|,|\\s\\s+", "");
              String[] split = replace.split(" ");
              String number = split[1];
              return Integer.parseInt(number);
            })
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
  }

  private void init() {
    installed = provider.isInstalled();
    if (installed) majorVersion = getArcconfMajorVersion();
  }

  private void checkInstalled() {
    if (!installed)
      throw new IllegalStateException(
          "arcconf not installed, to use this endpoint please install arcconf and restart juststore");
  }

  private void checkArcconfMajorVersion() {
    if (majorVersion >= 3) return;
    throw new IllegalStateException(
        "Arcconf Major version is: "
            + majorVersion
            + ", please update to at least version 3 and restart juststore");
  }

  public int getArcconfMajorVersion() {
    List<String> arcconfInfo = provider.getArcconfInfo();
    Option<String> versionString =
        Stream.ofAll(arcconfInfo).find(s -> s.trim().startsWith("| UCLI |  Version"));
    // For "| UCLI |  Version 3.1 (x) |" the cleanup leaves "3.1 x", the first token is "3.1" and
    // the major version is 3.
    if (versionString.isDefined()) {
      String clean =
          versionString.get().replaceAll("\\||UCLI|Version|\\(|\\)|\\s\\s+", "").trim();
      String[] parts = clean.split(" ");
      String[] versionParts = parts[0].split("\\.");
      return Integer.parseInt(versionParts[0]);
    }
    return -1;
  }

  public void identifyDevice(
      final int raidControllerIdent,
      final ReportedChannel reportedChannel,
      final int blinkTimeInSec) {
    checkState();
    Assert.notNull(reportedChannel, "reported channel cannot be null");
    // Each call re-runs arcconf list to check that the controller ID exists.
    boolean matchController =
        getRaidControllerIdentificationNumbers().stream()
            .anyMatch(integer -> integer.compareTo(raidControllerIdent) == 0);
    if (!matchController) {
      throw new IllegalArgumentException(
          "no raid controller with identification == " + raidControllerIdent);
    }
    // Blink time must be 1 to 1800 seconds inclusive; it is checked after the controller lookup,
    // so an unknown controller is reported first.
    Assert.isTrue(
        blinkTimeInSec > 0 && blinkTimeInSec <= 1800, "blinktime out of range : 0 < blinktime <= 1800");
    provider.identifyDevice(
        raidControllerIdent,
        reportedChannel.getChannel(),
        reportedChannel.getDevice(),
        blinkTimeInSec);
  }
}
