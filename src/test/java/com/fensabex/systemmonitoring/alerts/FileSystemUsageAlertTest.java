/*
 * Checks the thresholds of FileSystemUsageAlert by giving it a mocked monitoring service that
 * reports one partition at a chosen fraction used. The helper places the mock in the private
 * service field and runs a single check.
 */
package com.fensabex.systemmonitoring.alerts;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.model.alert.AlertInfo;
import com.fensabex.juststoredomain.model.alert.AlertType;
import com.fensabex.juststoredomain.model.monitoring.FileSystemUsageStatList;
import com.fensabex.juststoredomain.model.monitoring.FilesystemUsageStat;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class FileSystemUsageAlertTest {

    /** Sigar reports the used share of a partition as a fraction. */
    private AlertInfo check(double usePercent) {
        FilesystemUsageStat stat = new FilesystemUsageStat();
        stat.setPath("/srv/juststore");
        stat.setUsePercent(usePercent);
        FileSystemUsageStatList list = new FileSystemUsageStatList();
        list.setFilesystemUsageStats(List.of(stat));
        MonitoringService service = mock(MonitoringService.class);
        when(service.getFileSystemUsageStats()).thenReturn(list);
        FileSystemUsageAlert alert = new FileSystemUsageAlert();
        // The alert is created directly rather than by Spring, so the service field is set by
        // reflection.
        ReflectionTestUtils.setField(alert, "service", service);
        return alert.runCheck();
    }

    @Test
    void warnsAbove85AndIsCriticalAbove95Percent() {
        // Fractions are compared as percents: 0.5 raises no condition, 0.9 is a warning whose
        // message shows 90%, and 0.97 is critical.
        assertThat(check(0.5).isCondition()).isFalse();
        AlertInfo warning = check(0.9);
        assertThat(warning.getType()).isEqualTo(AlertType.WARNING);
        assertThat(warning.getMessage()).contains("Used space: 90%");
        assertThat(check(0.97).getType()).isEqualTo(AlertType.CRITICAL);
    }
}
